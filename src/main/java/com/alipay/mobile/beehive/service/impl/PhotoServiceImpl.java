/*
 * Converts the photo list into the path and type arrays that PhotoBrowseActivity reads. It uses
 * the framework's top activity as the launch context when there is one, and starts the browser
 * with the caller's params as extras.
 */
package com.alipay.mobile.beehive.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.beehive.service.PhotoBrowseListener;
import com.alipay.mobile.beehive.service.PhotoInfo;
import com.alipay.mobile.beehive.service.PhotoService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Starts {@link PhotoBrowseActivity} over the top activity (or the application, as a new task).
 */
public class PhotoServiceImpl extends PhotoService {

    @Override
    public void browsePhoto(MicroApplication app, List<PhotoInfo> photos, Bundle params, PhotoBrowseListener listener) {
        // Null or empty input starts nothing.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        String[] paths = new String[photos.size()];
        int[] types = new int[photos.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = photos.get(i).getPhotoPath();
            types[i] = photos.get(i).getMediaType();
        }
        Context context = null;
        // Any failure while reaching the top activity falls back to the application context.
        try {
            WeakReference<Activity> top = LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().getTopActivity();
            context = top != null ? top.get() : null;
        } catch (Throwable ignored) {
            // no top activity
        }
        if (context == null) {
            context = LauncherApplicationAgent.getInstance().getApplicationContext();
        }
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        // Put after the caller's params, so a params entry with the same key cannot replace the
        // arrays.
        intent.putExtra(PhotoBrowseActivity.EXTRA_PATHS, paths);
        intent.putExtra(PhotoBrowseActivity.EXTRA_TYPES, types);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
