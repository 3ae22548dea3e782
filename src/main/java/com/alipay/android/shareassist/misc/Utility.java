/*
 * Builds URL query strings from WeiboParameters by walking its keys in index order and
 * URL-encoding each key and value. encodeUrl uses the platform default encoding and leaves out
 * entries whose value is null. encodeParams encodes as UTF-8 and returns an empty string for null
 * or empty parameters.
 */
package com.alipay.android.shareassist.misc;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utility {
    public static String encodeUrl(WeiboParameters parameters) {
        // Null parameters give an empty string instead of throwing.
        if (parameters == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int loc = 0; loc < parameters.keys.size(); loc++) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            String keyStr = parameters.getKey(loc);
            // An entry with a null value is left out, with a warning that names the key.
            if (parameters.getValue(keyStr) == null) {
                LoggerFactory.getTraceLogger().warn("encodeUrl", "key:" + keyStr + " 's value is null");
                continue;
            }
            // The value is read by index; for example, keys [a, b] with values [1, 2] give
            // "a=1&b=2".
            sb.append(URLEncoder.encode(parameters.getKey(loc)) + "=" + URLEncoder.encode(loc >= 0 && loc < parameters.keys.size() ? parameters.values.get(loc) : null));
        }
        return sb.toString();
    }

    public static String encodeParams(final WeiboParameters parameters) {
        if ((parameters == null) || (parameters != null && parameters.keys.size() == 0)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < parameters.keys.size(); index++) {
            String key = parameters.getKey(index);
            if (index != 0) {
                builder.append("&");
            }
            try {
                // Every Java platform must support UTF-8, so the empty catch is not expected to
                // run.
                builder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(parameters.getValue(key), "UTF-8"));
            } catch (UnsupportedEncodingException uee) {
            }
        }
        return builder.toString();
    }
}
