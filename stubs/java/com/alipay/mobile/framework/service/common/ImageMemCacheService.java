/* Stand-in for the mPaaS in-memory image cache. */
package com.alipay.mobile.framework.service.common;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.HashMap;
import java.util.Map;

/** Bitmaps by group and key. */
public class ImageMemCacheService extends ExternalService {
    private final Map<String, Bitmap> cache = new HashMap<>();

    public synchronized Bitmap get(String group, String key) {
        return cache.get(group + "/" + key);
    }

    public synchronized void put(String group, String key, Bitmap bitmap) {
        cache.put(group + "/" + key, bitmap);
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
