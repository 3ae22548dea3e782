package com.alipay.edge.contentsecurity;

import android.util.Base64;

import java.util.Map;

/**
 * Text content: "contentText" is the Base64 of the text's UTF-8 bytes (as TinyAppEdgeRiskTool
 * sends it). It may be left out for text too large to pass, "contentLength" still giving its size.
 * Text that is not valid Base64 is invalid content.
 */
public class EdgeContentText extends BaseEdgeContent {

    public EdgeContentText(Map<String, String> content) {
        super(content);
    }

    @Override
    public boolean isValid() {
        if (content == null) {
            return false;
        }
        try {
            decode();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public String getContent() {
        try {
            return decode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The text as sent (Base64). */
    @Override
    public String getUploadContent() {
        return value("contentText");
    }

    private String decode() {
        String encoded = value("contentText");
        if (encoded.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
