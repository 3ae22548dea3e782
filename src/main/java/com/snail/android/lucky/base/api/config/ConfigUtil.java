/*
 * Fetches a JSON configuration over RPC, saves the raw string to local storage and parses it into
 * a shared static JSONObject that getConfig reads by key. loadConfigWithSnailGW first asks through
 * the gateway flagged by the useSnailGW header and falls back to loadConfig once if that fails.
 * Both RPC callbacks run on the RPC executor thread, so cachedConfig is written there and read
 * from whichever thread calls getConfig. When nothing has been loaded in this process yet,
 * getConfig rebuilds the cache lazily from the stored string.
 */
package com.snail.android.lucky.base.api.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.DrmClientRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmClientResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.config.rpc.ConfigRpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.utils.RpcHelper;
import com.snail.android.lucky.base.api.utils.StorageUtils;

public class ConfigUtil {

    /**
     * Stays null until the first parse. Each parse replaces it, and an empty input gives an empty
     * object. If parsing throws, the previous value, possibly null, is kept.
     */
    private static JSONObject cachedConfig = null;

    public static void loadConfig() {
        ConfigRpcServiceBiz configRpcServiceBiz = new ConfigRpcServiceBiz();
        DrmClientRequest req = new DrmClientRequest();
        configRpcServiceBiz.doConfigInfoRequest(req, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse base) {
                try {
                    if (base instanceof DrmClientResponse) {
                        DrmClientResponse resp = (DrmClientResponse) base;
                        if (resp.success) {
                            // The raw string is stored before parsing so a later process can
                            // rebuild cachedConfig from storage in getConfig.
                            StorageUtils.setStorage("key_snail_config_info", resp.value);

                            parseConfig(resp.value);

                            LoggerFactory.getTraceLogger().info("ConfigUtil", "resp.success: " + resp.value);
                        }
                    }
                } catch (Throwable tr) {
                    LoggerFactory.getTraceLogger().error("ConfigUtil", "queryConfigInfoErr", tr);
                }
            }
        });
    }

    public static void loadConfigWithSnailGW() {
        ConfigRpcServiceBiz configRpcServiceBiz = new ConfigRpcServiceBiz();
        DrmClientRequest req = new DrmClientRequest();
        configRpcServiceBiz.doSnailConfigInfoRequest(req, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse base) {
                try {
                    // A failed call reaches this callback as null, which fails the instanceof
                    // check. So exceptions and unsuccessful responses both take the fallback
                    // branch.
                    if (base instanceof DrmClientResponse && base.success) {
                        DrmClientResponse resp = (DrmClientResponse) base;
                        StorageUtils.setStorage("key_snail_config_info", resp.value);
                        parseConfig(resp.value);
                        // Runs only after a successful response from the flagged gateway.
                        RpcHelper.clearGWSwitchInfo();
                        LoggerFactory.getTraceLogger().info("ConfigUtil", "resp.success: " + resp.value);
                    } else {
                        // loadConfig has no fallback of its own, so a failure here leads to at
                        // most one extra request.
                        loadConfig();
                    }

                } catch (Throwable tr) {
                    LoggerFactory.getTraceLogger().error("ConfigUtil", "queryConfigInfoErr", tr);
                }

            }
        });
    }

    public static String getConfig(String key){
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }

            // Lazy load on first use. Once an empty stored value has been parsed, the cache is an
            // empty object, and later calls skip storage.
            if (cachedConfig == null) {
                String drmConfig = StorageUtils.getStorage("key_snail_config_info", "");

                parseConfig(drmConfig);
            }

            if (cachedConfig != null) {
                // A key missing from a parsed config returns getString's result, which is null in
                // fastjson, not "".
                return cachedConfig.getString(key);
            }
        } catch (Throwable tr) {
            LoggerFactory.getTraceLogger().error("ConfigUtil", "getConfig", tr);
        }

        return "";
    }

    /**
     * Swallows parse errors, so callers check cachedConfig for null instead of catching.
     */
    private static void parseConfig(String configValue) {
        try {
            if (TextUtils.isEmpty(configValue)) {
                cachedConfig = new JSONObject();
            } else {
                cachedConfig = JSON.parseObject(configValue);
            }
        } catch (Throwable tr) {
            LoggerFactory.getTraceLogger().error("ConfigUtil", "loadConfig", tr);
        }
    }
}
