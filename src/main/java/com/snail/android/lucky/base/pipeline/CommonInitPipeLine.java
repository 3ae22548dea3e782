/*
 * Runs the base library's startup work. It hands H5 container setup (title bar, user agent,
 * resource bundle, offline packages and an optional app update) to a background task. It then
 * continues on the calling thread: it starts push, registers the local login and logout receivers,
 * adds an RPC interceptor, registers H5 plugins, clears user cache and loads config through the
 * gateway. Nothing orders the background task against these later steps, so none of them may
 * assume H5 setup has finished.
 */
package com.snail.android.lucky.base.pipeline;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.nebula.provider.H5ReplaceResourceProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.service.PushService;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;
import com.snail.android.lucky.base.api.utils.DeviceUtil;
import com.snail.android.lucky.base.api.utils.UserCacheHelper;
import com.snail.android.lucky.base.h5plugin.SnailH5PluginRegisterHelper;
import com.snail.android.lucky.base.receiver.AccountLogOutBroadcastReceiver;
import com.snail.android.lucky.base.receiver.AccountLoginBroadcastReceiver;
import com.snail.android.lucky.base.rpc.CommonRpcInterceptor;
import com.snail.android.lucky.base.titlebar.TitleBarViewProvider;

/**
 * @description: 基础库pipeline 初始化内容
 */
public class CommonInitPipeLine implements Runnable {

    /**
     * Log tag shared by the startup log lines and the background H5 task.
     */
    static final String TAG = CommonInitPipeLine.class.getSimpleName();

    //初始化H5离线包，格式不对时整体放弃加载
    private void loadOfflinePackages(String[] offlines) {
        // A null or empty array loads nothing; otherwise every entry must parse before any is
        // handed to the container.
        if (offlines != null && offlines.length != 0) {
            MPNebulaOfflineInfo[] infos = new MPNebulaOfflineInfo[offlines.length];

            for (int i = 0; i < offlines.length; ++i) {
                // Each entry must be "A_B": "A_B" yields file "A_B.amr", date "A", version "B",
                // while a name with no or two underscores gives a split length other than 2.
                String[] split = offlines[i].split("_");
                if (split.length != 2) {
                    return;
                }

                String date = split[0];
                String version = split[1];
                infos[i] = new MPNebulaOfflineInfo(offlines[i] + ".amr", date, version);
            }

            // Registers every parsed package at once against the same JSON descriptor name.
            MPNebula.loadOfflineNebula("h5_json.json", infos);
        }
    }

    @Override
    public void run() {
        LoggerFactory.getTraceLogger().info(TAG, "CommonInitPipeLine start");

        // Starts the H5 work asynchronously; run() goes on at once, so the push, receiver and RPC
        // steps below may finish before this task starts.
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                MPLogger.info(TAG, "initH5 start");
                MPNebula.setCustomViewProvider(new TitleBarViewProvider());
                // Keeps the container's own UA and appends the app tag: "X" becomes "X
                // AliApp(Snail/<appVersion>)".
                H5Utils.setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
                    @Override
                    public String getUa(String oriUa) {
                        return oriUa + " AliApp(Snail/" + DeviceUtil.getAppVersion() + ")";
                    }
                });

                // Names the bundle whose resources the container may use in place of its own.
                H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(), new H5ReplaceResourceProvider() {
                    @Override
                    public String getReplaceResourcesBundleName() {
                        return "com-snail-android-lucky-base";
                    }
                });

                //初始化H5离线包
                loadOfflinePackages(new String[] {"20200714_0.0.0.291", "20201119_0.0.0.178"});

                // parseBoolean yields true only for "true" in any case, so a missing key disables
                // the update; the value is whatever config is loaded when this task runs.
                boolean updateNebulaApp = Boolean.parseBoolean(ConfigUtil.getConfig("UpdateNebulaApp"));

                if (updateNebulaApp) {
                    MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
                        @Override
                        public void onResult(boolean isSuccess, boolean hasPkg) {
                            // An update failure is only logged and is not retried here.
                            super.onResult(isSuccess, hasPkg);
                            if (!isSuccess) {
                                MPLogger.warn(TAG, "updateAllApp failed");
                            }
                        }
                    });
                }
            }
        });


        //注册实时消息
        PushService pushService = (PushService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushService.class.getName());
        // Push must be started before the login receiver below can bind a user to it.
        pushService.initPush(LauncherApplicationAgent.getInstance().getApplicationContext(), LauncherApplicationAgent.getInstance().getBaseContext());

        //注册账号登录登出监听: 注册账号登录广播去绑定推送、注册账号退出广播去解绑推送。
        try {
            AccountLoginBroadcastReceiver loginReceiver = new AccountLoginBroadcastReceiver();
            // Registered with LocalBroadcastManager, so only broadcasts sent in-process with this
            // action reach the receiver.
            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).registerReceiver(loginReceiver, new IntentFilter("com.snail.android.action.account.login") );

            AccountLogOutBroadcastReceiver logOutReceiver = new AccountLogOutBroadcastReceiver();
            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).registerReceiver(logOutReceiver, new IntentFilter("com.snail.android.action.account.logout") );
        } catch (Throwable throwable){
            LoggerFactory.getTraceLogger().error(TAG, throwable);
        }


        // Looked up on the calling thread, so the interceptor is in place before run() returns.
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        // 为所有标注了OperationType("xxx")的接口，增加参数拦截器
        rpcService.addRpcInterceptor(OperationType.class, new CommonRpcInterceptor());

        //注册H5插件
        SnailH5PluginRegisterHelper.addPlugins();

        //清理用户cache
        UserCacheHelper.deleteCacheAuto();

        //通过网关加载config
        ConfigUtil.loadConfigWithSnailGW();
    }
}
