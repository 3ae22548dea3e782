package com.alipay.mobile.beehive.service;

import android.os.Bundle;

import com.alipay.mobile.framework.app.MicroApplication;

import java.util.List;

/**
 * Shows photos full screen (impl.PhotoServiceImpl opens impl.PhotoBrowseActivity).
 */
public abstract class PhotoService {

    /**
     * Opens a browser over photos. params: previewPosition (start index), previewClickExit
     * (tap closes), showTextIndicator ("n/total").
     */
    public abstract void browsePhoto(MicroApplication app, List<PhotoInfo> photos, Bundle params,
                                     PhotoBrowseListener listener);
}
