/*
 * Copies each query parameter of a URI into a new Bundle as a string. A URI without a query yields
 * an empty Bundle.
 */
package com.snail.android.lucky.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.util.Iterator;

public final class UriBundleUtil {
    public UriBundleUtil() {
    }

    public static Bundle parseQueryParams(Uri uri) {
        Bundle extras = new Bundle();
        Iterator iterator = uri.getQueryParameterNames().iterator();

        while(iterator.hasNext()) {
            String param = (String)iterator.next();
            // For a repeated key, as in ?a=1&a=2, only the first value "1" is kept.
            String value = uri.getQueryParameter(param);
            extras.putString(param, value);
        }

        return extras;
    }

}
