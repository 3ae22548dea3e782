/*
 * Persists sensor-collection settings pushed from the server into secure storage under one group
 * key, and reads them back as typed configs and on/off checks. saveSettings copies only the
 * recognized keys that the server JSON actually contains, each stored as a string. The loaders and
 * switch checks parse those strings, so a setting that was never saved yields the supplied
 * fallback or the config object's own defaults. Every method is static synchronized, so saves and
 * reads through this class serialize on the class monitor and cannot interleave with each other.
 */
package com.alipay.apmobilesecuritysdk.sensors.config;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.sensors.config.impl.KCartSensorConfig;
import com.alipay.apmobilesecuritysdk.sensors.config.impl.MobileCashierSensorConfig;
import com.alipay.apmobilesecuritysdk.tool.store.system.SecurityStorageUtils;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import org.json.JSONObject;

/**
 * 传感器收集配置本地缓存读取与保存
 */
public class SensorConfigStorage {

    /**
     * Group name shared by every put and get here; the individual settings are the field names
     * stored inside this group.
     */
    private static final String SENSOR_COLLECT_KEY = "sensor_collect_settings";

    /**
     * 保存serverConfig中的传感器配置
     */
    public static synchronized void saveSettings(Context context, JSONObject serverConfig) {
        // Each key is written only if present, so a partial server payload updates just those
        // settings and leaves earlier saved values in place. Any exception silently aborts the
        // remaining writes and keeps whatever was already stored.
        try {
            if (serverConfig.has("collectTime")) {
                // optString turns a non-string JSON value into text, e.g. the number 4000 becomes
                // "4000", which the loaders parse back into a long.
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY, "collectTime", serverConfig.optString("collectTime"));
            }
            if (serverConfig.has("collectFrequency")) {
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY, "collectFrequency", serverConfig.optString("collectFrequency"));
            }
            if (serverConfig.has("uploadInterval")) {
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY, "uploadInterval", serverConfig.optString("uploadInterval"));
            }
            if (serverConfig.has("sensorSwitch")) {
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY,"sensorSwitch", serverConfig.optString("sensorSwitch"));
            }
            if (serverConfig.has("mdapSwitch")) {
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY,"mdapSwitch", serverConfig.optString("mdapSwitch"));
            }
            if (serverConfig.has("clickSwitch")) {
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY,"clickSwitch", serverConfig.optString("clickSwitch"));
            }
            if (serverConfig.has("behaviorSwitch")) {
                SecurityStorageUtils.putSecureValue(context, SENSOR_COLLECT_KEY,"behaviorSwitch", serverConfig.optString("behaviorSwitch"));
            }
        } catch (Throwable e) {
            // 无需记录
        }
    }

    /**
     * 获取支付收银台的本地缓存配置
     */
    public static synchronized MobileCashierSensorConfig loadMobileCashierConfig(Context context) {
        MobileCashierSensorConfig config = new MobileCashierSensorConfig();
        // Fallbacks handed to parseLongOr are collectTime 4000, collectFrequency 50,
        // uploadInterval 10 and sensorSwitch 0; start() in the engine turns a frequency of 50 into
        // a 20000 µs sampling period. Unlike loadKCartConfig, this method has no try/catch, so a
        // storage exception reaches the caller.
        config.setCollectTime(StringTool.parseLongOr(SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "collectTime"), 4000L));
        config.setCollectFrequency(StringTool.parseLongOr(SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "collectFrequency"), 50L));
        config.uploadInterval = StringTool.parseLongOr(SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "uploadInterval"), 10L);
        config.setSensorSwitch(StringTool.parseLongOr(SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "sensorSwitch"), 0L));
        return config;
    }

    /**
     * 获取KCart的本地缓存配置
     */
    public static synchronized SensorConfigBase loadKCartConfig(Context context) {
        KCartSensorConfig config = new KCartSensorConfig();
        try {
            // Only a non-blank stored value overrides a switch, so when nothing was saved the
            // KCartSensorConfig keeps its constructor defaults. Each read sits in its own try
            // block, so a failure on one switch still lets the other be applied.
            String swtich = SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "sensorSwitch");
            if (StringTool.isNotBlank(swtich)) {
                config.setSensorSwitch(StringTool.parseLongOr(swtich, 0L));
            }
        } catch (Throwable e) {
        }
        try {
            String swtich = SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "clickSwitch");
            if (StringTool.isNotBlank(swtich)) {
                config.setClickSwitch(StringTool.parseLongOr(swtich, 0L));
            }
        } catch (Throwable e) {
        }
        return config;
    }

    /**
     * 传感器总开关是否打开
     */
    public static synchronized boolean isSensorSwitchOn(Context context) {
        String sensorSwitch = SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "sensorSwitch");
        // Blank or missing means off; otherwise any parsed non-zero value is on. For example, "1"
        // gives true and "0" gives false, and text that falls back to 0 reads as off.
        return StringTool.isNotBlank(sensorSwitch) && StringTool.parseLongOr(sensorSwitch, 0L) != 0L;
    }

    /**
     * mdap日志是否打开
     */
    public static synchronized boolean isMdapSwitchOn(Context context, int sensorCollectBizId) {
        boolean mdapSwitchOn = false;
        String mdapSwitch = SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "mdapSwitch");
        if (StringTool.isNotBlank(mdapSwitch)) {
            // -1 is the fallback for unparsable text, so it matches neither 3 nor the business id
            // unless the caller passes -1. A stored "3" enables logging for every id, while a
            // stored "2" enables it only when sensorCollectBizId is 2.
            int switchInt = StringTool.parseIntOr(mdapSwitch, -1);
            // 3 对所有业务生效
            if (switchInt == 3 || switchInt == sensorCollectBizId) {
                mdapSwitchOn = true;
            }
        }
        return mdapSwitchOn;
    }

    /**
     * 无线安控行为分配置是否打开
     */
    public static synchronized boolean isBehaviorSwitchOn(Context context) {
        // Same rule as isSensorSwitchOn, applied to the behaviorSwitch entry.
        String asgcollectDataSwitch = SecurityStorageUtils.getSecureValue(context, SENSOR_COLLECT_KEY, "behaviorSwitch");
        return StringTool.isNotBlank(asgcollectDataSwitch) && StringTool.parseLongOr(asgcollectDataSwitch, 0L) != 0L;
    }
    
}
