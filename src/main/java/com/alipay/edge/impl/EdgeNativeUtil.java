/*
 * Pushes cloud-configured switches into native code, where memGuardSwitchOn and memGuardSwitchOff
 * set each one by name. pushEdgeNNConfig applies three groups in turn: the "deepModel" detail
 * switches, the xNN switches and the interpreter switches. Each group is read from Constants as a
 * map from switch name to state. Every entry equal to Constants.STATE_ON is turned on and every
 * other entry is turned off. Only the deepModel group adds a local gate, where the two
 * sensor-related keys also need switches from SensorConfigStorage.
 */
package com.alipay.edge.impl;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigStorage;
import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;

import java.util.Map;

public class EdgeNativeUtil {

    public static native int memGuardSwitchOn(String ability);

    public static native int memGuardSwitchOff(String ability);

    public static native int isMemGuardSwitchOn(String ability);

    public static native String getStringMemKV(String key);

    public static native int putStringMemKV(String key, String value);

    public static native String getAllErrString();


    /**
     * 检查细分开关（当前只检查mdap采集开关，追加sensor总开关）
     *
     * @param context   android上下文
     * @param switchKey 细分开关
     * @return 是否开关开启boolean
     */
    public static boolean ifDeepSensorMdapOn(Context context, String switchKey) {
        // Only "sw.dlm.sensor" and "sw.dlm.feature" are gated; any other key returns true, so the
        // cloud state alone decides it.
        if ("sw.dlm.sensor".equals(switchKey) || "sw.dlm.feature".equals(switchKey)) {
            // feature/sensor开关需打开sensor采集总开关
            if (!SensorConfigStorage.isSensorSwitchOn(context)) {
                MLog.info("nn", "pushEdgeNNDeepSennsorConfig,  sensor collect switch if off");
                return false;
            }

            if ("sw.dlm.feature".equals(switchKey)) {
                // Feature logging is checked with index 1 and sensor logging with index 2, and
                // each needs the master switch as well to return true.
                if (!SensorConfigStorage.isMdapSwitchOn(context, 1)) {
                    MLog.info("nn", "pushEdgeNNDeepSennsorConfig,  feature log switch if off");
                    return false;
                }
            } else if ("sw.dlm.sensor".equals(switchKey)) {
                // feature/sensor开关需打开sensor采集总开关，并且各个日志细分开关需要开启
                if (!SensorConfigStorage.isMdapSwitchOn(context, 2)) {
                    MLog.info("nn", "pushEdgeNNDeepSennsorConfig,  sensor log switch if off");
                    return false;
                }
            } else {
                MLog.info("nn", "pushEdgeNNDeepSennsorConfig,  switchKey is else: " + switchKey);
            }
        }
        return true;
    }

    /**
     * 发送推送
     */
    private static void doPushConfig(String attribute, Context context) {

        Map<String, Integer> switchInfoMap = Constants.getEdgeNNDetailSwitches(attribute);
        if (switchInfoMap.isEmpty()) {
            MLog.info("nn", "pushEdgeNNDeepSennsorConfig() no switch! no push!");
        } else {
            for (Map.Entry<String, Integer> entry : switchInfoMap.entrySet()) {
                int cloudSwitchStatus;
                String switchKey = "";
                try {
                    MLog.info("nn", "pushEdgeNNDeepSennsorConfig() " + entry.getKey() + " = " + entry.getValue());
                    switchKey = entry.getKey();
                    // A null value throws here and falls to the catch, giving state 0. Because
                    // switchKey was already assigned, the entry is not skipped but switched off.
                    cloudSwitchStatus = entry.getValue().intValue();
                } catch (Throwable e) {
                    cloudSwitchStatus = 0;
                }

                // A null or empty key skips the entry instead of passing it to native code.
                if (switchKey == null || switchKey.isEmpty()) {
                    continue;
                }

                // A cloud "on" is turned off when ifDeepSensorMdapOn fails, so local switches can
                // only narrow what the cloud enables.
                if (cloudSwitchStatus == Constants.STATE_ON.intValue()) {

                    boolean ifMdapOn = ifDeepSensorMdapOn(context, switchKey);
                    if (!ifMdapOn) {
                        memGuardSwitchOff(switchKey);
                        continue;
                    }

                    memGuardSwitchOn(switchKey);

                } else {
                    // 开关配置值不为开启状态的都进行关闭
                    memGuardSwitchOff(switchKey);
                }
            }
        }
    }

    /**
     * 发送推送
     */
    private static void doPushxNNConfig() {

        // This uses the same per-entry rule as doPushConfig without the local gate: state on turns
        // the switch on, and anything else, including a null value, turns it off.
        Map<String, Integer> xnnSwitchInfoMap = Constants.getXnnSwitches();
        if (xnnSwitchInfoMap == null || xnnSwitchInfoMap.isEmpty()) {
            MLog.info("nn", "doPushxNNConfig() no switch! no push!");
        } else {
            for (Map.Entry<String, Integer> entry : xnnSwitchInfoMap.entrySet()) {
                int cloudSwitchStatus;
                String switchKey = "";
                try {
                    MLog.info("nn", "doPushxNNConfig() " + entry.getKey() + " = " + entry.getValue());
                    switchKey = entry.getKey();
                    cloudSwitchStatus = entry.getValue().intValue();
                } catch (Throwable e) {
                    cloudSwitchStatus = 0;
                }

                if (switchKey == null || switchKey.isEmpty()) {
                    continue;
                }

                if (cloudSwitchStatus == Constants.STATE_ON.intValue()) {

                    memGuardSwitchOn(switchKey);

                } else {
                    // 开关配置值不为开启状态的都进行关闭
                    memGuardSwitchOff(switchKey);
                }
            }
        }
    }

    private static void doPushInterpreterConfig() {

        // Interpreter switches follow the same rule as the xNN group, with no local gate.
        Map<String, Integer> switchInfoMap = Constants.getInterpreterSwitches();
        if (switchInfoMap == null || switchInfoMap.isEmpty()) {
            MLog.info("vm", "doPushxNNConfig() no switch! no push!");
        } else {
            for (Map.Entry<String, Integer> entry : switchInfoMap.entrySet()) {
                int cloudSwitchStatus;
                String switchKey = "";
                try {
                    MLog.info("vm", "doPushInterpreterConfig() " + entry.getKey() + " = " + entry.getValue());
                    switchKey = entry.getKey();
                    cloudSwitchStatus = entry.getValue().intValue();
                } catch (Throwable e) {
                    cloudSwitchStatus = 0;
                }

                if (switchKey == null || switchKey.isEmpty()) {
                    continue;
                }

                if (cloudSwitchStatus == Constants.STATE_ON.intValue()) {

                    memGuardSwitchOn(switchKey);

                } else {
                    // 开关配置值不为开启状态的都进行关闭
                    memGuardSwitchOff(switchKey);
                }
            }
        }
    }

    /**
     * Runs the three groups in this fixed order; a group with no switches only logs and leaves the
     * other groups unaffected.
     */
    public static void pushEdgeNNConfig(Context context) {

        doPushConfig("deepModel", context);

        doPushxNNConfig();

        doPushInterpreterConfig();
    }


}
