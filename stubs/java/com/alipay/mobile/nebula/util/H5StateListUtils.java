/* Stand-in for the H5 container (Nebula): colour state lists. */
package com.alipay.mobile.nebula.util;

import android.content.res.ColorStateList;

/**
 * Builds colour state lists for title bar buttons.
 */
public final class H5StateListUtils {

    private H5StateListUtils() {
    }

    /** The colour as is, and at half opacity while pressed. */
    public static ColorStateList getStateColor(int color) {
        int pressed = (color & 0x00FFFFFF) | ((((color >>> 24) & 0xFF) / 2) << 24);
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressed, color});
    }
}
