/*
 * Sends exposure and click events to SpmTracker under the fixed business name "snailapp",
 * attaching item_id and activity_id only when they are non-empty. Both entry points share
 * buildParams and swallow every Throwable, so a tracking failure never reaches the caller.
 */
package com.snail.android.lucky.playbiz.util;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * SPM expose and click tracking with item and activity ids.
 */
public final class GuessNavigator {

    public static void expose(Context context, String spmId, String itemId, String activityId) {
        try {
            SpmTracker.expose(context, spmId, "snailapp", buildParams(itemId, activityId));
        } catch(Throwable e) {}
    }

    public static void click(Context context, String spmId, String itemId, String activityId) {
        try {
            SpmTracker.click(context, spmId, "snailapp", buildParams(itemId, activityId));
        } catch(Throwable e) {}
    }

    /**
     * Returns a new map on each call; with both ids empty it is empty, not null.
     */
    private static Map<String, String> buildParams(String itemId, String activityId) {
        Map<String, String> param = new HashMap<String, String>();
        if (!param.containsKey("item_id") && !TextUtils.isEmpty(itemId)) {
            param.put("item_id", itemId);
        }
        if (!param.containsKey("activity_id") && !TextUtils.isEmpty(activityId)) {
            param.put("activity_id", activityId);
        }

        return param;
    }
}
