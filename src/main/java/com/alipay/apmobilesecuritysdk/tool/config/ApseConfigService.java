/*
 * Bridges the host framework's ConfigService to the static settings in Constants for a fixed set
 * of security keys. At class load it looks up the ConfigService once. After that, values reach
 * Constants by two paths. First, registerReceiver hands the framework a listener whose
 * onSyncReceiver routes each pushed key/value pair to the matching Constants setter. Second,
 * getOnlineConfig lets the lazy getters in Constants pull one value on demand. Both paths share
 * the configService field, and both only log or return null when the lookup found no service.
 */
package com.alipay.apmobilesecuritysdk.tool.config;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApseConfigService {

    private static final String       TAG                   = "config";

    /**
     * Resolved in the static initializer, so the framework's micro-application context must
     * already exist when this class is first touched. A null result disables registration and
     * lookups instead of throwing.
     */
    private static ConfigService      configService          = (ConfigService) LauncherApplicationAgent
                                                                .getInstance()
                                                                .getMicroApplicationContext()
                                                                .findServiceByInterface(
                                                                    ConfigService.class.getName());
    /**
     * Set at the end of the first registerReceiver call whatever its outcome, so a failed or
     * skipped registration is not retried later in the process.
     */
    private static AtomicBoolean      registered            = new AtomicBoolean(false);
    /**
     * The names returned by getKeys are the keys this listener subscribes to. A key listed there
     * with no matching branch in onSyncReceiver is only logged.
     */
    private static ConfigService.SyncReceiverListener syncReceiverListener =
                                                                   new ConfigService.SyncReceiverListener() {
                                                                       @Override
                                                                       public final List<String> getKeys() {
                                                                           // A fresh list is built on every call, so a caller
                                                                           // that modifies it does not affect later calls.
                                                                           List<String> keyList = new ArrayList<String>();
                                                                           keyList.add("RDSConfig");
                                                                           keyList.add("EDGE_CONFIG");
                                                                           keyList.add("SCAN_ATTACK_SWITCH");
                                                                           keyList.add("SCAN_ATTACK_CONFIG");
                                                                           keyList.add("STUN_SWITCH");
                                                                           keyList.add("deviceidSafeStoreSwitch");
                                                                           keyList.add("deviceidSafeStoreSDSwitch");
                                                                           return keyList;
                                                                       }

                                                                       @Override
                                                                       public final void onSyncReceiver(
                                                                                                        String key,
                                                                                                        String value) {
                                                                           MLog.info(TAG,
                                                                               "onSyncReceiver key: "
                                                                                       + key + ", value: " + value);
                                                                           // Each branch passes the raw string straight to
                                                                           // Constants, where parsing and defaults are handled.
                                                                           // For example, RDSConfig is parsed as a JSON object,
                                                                           // while SCAN_ATTACK_SWITCH is compared with the text
                                                                           // "true".
                                                                           if ("RDSConfig".equals(key)) {
                                                                               Constants.setRdslbsSwitch(value);
                                                                           } else if ("EDGE_CONFIG".equals(key)) {
                                                                               Constants.setEdgeConfig(value);
                                                                           } else if ("SCAN_ATTACK_SWITCH".equals(key)) {
                                                                               Constants.setScanAttackSwitch(value);
                                                                           } else if ("STUN_SWITCH".equals(key)) {
                                                                               Constants.setStunSwitch(value);
                                                                           } else if ("SCAN_ATTACK_CONFIG".equals(key)) {
                                                                               Constants.setScanAttackConfig(value);
                                                                           } else if ("deviceidSafeStoreSwitch".equals(key)) {
                                                                               Constants.setDeviceidLocalStoreSwitch(value);
                                                                           } else if ("deviceidSafeStoreSDSwitch".equals(key)) {
                                                                               Constants.setDeviceidLocalStoreSDSwitch(value);
                                                                           }
                                                                       }
                                                                   };

    /**
     * The method is synchronized and checks the flag first, so concurrent first calls register the
     * listener at most once. A Throwable from the framework is logged and swallowed, so the caller
     * never sees it.
     */
    public static synchronized void registerReceiver() {
        if (registered.get()) {
            return;
        }
        MLog.info(TAG, "call registerConfigService");
        if (configService != null) {
            try {
                configService.registerSyncReceiverListener(syncReceiverListener);
                MLog.info(TAG, "registerConfigService success");
            } catch (Throwable ignored) {
                MLog.info(TAG, "registerConfigService fail");
            }
        } else {
            MLog.info(TAG, "configService is null");
        }
        registered.set(true);
    }

    /**
     * Reads one key from the framework on every call, with no caching here, and returns null when
     * the service is missing. Only ThreadDeath is caught, so any other exception from getConfig
     * reaches the caller, such as the lazy getters in Constants.
     */
    public static String getOnlineConfig(String key) {
        String ret = null;
        if (configService != null) {
            try {
                ret = configService.getConfig(key);
            } catch (ThreadDeath err) {
            }
        }
        MLog.info(TAG, "getOnlineConfig " + key + " ret " + ret);
        return ret;
    }

}
