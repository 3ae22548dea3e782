/* Stand-in for the Nebula H5 container: URL helpers. */
package com.alipay.mobile.nebula.util;

import android.net.Uri;

/** URL helpers. */
public class H5UrlHelper {

    /** The host of the URL, or "" when it has none. */
    public static String getHost(String url) {
        Uri uri = parseUrl(url);
        return uri == null || uri.getHost() == null ? "" : uri.getHost();
    }

    /** The parsed URL, or null for a null or empty one. */
    public static Uri parseUrl(String url) {
        return url == null || url.isEmpty() ? null : Uri.parse(url);
    }
}
