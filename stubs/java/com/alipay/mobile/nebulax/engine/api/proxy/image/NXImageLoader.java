/* Stand-in for the NebulaX engine library: NXImageLoader. */
package com.alipay.mobile.nebulax.engine.api.proxy.image;

import android.graphics.Bitmap;
import android.util.LruCache;
import java.util.Map;

/** NXImageLoader. */
public class NXImageLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    public Bitmap getCacheBitmap(String key, int width, int height) {
    return CACHE.get(key + "_" + width + "x" + height);
    }

    public void saveCacheBitmap(String key, Bitmap bitmap, int width, int height) {
    if (key != null && bitmap != null) {
    CACHE.put(key + "_" + width + "x" + height, bitmap);
    }
    }

    /** No image loader here: every load fails at once. */
    public String loadImage(String url, int width, int height, Map<String, Object> params, NXLoadImageListener listener) {
    if (listener != null) {
    listener.onBitmapFailed(new IllegalStateException("image loader not available"));
    }
    return null;
    }

    public void cancel(String taskId) {
    }
}
