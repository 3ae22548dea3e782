/*
 * H5 plugin that turns a web page's setTabBadge call into a local broadcast. onPrepare adds the
 * action to the event filter, which routes those events to interceptEvent. There the JSON params
 * are copied into an ACTION_SET_TAB_BADGE intent, sent through LocalBroadcastManager, and the
 * event is consumed. Any other action is left untouched, and handleEvent handles nothing.
 */
package com.snail.android.lucky.launcher.plugin;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.mpaas.mas.adapter.api.MPLogger;

public class SnailLauncherPlugin implements H5Plugin {
    private static final String TAG = SnailLauncherPlugin.class.getSimpleName();

    public static final String JS_ACTION_SET_TAB_BADGE = "setTabBadge";

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        MPLogger.info(TAG, "onPrepare add action: " + JS_ACTION_SET_TAB_BADGE);
        // 添加事件过滤器
        filter.addAction(JS_ACTION_SET_TAB_BADGE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        String action = event.getAction();
        JSONObject params = event.getParam();
        boolean bIntercept = false;
        LoggerFactory.getTraceLogger().info(TAG, "receive js ACTION: " + action + ", PARAMS: " + params);
        // Comparing from the constant side means a null action simply fails the test.
        if (JS_ACTION_SET_TAB_BADGE.equals(action)) {
            Intent intent = new Intent("ACTION_SET_TAB_BADGE");
            // A missing tabIndex gives 0. The other extras are put only when the page sent them,
            // because the receiver picks the first extra present (clear, count, text, red point):
            // {tabIndex:2, showRedPoint:true} must not arrive with a count of 0.
            intent.putExtra("tabIndex", params.getIntValue("tabIndex"));
            if (params.containsKey("badgeCount")) intent.putExtra("badgeCount", params.getIntValue("badgeCount"));
            if (params.containsKey("badgeText")) intent.putExtra("badgeText", params.getString("badgeText"));
            if (params.containsKey("showRedPoint")) intent.putExtra("showRedPoint", params.getBooleanValue("showRedPoint"));
            if (params.containsKey("clearBadge")) intent.putExtra("clearBadge", params.getBooleanValue("clearBadge"));
            // LocalBroadcastManager delivers only to receivers registered with it inside this
            // app's process, not to system-wide receivers.
            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
            // 拦截后不会继续传递该事件
            bIntercept = true;
        }
        // Any action other than setTabBadge returns false here, so those events go on to other
        // handlers.
        return bIntercept;
    }

    @Override
    public boolean handleEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        // Returns false for every event, so setTabBadge is served in interceptEvent alone.
        return false;
    }
}
