package com.alipay.mobile.beehive.service;

import android.os.Bundle;

/**
 * One item for the photo browser: path or url, media type (0 image, 1 video) and extras.
 */
public class PhotoInfo {
    private final String photoPath;
    private int mediaType;
    private int mediaSubType;
    public Bundle bizExtraParams;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaSubType() {
        return mediaSubType;
    }

    public void setMediaSubType(int mediaSubType) {
        this.mediaSubType = mediaSubType;
    }
}
