/* Stand-in for the AntUI widget library (mPaaS): cache of animation files read from assets. */
package com.alipay.mobile.antui.lottie;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads animation JSON files from the app's assets and keeps their text in memory.
 */
public final class LottieCache {

    private static final Map<String, String> CACHE = new HashMap<String, String>();

    private LottieCache() {
    }

    /** The text of the asset at {@code assetPath}, or null when it cannot be read. */
    public static String getFileJson(Context context, String assetPath) {
        synchronized (CACHE) {
            String cached = CACHE.get(assetPath);
            if (cached != null) {
                return cached;
            }
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String json = out.toString("UTF-8");
            synchronized (CACHE) {
                CACHE.put(assetPath, json);
            }
            return json;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
