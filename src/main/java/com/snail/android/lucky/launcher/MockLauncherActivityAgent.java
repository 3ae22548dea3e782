/*
 * After the framework's postInit it logs a hot-start flag, starts micro app "60000001" with
 * clear-top, and schedules the launch activity to finish one second later. If the launch intent
 * carries a URI whose path is "/startApp", it also starts the micro app named by its appId query
 * parameter, passing the query parameters as a bundle. preInit only delegates to the base class.
 */
package com.snail.android.lucky.launcher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherActivityAgent;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.launcher.util.UriBundleUtil;

import java.util.concurrent.TimeUnit;

/**
 * 修改过的LauncherActivityAgent， 应用启动是首先通过preInit和postInit在Activity被拉起后
 * 即刻对Activity进行初始化
 */
public class MockLauncherActivityAgent extends LauncherActivityAgent {

    private static final String LOG_TAG = MockLauncherActivityAgent.class.getSimpleName();

    @Override
    public void preInit(Activity activity) {
        super.preInit(activity);
    }


    @Override
    public void postInit(Activity activity) {
        super.postInit(activity);

        SharedPreferences preferences = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(activity.getApplicationContext());

        // The flag is only logged; it does not change which path startup takes.
        boolean isHotStart = preferences.getBoolean("performance_startup_alive", false);
        LoggerFactory.getTraceLogger().info(LOG_TAG, "isHotStart：" + isHotStart);


        //启动首页小程序
        Bundle operatorBundle = new Bundle();
        operatorBundle.putBoolean("appClearTop", true);
        // Runs on every postInit and comes before any app requested by the URI below.
        MPFramework.getMicroApplicationContext().startApp("", "60000001", operatorBundle);
        LoggerFactory.getTraceLogger().info(LOG_TAG, "startApp 60000001");

        //一秒后关闭启动页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, TimeUnit.SECONDS.toMillis(1));

        if (activity.getIntent() != null) {
            boolean processed = false;
            UriBundleUtil uriParser = new UriBundleUtil();
            Uri uri = activity.getIntent().getData();
            LoggerFactory.getTraceLogger().info("SchemaRouter", "process uri：" + uri);
            // substring(1) drops the leading slash, so "/startApp" matches, with case ignored, as
            // in "/STARTAPP".
            if (uri != null && !TextUtils.isEmpty(uri.getPath()) && "startApp".equalsIgnoreCase(uri.getPath().substring(1))) {
                // appId is null when the query lacks it, and it is passed to startApp as is.
                String appId = uri.getQueryParameter("appId");

                Bundle bundle = uriParser.parseQueryParams(uri);

                MPFramework.getMicroApplicationContext().startApp("", appId, bundle);

                processed = true;
            }

            if (processed) {
                LoggerFactory.getTraceLogger().info(LOG_TAG, "Schema跳转已处理");
            }
        }

    }
}
