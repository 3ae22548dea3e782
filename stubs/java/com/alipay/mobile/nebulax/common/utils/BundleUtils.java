/* Stand-in for the NebulaX engine library: BundleUtils. */
package com.alipay.mobile.nebulax.common.utils;

import android.os.Bundle;

/** BundleUtils. */
public class BundleUtils {
    public static String getString(Bundle bundle, String key) {
    return bundle == null ? null : bundle.getString(key);
    }
}
