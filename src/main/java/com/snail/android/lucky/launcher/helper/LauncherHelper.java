/*
 * Static helpers for launcher code: an activity liveness check, a login check that can start login
 * through the AccountService found in the micro application context, a one-time upgrade check
 * through UpgradeService, and integer parsing that falls back to zero.
 */
package com.snail.android.lucky.launcher.helper;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.service.UpgradeService;

public class LauncherHelper {

    private static final String TAG = LauncherHelper.class.getSimpleName();

    /**
     * Static and never reset, so the upgrade check runs at most once while the process lives.
     */
    private static boolean upgradeChecked = false;

    public static boolean isActivityAlive(Activity activity) {
        return null != activity && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 检查登录状态, 返回是否登录
     *
     * @param tryLogin 是否触发登录流程
     */
    public static boolean ensureLogin(boolean tryLogin, AccountService.LoginCallback callback) {
        //检查是否已经登录
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());

        //如果已经登录， 则返回true
        if (accountService.isLogin()) {
            // With tryLogin false the method only reports the current state.
            return true;
        }

        //执行登录
        if (tryLogin) {
            accountService.login(callback);
        }

        // Returns false even when login was started; the outcome arrives later through callback.
        return false;
    }

    public static void checkUpgrade(Activity context) {

        //只检查一次
        if (upgradeChecked) {
            return;
        }
        // Set before the service call, so even if that call throws, the check is not retried.
        upgradeChecked = true;

        UpgradeService upgradeService = (UpgradeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(UpgradeService.class.getName());
        upgradeService.checkAndPopupDialog(context);
    }


    public static int parseIntOrZero(String text) {
        int value = 0;

        try {
            // null, "" and "12a" all throw NumberFormatException, giving 0 plus a warning; "-7"
            // gives -7.
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            MPLogger.warn(TAG, e);
        }
        return value;
    }

}
