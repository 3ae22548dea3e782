package com.alipay.edge.contentsecurity;

import java.util.Map;

/**
 * Picture content: "contentPictureData" (Base64 of the image, left out when too large) and the
 * picture's address "contentPictureUrl". A picture needs one of the two.
 */
public class EdgeContentPicture extends BaseEdgeContent {

    public EdgeContentPicture(Map<String, String> content) {
        super(content);
    }

    @Override
    public boolean isValid() {
        return content != null && !(value("contentPictureData").isEmpty() && value("contentPictureUrl").isEmpty());
    }

    /** The image data (Base64), "" when left out. */
    @Override
    public String getContent() {
        return value("contentPictureData");
    }

    /** The picture's address. */
    @Override
    public String getUploadContent() {
        return value("contentPictureUrl");
    }
}
