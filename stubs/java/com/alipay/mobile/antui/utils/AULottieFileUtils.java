/* Stand-in for the AntUI widget library (mPaaS): built-in animation descriptions. */
package com.alipay.mobile.antui.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the description of the library's loading animation. The stand-in animation views ignore
 * animation data, so this is a small object that only names the animation and its colour.
 */
public final class AULottieFileUtils {

    private AULottieFileUtils() {
    }

    public static JSONObject getLoadingAnimation(Context context, int color) {
        JSONObject animation = new JSONObject();
        try {
            animation.put("nm", "loading");
            animation.put("color", String.format("#%08X", color));
        } catch (JSONException ignored) {
            // put only fails for non-finite numbers.
        }
        return animation;
    }
}
