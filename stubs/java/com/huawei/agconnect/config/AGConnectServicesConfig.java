/* Stand-in for the Huawei AppGallery Connect SDK's config: values read from the JSON overlay. */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's AppGallery Connect settings: a JSON file (agconnect-services.json) given through
 * {@link #overlayWith}; {@link #getString} reads a value by a path such as "client/app_id".
 */
public class AGConnectServicesConfig {
    private static AGConnectServicesConfig instance;
    private JSONObject config = new JSONObject();

    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            instance = new AGConnectServicesConfig();
        }
        return instance;
    }

    public void overlayWith(LazyInputStream input) {
        InputStream in = input.open();
        if (in == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // unreadable config: the values stay unset
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** The value at the path, or null. */
    public String getString(String path) {
        JSONObject node = config;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        return node.has(parts[parts.length - 1]) ? node.optString(parts[parts.length - 1]) : null;
    }
}
