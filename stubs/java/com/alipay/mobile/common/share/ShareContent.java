/* Stand-in for the share service (mPaaS): the content to share. */
package com.alipay.mobile.common.share;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What to share: title, text, content type, image (bytes or url), link and extra info.
 */
public class ShareContent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String contentType;
    private byte[] image;
    private String imgUrl;
    private String url;
    private HashMap<String, Object> extraInfo;
    private String extData;
    private String iconUrl;
    private String localImageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    /** URL of the small icon shown with the shared link. */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** Path of a picture file on the device to share. */
    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }
}
