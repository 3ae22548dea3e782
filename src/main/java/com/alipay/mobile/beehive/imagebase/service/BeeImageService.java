package com.alipay.mobile.beehive.imagebase.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Image service: writes a hidden (invisible) mark carrying a token into a bitmap, and reads it
 * back. Results reach the listeners on the service's worker thread.
 */
public abstract class BeeImageService extends ExternalService {
    public abstract void addHiddenMark(Context context, Bitmap originalBitmap, byte[] tokenBytes, byte[] config,
                                       IAddMarkListener callback, Bundle extra);

    public abstract void readHiddenMark(Context context, Bitmap originalBitmap, byte[] config,
                                        IReadMarkListener callback, Bundle extra);
}
