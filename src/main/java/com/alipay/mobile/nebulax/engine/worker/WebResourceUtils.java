/*
 * Two small helpers for the worker request interceptors: one builds an empty JSON web response,
 * the other reduces a URI to its scheme-and-host origin string.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.nebulax.common.utils.NXLogger;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public final class WebResourceUtils {
    public static WebResourceResponse createEmptyResponse() {
        try {
            // The body has zero bytes, declared as application/json in UTF-8. Null is returned
            // only if the encoding is unsupported.
            return new WebResourceResponse("application/json", "UTF-8", new ByteArrayInputStream("".getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            NXLogger.e("build empty webResourceResponse exception", e);
            return null;
        }
    }

    public static String getOrigin(Uri uri) {
        if (uri == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost();
    }
}
