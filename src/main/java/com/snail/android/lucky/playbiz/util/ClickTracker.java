/*
 * Static helpers for the play pages: a toast shown only to logged-in users, a fixed-size product
 * image load, a login check that can start the login flow, and the start of a fixed app id with an
 * optional scene. Login state comes from the AccountService looked up through the launcher's micro
 * application context, and showToast reuses isLoggedIn without triggering a login.
 */
package com.snail.android.lucky.playbiz.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public final class ClickTracker {

    /**
     * Does nothing for a logged-out user. An empty msg falls back to a resource-based toast, and
     * any failure, including a missing account service, is swallowed.
     */
    public static void showToast(Context context, String msg) {
        try {
            if (isLoggedIn(false, null)) {
                if (TextUtils.isEmpty(msg)) {
                    AUToast.makeToast(context, 1376124928, 0).show();
                } else {
                    AUToast.makeToast(context, 0, msg, 0).show();
                }
            }
        } catch (Throwable e) {
        }
    }

    public static void loadProductImage(String productImgUrl, ImageView imageView) {
        SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
        snailBaseHelper.loadProductImageWithSize(productImgUrl, imageView, 100, 100);
    }
    
    /**
     * Returns the state read before any login starts. With autoJumpToLogin true, a logged-out user
     * gets false while loginCallback is handed to the login flow.
     */
    public static boolean isLoggedIn(boolean autoJumpToLogin, AccountService.LoginCallback loginCallback) {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        AccountService accountService = (AccountService) microApplicationContext.findServiceByInterface(AccountService.class.getName());
        boolean isLoggedIn = accountService.isLogin();
        if (!isLoggedIn && autoJumpToLogin) {
            accountService.login(loginCallback);
        }

        return isLoggedIn;
    }

    /**
     * An empty or null scene leaves the bundle empty instead of adding a blank key.
     */
    public static void openScene(String scene) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(scene)) {
            bundle.putString("scene", scene);
        }

        MicroApplicationContext microApplicationContext = MPFramework.getMicroApplicationContext();
        microApplicationContext.startApp("", "60000001", bundle);
    }
}
