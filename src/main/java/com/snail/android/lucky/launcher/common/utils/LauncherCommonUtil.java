/*
 * Static launcher helpers that look up the account and upgrade services from the micro-application
 * context to read the user id, check or start login, and run the upgrade check. It also offers an
 * activity liveness test and tolerant integer parsing.
 */
package com.snail.android.lucky.launcher.common.utils;

import android.app.Activity;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.service.UpgradeService;

public class LauncherCommonUtil {

    private static final String logTag = LauncherCommonUtil.class.getSimpleName();

    /**
     * This static flag lets checkVersion reach the upgrade service only once per process,
     * whichever activity calls first.
     */
    private static boolean versionChecked = false;

    public static boolean activityIsValid(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static String getUserId() {
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
        String userId = accountService.currentUid();
        LoggerFactory.getTraceLogger().info(logTag, "currentUid：" + userId);
        return userId;
    }


    public static boolean isLogin(boolean startLoginIfNotLogin, AccountService.LoginCallback loginCallback) {
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
        // Returns the state before any login starts, so a caller that triggers login still gets
        // false and must rely on the callback.
        boolean isLogin = accountService.isLogin();
        if (!isLogin && startLoginIfNotLogin) {
            accountService.login(loginCallback);
        }
        return isLogin;
    }


    public static void checkVersion(final Activity activity) {
        if (!versionChecked) {
            versionChecked = true;
            UpgradeService upgradeService = (UpgradeService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(UpgradeService.class.getName());
            upgradeService.checkAndPopupDialog(activity);
        }
    }

    public static int parseInt(String value) {
        int ret = 0;
        try {
            // Null, empty or non-numeric input such as "12a" logs a warning and yields 0, so a
            // real 0 can't be told apart from a failed parse.
            ret = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            MPLogger.warn(logTag, e);
        }
        return ret;
    }

}
