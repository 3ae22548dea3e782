/*
 * Plays one-shot vibrations of a given length through the system Vibrator service obtained from
 * the application context. The service is looked up when an instance is built and looked up again
 * on a later call if it was null. Every call first checks a stored enable flag, and failures are
 * logged rather than thrown.
 */
package com.snail.android.lucky.base.api.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 功能描述: 震动工具类
 */

public class VibrateHelper {

    private Vibrator vibrator;

    public VibrateHelper() {
        // A lookup failure is logged and leaves vibrator null, so the instance is still usable.
        initVibrator();
    }

    private void initVibrator() {
        try {
            vibrator = (Vibrator) LauncherApplicationAgent.getInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("VibrateUtils", "振动初始化异常", e);
        }
    }

    /**
     * 短震动
     */
    public void vibrateShort() {
        vibrate(100);
    }

    /**
     * 长震动
     */
    public void vibrateLong() {
        vibrate(500);
    }

    /**
     * 震动
     *
     * @param milliseconds 持续时间，毫秒
     */
    public void vibrate(long milliseconds) {
        try {
            if (!isVibrateEnabled()) {
                return;
            }
            if (null == vibrator) {
                // Retries the lookup that may have failed in the constructor.
                initVibrator();
            }
            if (vibrator == null || !vibrator.hasVibrator()) {
                LoggerFactory.getTraceLogger().warn("VibrateUtils", "没有振动器");
                return;
            }

            // Above API 26 a VibrationEffect with the default amplitude is used; on API 26 and
            // below the plain duration overload is called.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn("VibrateUtils", "振动异常", e);
        }
    }

    public static boolean isVibrateEnabled() {
        // The flag is stored as a string and defaults to "true" when unset; any stored value other
        // than exactly "true" turns vibration off.
        return TextUtils.equals(StorageUtils.getStorage("vibrate_enable_flag", "true"), "true");
    }
}
