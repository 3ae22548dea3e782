/*
 * Plays the coin-flight animation for the login quota in a SignListResponse on the fragment's home
 * screen. The coins start at two-thirds of the screen width and height (1080x1920 gives 720, 1280)
 * and fly to the quota box's screen position, with a "+loginQuota" label 100 px to its right. The
 * fragment's LSQuotaCoinAnimView is looked up in rootView on first use and cached in the fragment,
 * the same field createQuotaDialogTask uses.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.util.DisplayMetrics;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.ui.LSQuotaCoinAnimView;

public final class LoginQuotaRunnable implements Runnable {

    final SignListResponse response;
    final HomeFragment fragment;

    public LoginQuotaRunnable(HomeFragment fragment, SignListResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
        int[] from = { displayMetrics.widthPixels * 2 / 3, displayMetrics.heightPixels * 2 / 3 };
        if (fragment.quotaCoinAnimView == null) {
            fragment.quotaCoinAnimView = (LSQuotaCoinAnimView) fragment.rootView.findViewById(R.id.light_view);
        }
        try {
            fragment.quotaCoinAnimView.setVisibility(View.VISIBLE);
            // Nothing plays when the quota box is null. Exceptions are logged as warnings under
            // the "HomeFragment" tag.
            if (fragment.availableQuotaBox != null) {
                int[] targetPos = { 0, 0 };
                fragment.availableQuotaBox.getLocationOnScreen(targetPos);
                int[] titlePos = { targetPos[0] + 100, targetPos[1] };
                fragment.quotaCoinAnimView.show(from[0], from[1], targetPos[0], targetPos[1], "+" + response.loginQuota, titlePos[0], titlePos[1]);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn("HomeFragment", e);
        }
    }
}
