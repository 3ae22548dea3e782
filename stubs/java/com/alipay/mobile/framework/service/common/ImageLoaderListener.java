/* Stand-in for the mPaaS framework's image loader callback. */
package com.alipay.mobile.framework.service.common;

import android.graphics.Bitmap;

/** Progress and outcome of one image load. */
public interface ImageLoaderListener {
    void onPreLoad(String id);

    void onPostLoad(String id, Bitmap bitmap);

    void onFailed(String id, int errorCode, String errorDesc);

    void onCancelled(String id);

    void onProgressUpdate(String id, double progress);
}
