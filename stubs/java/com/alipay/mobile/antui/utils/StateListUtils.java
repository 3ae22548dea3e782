/* Stand-in for the AntUI widget library (mPaaS): state-list drawable builder. */
package com.alipay.mobile.antui.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state-list drawables from one drawable per state.
 */
public final class StateListUtils {

    private StateListUtils() {
    }

    /**
     * A drawable that shows {@code pressed}, {@code disabled} or {@code selected} in those states
     * and {@code normal} otherwise. A null drawable leaves its state out.
     */
    public static StateListDrawable getStateListDrawable(Drawable normal, Drawable pressed,
                                                         Drawable disabled, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (disabled != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }
}
