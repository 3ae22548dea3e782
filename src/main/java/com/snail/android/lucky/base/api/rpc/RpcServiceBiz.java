/*
 * Base class for the app's RPC clients. It fills common user and device fields into requests,
 * builds gateway proxies with base and extra headers, and runs calls on the platform's RPC
 * executor. A typical subclass task calls buildBaseParams, then getRpcProxy, makes the call,
 * passes the response to isLoginStatusValid and hands it to an RpcCallBack. Error code 1010 is
 * treated as an expired login: it logs the user out and optionally starts a new login.
 */
package com.snail.android.lucky.base.api.rpc;

import android.os.Build;

import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.rpc.utils.RpcHelper;
import com.snail.android.lucky.base.api.utils.CommonUtil;
import com.snail.android.lucky.base.api.utils.DeviceUtil;
import com.ta.utdid2.device.UTDevice;

import java.util.Map;

public class RpcServiceBiz {
    private final static String logTag = RpcServiceBiz.class.getSimpleName();

    /**
     * Receives the response, or null, on the executor thread that ran the call.
     */
    public interface RpcCallBack {

        void onResult(BaseRpcResponse baseRpcResponse);
    }


    /**
     * Fills the request in place and returns the same object. If the request is null or
     * AccountService is unavailable, it is returned untouched.
     */
    public <T extends BaseRequest> T buildBaseParams(T request) {
        AccountService accountService = ((AccountService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(AccountService.class.getName()));

        if (request != null && accountService != null) {
            request.userId = accountService.currentUid();
            request.token = accountService.currentToken();
            request.utdid = UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext());
            request.apdid = CommonUtil.getApdid(LauncherApplicationAgent.getInstance().getApplicationContext());
            request.platform = "Android";
            request.model = Build.MODEL;
            request.clientKey = DeviceInfo.createInstance(LauncherApplicationAgent.getInstance()
                    .getApplicationContext()).getmClientKey();
            request.clientVersion = DeviceUtil.getAppVersion();
        }

        return request;
    }

    public <T> T getRpcProxy(Class<T> rpcStub) {
        return getRpcProxy(rpcStub, null);
    }

    /**
     * Keys in headers overwrite base keys of the same name, because they are applied after the
     * base map.
     */
    public <T> T getRpcProxy(Class<T> rpcStub, Map<String, String> headers) {
        RpcService rpcService = ((RpcService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(RpcService.class.getName()));

        T rpcProxy = rpcService.getRpcProxy(rpcStub);
        RpcInvokeContext context = rpcService.getRpcInvokeContext(rpcProxy);

        // The fixed gateway URL and app key are set first. The RpcHelper switch and debug calls
        // below then run on the prepared context.
        context.setGwUrl("https://rpc-gateway.example/mgw.htm"); // 设置 gw url
        context.setAppKey(RpcHelper.getAppKey());

        Map<String, String> headerMap = RpcHelper.getRpcBaseInfoMap();

        if (headers != null && !headers.isEmpty()) {
            headerMap.putAll(headers);
        }
        context.setRequestHeaders(headerMap);
        RpcHelper.switchGwUrl(context);
        RpcHelper.onDebugSwitchEnv(context);

        return rpcProxy;
    }

    /**
     * If the scheduler cannot be obtained or rejects the task, the error is only logged. The
     * runnable never runs, so any callback inside it never fires.
     */
    protected void sendRpc(Runnable runnable) {
        try {
            TaskScheduleService scheduler = ((TaskScheduleService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName()));
            scheduler.acquireExecutor(TaskScheduleService.ScheduleType.RPC).execute(runnable);
        } catch (Throwable tr) {
            LoggerFactory.getTraceLogger().error(logTag, "sendRpc execute error: ", tr);
        }
    }

    /**
     * 检查并是否需要重新登录
     *
     * @param rpcResponse 网络接口返回
     * @return 状态是否合法
     */
    public boolean isLoginStatusValid(BaseRpcResponse rpcResponse) {
        return isLoginStatusValid(false, rpcResponse);
    }

    /**
     * 检查并是否需要重新登录
     *
     * @param needLogin 是否需要重新登录
     * @return 状态是否合法
     */
    public boolean isLoginStatusValid(boolean needLogin, BaseRpcResponse rpcResponse) {

        // A null response or null errorCode counts as valid, because equalsIgnoreCase(null) is
        // false.
        if (rpcResponse != null && "1010".equalsIgnoreCase(rpcResponse.errorCode)) {

            handleInvalidLoginStatus(needLogin);

            return false;
        }

        return true;
    }

    /**
     * 处理登录失效事件
     *
     * @param needLogin 是否需要重新登录
     */
    public void handleInvalidLoginStatus(boolean needLogin) {
        final AccountService accountService = (AccountService) LauncherApplicationAgent
                .getInstance().getMicroApplicationContext().findServiceByInterface(
                        AccountService.class.getName());
        // Logout always happens here. A fresh login is started only when needLogin is true.
        accountService.logout(null);

        if (needLogin) {
            accountService.login(null);
        }
    }
}
