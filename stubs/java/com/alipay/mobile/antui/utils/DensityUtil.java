/* Stand-in for the AntUI widget library (mPaaS): dp to pixel conversion. */
package com.alipay.mobile.antui.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels with the display density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp times density, rounded half away from zero. */
    public static int dip2px(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }
}
