/*
 * Connects the framework ConfigService to the edge-model and storage switches in Constants, in two
 * directions. Its listener receives pushed values for a fixed key list and forwards each one to
 * the matching Constants setter. The refresh methods pull the four model keys on demand and feed
 * them through the same setters; Constants' model getters call them before each read.
 * getEdgeConfig is the shared raw lookup behind both the refresh methods and Constants' lazy
 * switch getters. The service is looked up once at class load, and every path does nothing or
 * returns null when it is missing.
 */
package com.alipay.apmobilesecuritysdk.tool.config;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;

public class EdgeConfigService {

    private static final String  TAG             = "config";

    /**
     * Looked up in this class's own static initializer, separately from ApseConfigService's copy,
     * so the framework context must be ready the first time either class is used.
     */
    private static ConfigService configService   = (ConfigService) LauncherApplicationAgent
                                                     .getInstance().getMicroApplicationContext()
                                                     .findServiceByInterface(
                                                         ConfigService.class.getName());

    /**
     * Keys returned by getKeys are delivered to onSyncReceiver. A key listed there without a
     * branch below is only logged.
     */
    private static ConfigService.SyncReceiverListener syncReceiverListener = new ConfigService.SyncReceiverListener() {
                                                                 @Override
                                                                 public final List<String> getKeys() {
                                                                     List<String> keyList = new ArrayList<String>();
                                                                     keyList.add("EdgeNNConfig");
                                                                     keyList.add("EdgeNNDetailConfig");
                                                                     keyList.add("EdgeNNXNNConfig");
                                                                     keyList.add("EdgeInterpreterConfig");
                                                                     keyList.add("EdgeKVStoreSwitch");
                                                                     keyList.add("EdgeArBlessScanGreySwitch");
                                                                     keyList.add("EdgeLocalStoreSwitch");
                                                                     keyList.add("EdgeFGBGSwitch");
                                                                     keyList.add("EdgeNearSwitch");
                                                                     keyList.add("EdgeLightSwitch");
                                                                     keyList.add("EdgeCashierSwitch");
                                                                     return keyList;
                                                                 }

                                                                 @Override
                                                                 public final void onSyncReceiver(
                                                                                                  String key,
                                                                                                  String value) {
                                                                     MLog.info(TAG,
                                                                         "key: " + key + ", value: "
                                                                                 + value);
                                                                     // The four model keys carry JSON objects that are
                                                                     // merged into Constants' maps. The remaining keys
                                                                     // carry single values handed to the integer switch
                                                                     // setters.
                                                                     if ("EdgeNNConfig".equals(key)) {
                                                                         Constants
                                                                             .setEdgeNNConfig(value);
                                                                     } else if ("EdgeNNDetailConfig"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeDetailConfig(value);
                                                                     } else if ("EdgeNNXNNConfig"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setXnnConfig(value);
                                                                     } else if ("EdgeInterpreterConfig"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setInterpreterConfig(value);
                                                                     } else if ("EdgeKVStoreSwitch"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeKVStoreSwitch(value);
                                                                     } else if ("EdgeLocalStoreSwitch"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeLocalStoreSwitch(value);
                                                                     } else if ("EdgeFGBGSwitch"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeFGBGSwitch(value);
                                                                     } else if ("EdgeNearSwitch"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeNearSwitch(value);
                                                                     } else if ("EdgeLightSwitch"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeLightSwitch(value);
                                                                     } else if ("EdgeCashierSwitch"
                                                                         .equals(key)) {
                                                                         Constants
                                                                             .setEdgeCashierSwitch(value);
                                                                     }
                                                                 }
                                                             };

    /**
     * Has no once-only guard or exception handling, unlike ApseConfigService.registerReceiver.
     * Each call passes the same listener to the framework again, and a Throwable from registration
     * reaches the caller.
     */
    public static void registerReceiver() {
        MLog.info(TAG, "call registerEdgeConfigService");
        if (configService != null) {
            configService.registerSyncReceiverListener(syncReceiverListener);
        }
    }

    /**
     * Returns null when the service lookup failed. Exceptions from getConfig are not caught here,
     * so they pass through Constants' getters to their callers.
     */
    public static String getEdgeConfig(String key) {
        return configService != null ? configService.getConfig(key) : null;
    }

    /**
     * A null or empty value is ignored by setEdgeNNConfig, so the last loaded config survives a
     * missing entry. A new value is merged into the existing map, not swapped in, so keys absent
     * from it keep their old objects.
     */
    public static void refreshEdgeNNVersion() {
        String value = EdgeConfigService.getEdgeConfig("EdgeNNConfig");
        MLog.info(TAG, "get Model Version " + value);
        Constants.setEdgeNNConfig(value);
    }

    /**
     * Same pull-and-merge pattern for EdgeNNDetailConfig, which feeds isDlEnabled,
     * isSensorEnabled, isBehaviorEnabled and getEdgeNNDetailSwitches.
     */
    public static void refreshEdgeNNDetailSwitch() {
        String value = EdgeConfigService.getEdgeConfig("EdgeNNDetailConfig");
        MLog.info(TAG, "get EdgeNN detail Switch Config " + value);
        Constants.setEdgeDetailConfig(value);
    }

    /**
     * Feeds setXnnConfig, whose map isXnnEnabled and getXnnSwitches read right after this call.
     */
    public static void refreshEdgeXnnSwitch() {
        String value = EdgeConfigService.getEdgeConfig("EdgeNNXNNConfig");
        MLog.info(TAG, "get Edge XNN Switch Config " + value);
        Constants.setXnnConfig(value);
    }

    /**
     * Same pull-and-merge pattern for EdgeInterpreterConfig, read by getInterpreterSwitches.
     */
    public static void refreshEdgeInterpreterSwitch() {
        String value = EdgeConfigService.getEdgeConfig("EdgeInterpreterConfig");
        MLog.info(TAG, "get Edge interpreter Switch Config " + value);
        Constants.setInterpreterConfig(value);
    }
}
