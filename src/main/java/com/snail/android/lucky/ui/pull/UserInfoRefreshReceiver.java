/*
 * Broadcast receiver that makes one LSPullFloorHeaderView reload its user info when either of two
 * local broadcast actions arrives.
 */
package com.snail.android.lucky.ui.pull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.common.logging.api.LoggerFactory;

class UserInfoRefreshReceiver extends BroadcastReceiver {
    final LSPullFloorHeaderView headerView;

    UserInfoRefreshReceiver(LSPullFloorHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerFactory.getTraceLogger().info(LSPullLoadingView.TAG, "\u6536\u5230\u5e7f\u64ad: " + intent.getAction());
        // Actions are compared case-insensitively, and the refresh runs without a callback; any
        // other action is only logged.
        if ("BROADCAST_REFRESH_QUOTA_USER_INFO".equalsIgnoreCase(intent.getAction()) ||
                "BROADCAST_ACTION_GIFT_CARD_USED".equalsIgnoreCase(intent.getAction())) {
            headerView.refreshHeaderView();
        }
    }
}
