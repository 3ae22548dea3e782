/*
 * Keeps feature switches as strings in the GlobalCache group "switch", seeded with built-in
 * defaults when the class is first loaded. The same static initializer looks up the ConfigService
 * from the launcher's micro application context and builds a sync listener that writes pushed
 * values into that group. Pushed values only reach the cache after registerListener has attached
 * the listener. getGlobalSwitch asks the config service first and falls back to the cached value.
 * isInPercent gives a random sampling decision from one shared Random.
 */
package com.alipay.apmobilesecuritysdk.globalconfig;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GlobalConfig {

    /**
     * Resolved once in the static initializer; registerListener and getGlobalSwitch both call it
     * without a null check.
     */
    private static ConfigService configService;
    private static ConfigService.SyncReceiverListener syncListener;
    /**
     * Created once and shared by every isInPercent call.
     */
    private static Random random;

    static {

        // default switch values, used when the config service has none
        GlobalCache.putValue("switch", "secStoreDegradeSwitch", "1");
        GlobalCache.putValue("switch", "secStoreRecallSwitch", "0");
        GlobalCache.putValue("switch", "secStoreLocalInfoSwitch", "1");
        GlobalCache.putValue("switch", "secStoreKeyStoreSwitch", "0");
        GlobalCache.putValue("switch", "sec_cp30_switch", "0");
        GlobalCache.putValue("switch", "DegradeTokenIdSwitch", "1");
        GlobalCache.putValue("switch", "edgeRollbackSwitch", "0");
        GlobalCache.putValue("switch", "edgeLoginReceiverSwitch", "1");
        GlobalCache.putValue("switch", "edgeKcartNewFunc", "1");
        GlobalCache.putValue("switch", "PlugScanSwitchConfig", "0");
        GlobalCache.putValue("switch", "edge_save_full_pack_switch", "0");
        GlobalCache.putValue("switch", "edge_alipay_wb_switch", "0");
        GlobalCache.putValue("switch", "edgeStartOnCashier", "0");
        GlobalCache.putValue("switch", "edge_rpc_sync_switch", "0");
        GlobalCache.putValue("switch", "edge_platform_sync_switch", "0");
        // This switch and the two after it hold JSON text; getGlobalSwitch returns the string
        // unparsed, so callers must parse it themselves.
        GlobalCache.putValue("switch", "edge_platform_config_switch", "{\"switch\":0,\"create\":0,\"add\":0,\"once\":0}");
        GlobalCache.putValue("switch", "edge_text_detect_config_switch", "{\"in\":0,\"kw\":0,\"wm\":0,\"sample\":0,\"upload\":0}");
        GlobalCache.putValue("switch", "edge_picture_detect_config_switch", "{\"in\":0,\"ocr\":0,\"sample\":0,\"upload\":0}");
        GlobalCache.putValue("switch", "edge_resource_pull_switch", "0");
        GlobalCache.putValue("switch", "edge_resource_push_switch", "0");
        GlobalCache.putValue("switch", "edge_infosec_update", "0");
        GlobalCache.putValue("switch", "TDynamicDetectSwitch", "0");
        GlobalCache.putValue("switch", "edge_content_rule_detect", "0");
        GlobalCache.putValue("switch", "edge_content_rule_update", "0");
        GlobalCache.putValue("switch", "edge_content_detect_business", "[]");
        GlobalCache.putValue("switch", "edge_content_max_length", "0");
        GlobalCache.putValue("switch", "rds_asg_switch", "1");
        GlobalCache.putValue("switch", "xNN_Edge_DeepSensor", "{\"CLOUDID\":\"9rrifpF0QF2k3M51CwTx4gAAACMAAQED\",\"MD5\":\"8662ea3bce7bfb82ea84cb2070f7f9bf\",\"CONFIG\":\"common:xnnnano=1\"}");
        GlobalCache.putValue("switch", "scp_framework_switch", "0");
        GlobalCache.putValue("switch", "scp_framework_sync_decrypt_switch", "0");
        GlobalCache.putValue("switch", "rds_result_switch", "1");

        // This runs during class initialization, so the launcher must already expose a micro
        // application context the first time any member of this class is touched.
        configService = (ConfigService)
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                        ConfigService.class.getName());
        // getKeys tells the config service which keys to push, and onSyncReceiver stores each push
        // under the same key in the "switch" group.
        syncListener = new ConfigService.SyncReceiverListener() {
            @Override
            public List<String> getKeys() {

                // A new list is built on every call, so callers can modify it without affecting
                // later calls.
                List<String> keys = new ArrayList<>();
                keys.add("secStoreRecallSwitch");
                keys.add("secStoreDegradeSwitch");
                keys.add("secStoreLocalInfoSwitch");
                keys.add("secStoreKeyStoreSwitch");
                keys.add("sec_cp30_switch");
                keys.add("edgeRollbackSwitch");
                keys.add("edgeLoginReceiverSwitch");
                keys.add("edgeKcartNewFunc");
                keys.add("PlugScanSwitchConfig");
                keys.add("edge_save_full_pack_switch");
                keys.add("edge_alipay_wb_switch");
                keys.add("edgeStartOnCashier");
                keys.add("edge_rpc_sync_switch");
                keys.add("edge_platform_sync_switch");
                keys.add("edge_platform_config_switch");
                keys.add("TDynamicDetectSwitch");
                keys.add("edge_text_detect_config_switch");
                keys.add("edge_picture_detect_config_switch");
                keys.add("edge_resource_pull_switch");
                keys.add("edge_resource_push_switch");
                keys.add("edge_infosec_update");
                keys.add("edge_content_rule_detect");
                keys.add("edge_content_rule_update");
                keys.add("edge_content_detect_business");
                keys.add("edge_content_max_length");
                keys.add("rds_asg_switch");
                keys.add("xNN_Edge_DeepSensor");
                keys.add("scp_framework_switch");
                keys.add("scp_framework_sync_decrypt_switch");
                keys.add("rds_asg_switch");
                return keys;
            }

            @Override
            public void onSyncReceiver(String key, String val) {
                MLog.info("config", "onSyncReceiver key: " + key + ", value: " + val);
                // A blank key or value is ignored, so a push cannot empty a switch; the previously
                // cached value or default stays in place.
                if (StringTool.isNotBlank(key) && StringTool.isNotBlank(val)) {
                    GlobalCache.putValue("switch", key, val);
                }
            }
        };

        random = new Random();
    }

    /**
     * Must run before pushed updates reach GlobalCache; getGlobalSwitch still reads
     * configService.getConfig directly even if this is never called.
     */
    public static synchronized void registerListener() {

        configService.registerSyncReceiverListener(syncListener);
        MLog.info("config", "register GlobalConfig");
    }


    /**
     * A blank key returns "" without any lookup. Example: for "edgeRollbackSwitch" with the
     * service returning blank, the cached value is returned, which is "0" unless a push changed
     * it.
     */
    public static String getGlobalSwitch(String cacheKey) {

        String value = "";
        if (StringTool.isNotBlank(cacheKey)) {

            // A non-blank value from the service wins over whatever is cached, including a value
            // stored by onSyncReceiver.
            value = configService.getConfig(cacheKey);
            if (StringTool.isBlank(value)) {

                value = GlobalCache.getValue("switch", cacheKey);
            }
        }
        MLog.info("config", "getGlobalSwitch key " + cacheKey + " val " + value + " end");
        return value;
    }

    /**
     * nextInt(100) yields 0 to 99, so percent 30 is true for 0 to 29, about 30% of calls; 0 or
     * below is never true and 100 or above is always true.
     */
    public static boolean isInPercent(int percent) {

        return random.nextInt(100) < percent;
    }
}
