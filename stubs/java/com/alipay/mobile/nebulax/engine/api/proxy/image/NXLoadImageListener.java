/* Stand-in for the NebulaX engine library: NXLoadImageListener. */
package com.alipay.mobile.nebulax.engine.api.proxy.image;

import android.graphics.Bitmap;

/** NXLoadImageListener. */
public interface NXLoadImageListener {
    void onBitmapLoaded(Bitmap bitmap);
    void onBitmapFailed(Exception e);
}
