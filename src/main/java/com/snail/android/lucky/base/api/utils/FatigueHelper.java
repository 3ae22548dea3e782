/*
 * Records whether scenes have been shown, for app fatigue control, in the LUCK_SNAIL_ONCE_CHECK_SP
 * preferences group behind a lazily created singleton. A scene can be marked once, with a tag,
 * once per calendar day under the key scene_yyyyMMdd, or with a timestamp. Every check returns
 * true for empty inputs, so invalid calls see the scene as already shown. A per-source count of
 * distinct open days drives hitFatigueRule's schedule. markOpenApp raises that count at most once
 * a day.
 */
package com.snail.android.lucky.base.api.utils;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * app疲劳度
 *
 */
public class FatigueHelper {

    public static final String SCENE_FATIGUE_PUSH = "push";

    /**
     * volatile makes the double-checked locking in get() work, so no thread sees a partly
     * constructed instance.
     */
    private static volatile FatigueHelper instance;

    private APSharedPreferences prefs;

    public static FatigueHelper get() {
        if (instance == null) {
            synchronized (FatigueHelper.class) {
                if (instance == null) {
                    instance = new FatigueHelper();
                }
            }
        }
        return instance;
    }

    private FatigueHelper() {
        prefs = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getApplicationContext(), "LUCK_SNAIL_ONCE_CHECK_SP");
    }


    /**
     * 该场景是否出现过
     * @param scene 场景编号
     * @return true:已出现过，false 未出现过
     */
    public boolean isShown(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return true;
        }
        return prefs.getBoolean(scene, false);
    }

    /**
     * 标记该场景出现过
     * @param scene 场景编号
     */
    public void markShown(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            prefs.putBoolean(scene, true);
            prefs.apply();
        }
    }

    /**
     * 该场景是否以该标记出现过
     * @param scene 场景编号
     * @param tag 出现过的标记
     * @return true:已出现过，false 未出现过
     */
    public boolean isShown(String scene, String tag) {
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(tag)) {
            return true;
        }
        // Shown means the stored string equals this tag. After markShown(scene, "a"),
        // isShown(scene, "b") is false.
        return TextUtils.equals(prefs.getString(scene, ""), tag);
    }

    /**
     * 标记该场景已以该标记出现过
     * @param scene 场景编号
     * @param tag 已出现过的标记
     */
    public void markShown(String scene, String tag) {
        if (!TextUtils.isEmpty(scene) && !TextUtils.isEmpty(tag)) {
            prefs.putString(scene, tag);
            prefs.apply();
        }
    }

    /**
     * 该场景今日是否出现过
     * @param scene 场景编号
     * @return true:今日已出现过，false 未出现过
     */
    public boolean isDailyShown(String scene) {
        return isDailyShown(getTodayDate(), scene);
    }

    /**
     * 标记该场景今日出现过
     * @param scene 场景编号
     */
    public void markDailyShown(String scene) {
        markDailyShown(getTodayDate(), scene);
    }

    /**
     * 该场景在该日期是否出现过
     * @param date 日期
     * @param scene 场景编号
     * @return true:该日期已出现过，false 未出现过
     */
    public boolean isDailyShown(String date, String scene) {
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(date)) {
            return true;
        }
        // The key is the scene, an underscore and the date, for example push_yyyyMMdd, so each day
        // starts unmarked.
        return prefs.getBoolean(scene + "_" + date, false);
    }

    /**
     * 标记该场景在该日期已出现过
     * @param date 日期
     * @param scene 场景编号
     **/
    public void markDailyShown(String date, String scene) {
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(scene)) {
            prefs.putBoolean(scene + "_" + date, true);
            prefs.apply();
        }
    }

    /**
     * 该场景在之前的时间内是否出现过
     * @param scene 场景编号
     * @param time 上次出现时间
     * @return true:已出现过，false 未出现过
     */
    public boolean isBeforeTimeShown(String scene, long time) {
        if (TextUtils.isEmpty(scene) || time <= 0) {
            return true;
        }
        // A missing value reads as 0. If the stored value is 500, time 400 gives true and time 600
        // gives false.
        return prefs.getLong(scene, 0) >= time;
    }

    /**
     * 标记该场景之前已出现过
     * @param scene 场景编号
     * @param time 上次出现时间
     */
    public void markBeforeTimeShown(String scene, long time) {
        // The stored time only moves forward, so an older time never overwrites a newer one.
        if (!TextUtils.isEmpty(scene) && time > 0 && prefs.getLong(scene, 0) < time) {
            prefs.putLong(scene, time);
            prefs.apply();
        }
    }

    //====================app疲劳度===================


    /**
     * 是否触发疲劳度规则
     * @param source 来源
     * @return true 命中, false 未命中
     */
    public boolean hitFatigueRule(String source) {
        int numOfDaysOpeApp = getOpenDays(source);
        boolean show = false;
        // Below 21, only counts 1, 3, 6, 10 and 15 hit. From 21 on, every multiple of 7 hits: 21
        // and 28 hit, 22 does not. A count of 0 never hits.
        if (numOfDaysOpeApp < 21) {
            switch (numOfDaysOpeApp) {
                case 1:
                case 3:
                case 6:
                case 10:
                case 15:
                    show = true;
                    break;
            }
        } else {
            if (numOfDaysOpeApp % 7 == 0) {
                show = true;
            }
        }

        return show;
    }

    /**
     * 重置打开app的天数
     */
    public void resetNumOfDaysOpenApp(String source) {
        // The count goes back to 0, but today's open mark stays, so markOpenApp on the same day
        // will not raise it.
        prefs.putInt("LUCK_SNAIL_NUM_OF_DAYS_OPEN_APP_" + source, 0);
        prefs.apply();
    }

    /**
     * 标记打开app
     */
    public void markOpenApp(String source) {
        String key = "LUCK_SNAIL_FATIGUE_DAILY_OPEN_APP_" + source;
        // The key is passed as the scene to the daily helpers, so the once-a-day guard is stored
        // as key_yyyyMMdd.
        boolean markedOpenApp = isDailyShown(key);
        if (!markedOpenApp) { //一天只累计一次
            int numOfDaysOpenApp = getOpenDays(source);
            numOfDaysOpenApp++;
            prefs.putInt("LUCK_SNAIL_NUM_OF_DAYS_OPEN_APP_" + source, numOfDaysOpenApp);

            markDailyShown(key);
        }
    }

    private int getOpenDays(String source) {
        return prefs.getInt("LUCK_SNAIL_NUM_OF_DAYS_OPEN_APP_" + source, 0);
    }

    private static String getTodayDate() {
        Date date = new Date();
        // The date uses the device's default time zone, so a new day starts at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

}
