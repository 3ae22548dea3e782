/*
 * Reads device identifiers and a device performance tier for the app. Each identifier getter
 * catches every Throwable and degrades to an empty string or null. The phone-based getters also
 * return early when the context is null, READ_PHONE_STATE is not granted, or the telephony service
 * is unavailable. The tier comes from the logging context's low-end flag and its performance
 * score.
 */
package com.snail.android.lucky.base.api.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.ta.utdid2.android.utils.BuildCompatUtils;
import com.ta.utdid2.device.DeviceInfo;

public class DeviceUtil {

    /**
     * The tag reuses DeviceInfo's simple name, so this class's log lines appear under that name.
     */
    private static final String tag = DeviceInfo.class.getSimpleName();

    /**
     * @return 获取apk的版本名称
     */
    public static String getAppVersion() {
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            String pkName = appContext.getPackageName();
            return appContext.getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(tag, "getAppVersion error ", e);
        }
        return "";
    }

    public static String getImei(Context context) {
        // When BuildCompatUtils reports Q or later, an empty string is returned without any system
        // call.
        if (BuildCompatUtils.isAtLeastQ()) {
            return "";
        }

        String imei = "";
        try {
            TelephonyManager mTelephonyMgr;
            if (context == null) {
                return imei;
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                return imei;
            }
            mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr == null) {
                return imei;
            }
            imei = "";
            // getDeviceId can return null, and that null is passed back as is. Any exception
            // leaves the earlier empty string.
            imei = mTelephonyMgr.getDeviceId();

        } catch (Throwable e) {

        }
        return imei;
    }

    public static String getCheckAndroidID(Context context) {
        String aid = "";
        try {
            aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ID or one of the three listed values is reported as "". A thrown exception
            // also leaves aid as "", so any non-empty result is one that passed this filter.
            if (TextUtils.isEmpty(aid)
                    || aid.equalsIgnoreCase("a5f5faddde9e9f02")
                    || aid.equalsIgnoreCase("8e17f7422b35fbea")
                    || aid.equalsIgnoreCase("0000000000000000")) {
                return "";
            }
        } catch (Throwable e) {

        }
        return aid;
    }

    public static String getImsi(Context context) {
        // Unlike getImei, every failure path here returns null, not "", and there is no API-level
        // early exit.
        String imsi = null;
        try {
            TelephonyManager mTelephonyMgr;
            if (context == null) {
                return imsi;
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imsi;
            }
            mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr == null) {
                return imsi;
            }
            imsi = mTelephonyMgr.getSubscriberId();
        } catch (Throwable e) {

        }
        return imsi;
    }

    /**
     * 获取设备性能分级
     */
    public static DeviceLevelEnum getDeviceLevel() {
        DeviceLevelEnum level = DeviceLevelEnum.LOW;
        try {
            // A device the log context flags as low-end is LOW whatever its score.
            if (LoggerFactory.getLogContext().isLowEndDevice()) {
                level = DeviceLevelEnum.LOW;
                return level;
            }
            int score = LoggerFactory.getLogContext().getDevicePerformanceScore();
            // 2018 and above gives HIGH, 2016 or 2017 gives MEDIUM, and 2015 or below gives LOW.
            // For example, a score of 2016 yields MEDIUM.
            if (score > 2017) {
                level = DeviceLevelEnum.HIGH;
            } else if (score > 2015) {
                level = DeviceLevelEnum.MEDIUM;
            } else {
                level = DeviceLevelEnum.LOW;
            }
        } catch (Throwable tr) {
            LoggerFactory.getTraceLogger().warn(tag, "getDevicePerformanceLevel error : " + tr);
        } finally {
            // The finally block logs the chosen level even when an exception left the LOW default
            // in place.
            LoggerFactory.getTraceLogger().debug(tag, "device performance level : " + level);
        }
        return level;
    }
}
