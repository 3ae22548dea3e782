/*
 * Lets other components reach the home screen for window insets, the sign-quota change animation
 * and the privacy dialog helper.
 */
package com.snail.android.lucky.launcher;

import android.view.WindowInsets;

import com.snail.android.lucky.base.api.ui.helper.PrivacyDialogHelper;

public interface IHome {
    WindowInsets getWindowInsets();

    void showSignQuotaChangedAnim(String reason, int fromQuota, int toQuota);

    PrivacyDialogHelper getPrivacyDialogHelper();
}
