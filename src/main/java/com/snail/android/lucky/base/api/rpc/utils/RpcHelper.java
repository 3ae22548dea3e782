/*
 * Collects the identity and device fields sent with RPC calls, and picks the gateway URL for each
 * call. switchGwUrl asks shouldSwitchToAlipayGW, which reads a remote config switch, then a sticky
 * stored flag, then a stored error record. Once the alternate gateway is chosen, markUseAlipayGW
 * stores that choice, and later calls keep it until clearGWSwitchInfo resets both stored values.
 * onDebugSwitchEnv lets debug builds override the gateway and a routing header from developer-tool
 * storage. Both methods set the URL, so if both run, the one called last decides it.
 */
package com.snail.android.lucky.base.api.rpc.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.utils.CommonUtil;
import com.snail.android.lucky.base.api.utils.DevToolHelper;
import com.snail.android.lucky.base.api.utils.DeviceUtil;
import com.snail.android.lucky.base.api.utils.StorageUtils;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class RpcHelper {

    //自动降级开关的config key
    public static final String AUTO_GW_DONWGRADE_SWITCH = "AUTO_GW_DONWGRADE_SWITCH";

    /**
     * Storage key of the sticky flag, which holds the string "true" or "false"; once it is "true",
     * shouldSwitchToAlipayGW returns true without looking at the error record.
     */
    public static final String KEY_CURRENT_GW_ALIPAY = "KEY_CURRENT_GW_ALIPAY";

    /**
     * Storage key of a JSON object whose fields are named by the three keys below; this class only
     * reads it and removes it.
     */
    public static final String KEY_GW_SERVER_ERROR_INFO = "KEY_GW_SERVER_ERROR_INFO";
    public static final String KEY_GW_SERVER_ERROR_FIRST_TS = "firstTime";
    public static final String KEY_GW_SERVER_ERROR_LAST_TS = "lastTime";
    public static final String KEY_GW_SERVER_ERROR_COUNT = "errorCount";

    //持续超过10S且超过10次错误，则切换网关请求
    private static final long MAX_GW_SERVER_ERROR_LASTED_TIME = 10 * 1000;
    private static final long MAX_GW_SERVER_ERROR_COUNT = 10;

    public static final String GW_URL_DEFAULT = "https://gateway.example/mgw.htm";

    public static final String GW_ALIPAY_DEFAULT = "https://mobilegw.alipay.com/mgw.htm";

    public static final String GW_URL_PRE = "https://gateway-pre.example/mgw.htm";

    /**
     * Request header; when its value is "true", switchGwUrl keeps the default gateway whatever the
     * stored switch state says.
     */
    public static final String KEY_SNAIL_GW_HEADER = "useSnailGW";

    /**
     * Builds the smaller parameter set. userId and token are added only when the account service
     * is found; otherwise they are absent rather than null. Device ids, build info, client key and
     * app version are always added.
     */
    public static JSONObject getRpcBaseInfo() {
        AccountService service = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());

        JSONObject baseInfo = new JSONObject();
        if (service != null) {
            baseInfo.put("userId", service.currentUid());
            baseInfo.put("token", service.currentToken());
        }
        baseInfo.put("utdid", UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
        baseInfo.put("apdid", CommonUtil.getApdid(LauncherApplicationAgent.getInstance().getApplicationContext()));

        baseInfo.put("platform", "Android");
        baseInfo.put("model", Build.MODEL);
        baseInfo.put("manufacturer", Build.MANUFACTURER);

        baseInfo.put("clientKey",
                DeviceInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).getmClientKey());

        baseInfo.put("clientVersion", DeviceUtil.getAppVersion());

        return baseInfo;
    }

    /**
     * Same fields as getRpcBaseInfo, but as a string map, with channelId, imei, androidId and mac
     * added; a missing account service again leaves out userId and token.
     */
    public static Map<String, String> getRpcBaseInfoMap() {

        Map<String, String> baseInfo = new HashMap<>();
        AccountService service = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());

        if (service != null) {
            baseInfo.put("userId", service.currentUid());
            baseInfo.put("token", service.currentToken());
        }

        baseInfo.put("channelId", LoggerFactory.getLogContext().getChannelId());
        baseInfo.put("utdid", UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
        baseInfo.put("apdid", CommonUtil.getApdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
        baseInfo.put("imei", DeviceUtil.getImei(LauncherApplicationAgent.getInstance().getApplicationContext()));
        baseInfo.put("androidId", DeviceUtil.getCheckAndroidID(LauncherApplicationAgent.getInstance().getApplicationContext()));
        baseInfo.put("mac", DeviceInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).getMacAddress());

        baseInfo.put("platform", "Android");
        baseInfo.put("model", Build.MODEL);
        baseInfo.put("manufacturer", Build.MANUFACTURER);

        baseInfo.put("clientKey",
                DeviceInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).getmClientKey());

        baseInfo.put("clientVersion", DeviceUtil.getAppVersion());


        return baseInfo;
    }

    /**
     * Fixed app key string, the same on every call.
     */
    public static String getAppKey() {
            return "SNAIL_APP_KEY_ANDROID";
    }

    /**
     * 调试环境下，切换rpc的网关地址
     */
    public static void onDebugSwitchEnv(RpcInvokeContext rpcContext) {
        /*
        1.切换gw地址
         */
        if (CommonUtil.isDebug()) {
            // Gateway override saved by the developer tool; an empty value keeps whatever URL the
            // context already has.
            String gwUrl = new DevToolHelper().getString("SNAIL_SP_KEY_GW_URL");
            if (!TextUtils.isEmpty(gwUrl)) {
                rpcContext.setGwUrl(gwUrl);
            }

            /*
            2.切换sofa环境
             */
            String envTag = new DevToolHelper().getString("SNAIL_SP_KEY_SOFA_ROUTER");
            if (!TextUtils.isEmpty(envTag)) {
                // The existing values are removed first, so the request carries only the chosen
                // group name and not two.
                rpcContext.removeRequestHeaders("sofa-group-name");
                rpcContext.addRequestHeader("sofa-group-name", envTag);
                LoggerFactory.getTraceLogger().info("RpcHelper", "设置sofa group：" + envTag);
            }
        }
    }

    /**
     * Decides in three steps. When the config switch equals "true", it clears the stored flag and
     * error record and answers false. Otherwise a stored flag of "true" answers true. Otherwise
     * the error record must show both more than 10000 ms between the first and last error and more
     * than 10 errors. Example: first 0, last 12000, count 11 gives true; the same times with count
     * 10 give false, as does a 10000 ms span with count 50.
     */
    public static boolean shouldSwitchToAlipayGW() {
        if (TextUtils.equals(ConfigUtil.getConfig(AUTO_GW_DONWGRADE_SWITCH), "true")) {
            clearGWSwitchInfo();
            return false;
        }

        if (TextUtils.equals(StorageUtils.getStorage(KEY_CURRENT_GW_ALIPAY, "false"), "true")) {
            return true;
        }

        // A missing record means no switch; a missing field inside it reads as 0.
        JSONObject gwServerErrorInfo = StorageUtils.getStorage(KEY_GW_SERVER_ERROR_INFO);
        if (gwServerErrorInfo != null) {
            long firstTime = gwServerErrorInfo.getLongValue(KEY_GW_SERVER_ERROR_FIRST_TS);
            long lastTime = gwServerErrorInfo.getLongValue(KEY_GW_SERVER_ERROR_LAST_TS);
            long errorCount = gwServerErrorInfo.getLongValue(KEY_GW_SERVER_ERROR_COUNT);
            //前后跨越了10S
            if ((lastTime - firstTime > MAX_GW_SERVER_ERROR_LASTED_TIME)
                    //超过10次错误
                    && (errorCount > MAX_GW_SERVER_ERROR_COUNT)) {
                return true;
            }
        }

        return false;
    }

    public static void markUseAlipayGW(boolean shouldUseAlipayGW) {
        StorageUtils.setStorage(KEY_CURRENT_GW_ALIPAY, shouldUseAlipayGW ? "true" : "false");
    }

    /**
     * Resets both stored values, so the next decision starts with no error record and the flag
     * false.
     */
    public static void clearGWSwitchInfo() {
        StorageUtils.removeStorage(KEY_GW_SERVER_ERROR_INFO);
        markUseAlipayGW(false);
    }

    /**
     * Uses the default gateway when the useSnailGW header is "true" or the switch decision is
     * false. Because && binds tighter than ||, a true header short-circuits, so
     * shouldSwitchToAlipayGW, and its config-triggered reset, is not run in that case. Choosing
     * the alternate gateway also stores the sticky flag, which keeps later calls on it until
     * cleared.
     */
    public static void switchGwUrl(RpcInvokeContext rpcContext) {
        Map<String, String> heads = rpcContext.getRequestHeaders();
        if (heads != null && (TextUtils.equals(heads.get(KEY_SNAIL_GW_HEADER), "true"))
                || !shouldSwitchToAlipayGW()) {
            rpcContext.setGwUrl(GW_URL_DEFAULT);
        } else {
            rpcContext.setGwUrl(GW_ALIPAY_DEFAULT);
            markUseAlipayGW(true);
        }
    }

}
