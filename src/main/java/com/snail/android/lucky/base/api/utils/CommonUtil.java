/*
 * Provides small app-wide helpers: exact amount parsing, reading the security SDK's device token,
 * checking whether the app is debuggable, and reading its version name. Helpers with no Context
 * argument take one from LauncherApplicationAgent. The parsing, debug and version helpers catch
 * their failures and fall back to 0, false or an empty string, so none of them throws to the
 * caller.
 */
package com.snail.android.lucky.base.api.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.math.BigDecimal;

public class CommonUtil {

    private static final String tag = CommonUtil.class.getSimpleName();

    /**
     * 金额数字使用此方法,保证大数转BigDecimal不会异常
     */
    public static BigDecimal getDecimalValue(CharSequence val, int value) {
        if (val == null) {
            return new BigDecimal(0);
        } else {
            String strVal = val.toString();
            if (TextUtils.isEmpty(strVal))
                return new BigDecimal(0);

            BigDecimal valD = new BigDecimal(0);
            try {
                // Parsing the string, not a double, keeps the exact decimal digits. For example,
                // "12.34" with value 100 gives 1234.00. Unparsable text such as "abc" resets the
                // result to 0 and is logged.
                valD = new BigDecimal(strVal);
                valD = valD.multiply(new BigDecimal(value));
            } catch (Throwable e) {
                valD = new BigDecimal(0);
                LoggerFactory.getTraceLogger().error(tag, "getDecimalValue exp: ", e);
            }

            return valD;
        }
    }

    public static String getApdid(Context context) {
        String apdid = APSecuritySdk.getInstance(context).getTokenResult().apdid;
        LoggerFactory.getTraceLogger().info(tag, "getApdid: " + apdid);
        return apdid;
    }

    /**
     * if debug
     */
    public static boolean isDebug() {
        Context context = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext();
        return isDebug(context);
    }

    public static boolean isDebug(Context context) {
        try {
            // FLAG_DEBUGGABLE in the app's own ApplicationInfo reflects its debuggable setting. A
            // failed lookup is logged as a warning and treated as not debuggable.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(tag, "get isDebug exception: ", e);
        }

        return false;
    }

    /**
     * @return 获取apk的版本名称
     */
    public static String getAppVersion() {
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            String pkName = appContext.getPackageName();
            // Any failure is logged and reported as an empty string, not null.
            return appContext.getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(tag, e);
        }
        return "";
    }

}
