package com.alipay.mobile.beehive.imagebase.listeners;

import android.graphics.Bitmap;

/**
 * Result of adding a hidden mark: the marked bitmap and its quality, or an error code (-100 bad
 * parameter, -101 exception, -102 empty result, else the security component's code).
 */
public interface IAddMarkListener {
    void onSuccess(Bitmap markedBitmap, int quality, Object extra);

    void onFailed(int code, String msg, Object extra);
}
