/*
 * Holds process-wide configuration state for the security features: boolean and integer switches,
 * a scan-attack config string, and per-key JSON maps for the edge model settings. State arrives in
 * two ways. Setters are called by the listeners in ApseConfigService and EdgeConfigService when
 * the framework pushes a value. Getters pull from those services on demand: the edge model getters
 * refresh on every call, and the scalar getters pull only while their Loaded flag is false. Parse
 * failures are swallowed and leave the earlier value in place.
 */
package com.alipay.apmobilesecuritysdk.tool.config;

import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class Constants {

    /**
     * Set only after setEdgeNNConfig parses every entry. While it is false, the NN getters return
     * 0 or an empty string without consulting edgeNNConfigs.
     */
    private static AtomicBoolean edgeConfigLoaded = new AtomicBoolean(false);

    /**
     * Compared through intValue with JSON integers below, so only an exact 1 counts as on. For
     * example, a stored 2 reads as off.
     */
    public final static Integer STATE_ON = 1;
    public final static Integer STATE_OFF = 0;

    private static AtomicBoolean edgeDetailLoaded = new AtomicBoolean(false);

    private static AtomicBoolean xnnLoaded = new AtomicBoolean(false);

    private static AtomicBoolean interpreterLoaded = new AtomicBoolean(false);

    /**
     * This list decides which keys getEdgeNNDetailSwitches reports. Every listed key appears in
     * its result, and a key absent from the JSON is reported as STATE_OFF.
     */
    public final static Vector<String> detailSwitchKeys = new Vector<String>();
    static {
        detailSwitchKeys.add("sw.dl.1");
        detailSwitchKeys.add("sw.dl.cjson");
        detailSwitchKeys.add("sw.dl.save.file");
        detailSwitchKeys.add("sw.dlm.up");
        detailSwitchKeys.add("sw.dlm.load");
        detailSwitchKeys.add("sw.dlm.feature");
        detailSwitchKeys.add("sw.dlm.sensor");
        detailSwitchKeys.add("sw.dlm.cp");
        detailSwitchKeys.add("sw.dlm.sensor.accscore");
        detailSwitchKeys.add("sw.dlm.serverfeature");
        detailSwitchKeys.add("sw.dlm.eigen");
        detailSwitchKeys.add("sw.dlm.store.mem");
        detailSwitchKeys.add("sw.dlm.behavior.up");
        detailSwitchKeys.add("sw.dlm.behavior.load");
        detailSwitchKeys.add("sw.dlm.behavior.feature");
        detailSwitchKeys.add("sw.dlm.behavior.data");
        detailSwitchKeys.add("sw.dlm.behavior.cp");
    }

    /**
     * Starts true and changes only when an RDSConfig push carries an rdslbs_switch field.
     */
    public static boolean          rdslbsSwitch                                                = true;

    /**
     * Keyed by the top-level names of the pushed JSON. Entries are only added or replaced here, so
     * a key dropped from a later config keeps its old object.
     */
    public static Map<String, JSONObject> edgeNNConfigs                                               = new HashMap<String, JSONObject>();
    public static Map<String, JSONObject> edgeNNDetailConfigs                                         = new HashMap<String, JSONObject>();

    /**
     * Returned by reference from getXnnSwitches, so every caller shares this live map.
     */
    public static Map<String, Integer> xnnSwitches                                                    = new ConcurrentHashMap<String, Integer>();

    public static Map<String, Integer> interpreterSwitches                                              = new HashMap<String, Integer>();

    private static boolean         scanAttackSwitch                                            = true;

    private static AtomicBoolean   scanAttackSwitchLoaded                                      = new AtomicBoolean(
                                                                                                   false);

    private static String          scanAttackConfig                                            = "";

    private static AtomicBoolean   scanAttackConfigLoaded                                      = new AtomicBoolean(
                                                                                                   false);

    /**
     * Each integer switch starts at the value written here and keeps it until a non-blank value is
     * pushed or pulled and handed to parseIntOr.
     */
    private static int             edgeKVStoreSwitch                                           = 5;

    private static AtomicBoolean   edgeKVStoreLoaded                                           = new AtomicBoolean(
                                                                                                   false);

    private static int             edgeFGBGSwitch                                              = 1;

    private static AtomicBoolean   edgeFGBGLoaded                                              = new AtomicBoolean(
                                                                                                   false);

    private static int             edgeNearSwitch                                              = 0;

    private static AtomicBoolean   edgeNearLoaded                                              = new AtomicBoolean(
                                                                                                   false);

    private static int             edgeLightSwitch                                             = 0;

    private static AtomicBoolean   edgeLightLoaded                                             = new AtomicBoolean(
                                                                                                   false);

    private static int             edgeCashierSwitch                                           = 0;

    private static AtomicBoolean   edgeCashierLoaded                                           = new AtomicBoolean(
                                                                                                   false);

    private static int             edgeLocalStoreSwitch                                        = 1;

    private static AtomicBoolean   edgeLocalStoreLoaded                                        = new AtomicBoolean(
                                                                                                   false);

    private static int             deviceidLocalStoreSwitch                                    = 1;

    private static AtomicBoolean   deviceidLocalStoreLoaded                                    = new AtomicBoolean(
                                                                                                   false);

    private static boolean         stunSwitch                                                  = true;

    private static AtomicBoolean   stunSwitchLoaded                                            = new AtomicBoolean(
                                                                                                   false);

    /**
     * For example, {"rdslbs_switch":"true"} sets true and {"rdslbs_switch":"off"} sets false. Both
     * {} and malformed JSON leave the current value.
     */
    public static void setRdslbsSwitch(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject rdslbsConfig = new JSONObject(value);
            if (rdslbsConfig.has("rdslbs_switch")) {
                rdslbsSwitch = TextUtils.equals("true", rdslbsConfig.getString("rdslbs_switch"));
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Expects a JSON object whose values are objects, such as {"m1":{"version":3}}, which stores
     * the inner object under m1. If a value is not an object, getJSONObject throws. The entries
     * put before it stay, and this call does not set the loaded flag.
     */
    public static void setEdgeNNConfig(String value) {
        // Null or empty input, such as a missing online value during a refresh, keeps the configs
        // loaded earlier.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(value);
            Iterator keys = config.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject s = config.getJSONObject(key);
                edgeNNConfigs.put(key, s);
            }
            edgeConfigLoaded.set(true);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Pulls EdgeNNConfig again on every call before reading, so each lookup costs a framework
     * call. An unknown keyId, or a missing or non-integer version, makes get or getInt throw, and
     * 0 is returned. For example, with {"m1":{"version":3}} loaded, "m1" gives 3 and "m2" gives 0.
     */
    public static int getEdgeNNVersion(String keyId) {
        EdgeConfigService.refreshEdgeNNVersion();
        if (!edgeConfigLoaded.get()) {
            return 0;
        }

        try {
            return edgeNNConfigs.get(keyId).getInt("version");
        } catch (Throwable ignore) {
            return 0;
        }
    }

    /**
     * Unlike getEdgeNNVersion, this does not refresh, so it sees only what a push or an earlier
     * refresh stored. An unknown keyId or a missing field gives an empty string.
     */
    public static String getEdgeNNGit(String keyId) {
        if (!edgeConfigLoaded.get()) {
            return "";
        }

        try {
            return edgeNNConfigs.get(keyId).getString("git");
        } catch (Throwable ignore) {
            return "";
        }
    }

    public static String getEdgeNNType(String keyId) {
        if (!edgeConfigLoaded.get()) {
            return "";
        }

        try {
            return edgeNNConfigs.get(keyId).getString("type");
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * The result holds one entry per detailSwitchKeys item, set to 1 only where the key's JSON
     * value is exactly 1. For example, {"sw.dl.1":1,"sw.dlm.up":0} gives sw.dl.1=1 and every other
     * key 0. If keyId has no entry, s is null and the first has call throws, so the map returned
     * holds what was filled so far, here nothing. A non-integer value stops the loop at that key
     * in the same way.
     */
    public static Map<String,Integer> getEdgeNNDetailSwitches(String keyId) {
        EdgeConfigService.refreshEdgeNNDetailSwitch();
        MLog.info("config", "getEdgeNNDetailSwitch() done!");
        Map<String, Integer> iswitches = new HashMap<String, Integer>();
        if (!edgeDetailLoaded.get()) {
            return iswitches;
        } else {
            try {
                JSONObject s = edgeNNDetailConfigs.get(keyId);
                for(String key : detailSwitchKeys) {
                    MLog.info("config", "getEdgeNNDetailSwitch() " + key);
                    if (s.has(key)) {
                        int tmp = s.getInt(key);
                        if (tmp == STATE_ON.intValue()) {
                            iswitches.put(key, STATE_ON);
                        }else{
                            iswitches.put(key, STATE_OFF);
                        }
                    }else{
                        iswitches.put(key, STATE_OFF);
                    }
                }
            } catch (Throwable ignore) {
                MLog.info("config", "getEdgeNNDetailSwitch() " + " exception");
            }
        }
        return iswitches;
    }

    /**
     * Refreshes both the model config and the detail map, then reads only sw.dl.1. Returns true
     * only when the detail config is loaded, keyId is present, and that value is exactly 1.
     */
    public static Boolean isDlEnabled(String keyId) {
        Boolean iswitch = false;
        EdgeConfigService.refreshEdgeNNVersion();
        EdgeConfigService.refreshEdgeNNDetailSwitch();

        if (!edgeDetailLoaded.get()) {
            return iswitch;
        } else {
            try {
                JSONObject s = edgeNNDetailConfigs.get(keyId);
                if (s.has("sw.dl.1")) {
                    int tmp = s.getInt("sw.dl.1");
                    if (tmp == STATE_ON.intValue()) {
                        iswitch = true;
                    }
                }
            } catch (Throwable ignore) {
                return iswitch;
            }
        }
        return iswitch;
    }

    /**
     * Reads the key "sensor" from the per-key object, which is a different key from the
     * sw.dlm.sensor entry reported by getEdgeNNDetailSwitches. An unknown keyId makes s null and
     * gives false.
     */
    public static boolean isSensorEnabled(String keyId) {
        boolean iswitch = false;
        EdgeConfigService.refreshEdgeNNDetailSwitch();

        if (!edgeDetailLoaded.get()) {
            return iswitch;
        } else {
            try {
                JSONObject s = edgeNNDetailConfigs.get(keyId);
                if (s.has("sensor")) {
                    int tmp = s.getInt("sensor");
                    if (tmp == STATE_ON.intValue()) {
                        iswitch = true;
                    }
                }
            } catch (Throwable ignore) {
                return iswitch;
            }
        }
        return iswitch;
    }

    /**
     * Returns true only when the XNN map holds sw.dlm.usexnn equal to 1. Integer.equals compares
     * values, so any other number or a missing key gives false.
     */
    public static boolean isXnnEnabled() {
        EdgeConfigService.refreshEdgeXnnSwitch();
        if (!xnnLoaded.get()) {
            return false;
        } else {
            try {
                if (xnnSwitches.containsKey("sw.dlm.usexnn") && xnnSwitches.get("sw.dlm.usexnn").equals(STATE_ON)) {
                    return true;
                }
            } catch (Throwable ignore) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern as isSensorEnabled, reading the key "behavior" from the per-key object.
     */
    public static boolean isBehaviorEnabled(String keyId) {
        boolean iswitch = false;
        EdgeConfigService.refreshEdgeNNDetailSwitch();

        if (!edgeDetailLoaded.get()) {
            return iswitch;
        } else {
            try {
                JSONObject s = edgeNNDetailConfigs.get(keyId);
                if (s.has("behavior")) {
                    int tmp = s.getInt("behavior");
                    if (tmp == STATE_ON.intValue()) {
                        iswitch = true;
                    }
                }
            } catch (Throwable ignore) {
                return iswitch;
            }
        }
        return iswitch;
    }

    /**
     * Once loaded, this returns the shared xnnSwitches map itself, so a caller's changes alter
     * what isXnnEnabled sees. Before loading, it returns a new empty map.
     */
    public static Map<String, Integer> getXnnSwitches() {
        EdgeConfigService.refreshEdgeXnnSwitch();
        MLog.info("config", "getEdgeNNDetailSwitch() done!");

        Map<String, Integer> xswitches = new HashMap<String, Integer>();
        if (!xnnLoaded.get()) {
            return xswitches;
        } else {
            xswitches = xnnSwitches;
        }
        return xswitches;
    }

    /**
     * Same as getXnnSwitches, for the interpreter switches; once loaded it again returns the
     * shared map.
     */
    public static Map<String, Integer> getInterpreterSwitches() {
        EdgeConfigService.refreshEdgeInterpreterSwitch();
        MLog.info("config", "getEdgeInterpreterSwitchConfig() done!");

        Map<String, Integer> xswitches = new HashMap<String, Integer>();
        if (!interpreterLoaded.get()) {
            return xswitches;
        } else {
            xswitches = interpreterSwitches;
        }
        return xswitches;
    }

    /**
     * Same merge rules as setEdgeNNConfig, applied to edgeNNDetailConfigs and edgeDetailLoaded.
     */
    public static void setEdgeDetailConfig(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(value);
            Iterator keys = config.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject detial = config.getJSONObject(key);
                edgeNNDetailConfigs.put(key, detial);
            }
            edgeDetailLoaded.set(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Values must be integers, such as {"sw.dlm.usexnn":1}. A non-integer value throws part way
     * through. The entries already put stay, and the loaded flag is left as it was.
     */
    public static void setXnnConfig(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(value);
            Iterator keys = config.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Integer aswitch = config.getInt(key);
                xnnSwitches.put(key, aswitch);
            }
            xnnLoaded.set(true);
        } catch (Throwable ignored) {
        }
    }

    public static void setInterpreterConfig(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(value);
            Iterator keys = config.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Integer aswitch = config.getInt(key);
                interpreterSwitches.put(key, aswitch);
            }
            interpreterLoaded.set(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns false on every call.
     */
    public static boolean isDisabled() {
        return Boolean.FALSE;
    }

    /**
     * While scanAttackSwitchLoaded is false, each call pulls SCAN_ATTACK_SWITCH through
     * ApseConfigService. A blank result keeps the current value, which starts as true. The
     * do/while(false) only gives the early break a target. Exceptions other than ThreadDeath from
     * the lookup reach the caller.
     */
    public static boolean isScanAttackEnabled() {
        do {
            if (scanAttackSwitchLoaded.get()) {
                break;
            }
            String value = ApseConfigService.getOnlineConfig("SCAN_ATTACK_SWITCH");
            MLog.info("config", "getScanAttackSwitch value " + value);
            if (StringTool.isNotBlank(value)) {
                setScanAttackSwitch(value);
            }
        } while (false);
        MLog.info("config", "getScanAttackSwitch return " + scanAttackSwitch);
        return scanAttackSwitch;
    }

    /**
     * The switch is on only when the value matches "true" ignoring case, so a pushed "1" turns it
     * off.
     */
    public static void setScanAttackSwitch(String value) {
        MLog.info("config", "setScanAttackSwitch value " + value);
        scanAttackSwitch = StringTool.equalsIgnoreCase("true", value);
    }

    /**
     * A blank value clears the config to an empty string instead of keeping the previous one,
     * unlike the JSON setters above.
     */
    public static void setScanAttackConfig(String config) {
        MLog.info("config", "setScanAttackConfig value " + config);
        do {
            if (StringTool.isBlank(config)) {
                scanAttackConfig = "";
                return;
            }
        } while (false);
        scanAttackConfig = config;
    }

    /**
     * Same lazy pattern as isScanAttackEnabled for SCAN_ATTACK_CONFIG. A blank online value leaves
     * the current string, which starts empty.
     */
    public static String getScanAttackConfig() {
        do {
            if (scanAttackConfigLoaded.get()) {
                break;
            }
            String value = ApseConfigService.getOnlineConfig("SCAN_ATTACK_CONFIG");
            MLog.info("config", "getScanAttackConfig value " + value);
            if (StringTool.isNotBlank(value)) {
                setScanAttackConfig(value);
            }
        } while (false);
        MLog.info("config", "getScanAttackConfig return " + scanAttackConfig);
        return scanAttackConfig;
    }

    public static void setStunSwitch(String value) {
        MLog.info("config", "setStunSwitch value " + value);
        stunSwitch = StringTool.equalsIgnoreCase("true", value);
    }

    public static void setEdgeConfig(String value) {
        MLog.info("config", "setEdgeConfig value " + value);
        try {
            JSONObject config = new JSONObject(value);
            if (config.has("risk_result_cache")) {
                config.getBoolean("risk_result_cache");
            }
        } catch (Throwable e) {
            MLog.info("config", "setEdgeConfig err");
        }
    }

    /**
     * Lazy read through EdgeConfigService rather than ApseConfigService, so exceptions from its
     * getConfig are not caught. The starting value 5 stays when the online value is blank.
     */
    public static int getEdgeKVStoreSwitch() {
        do {
            if (edgeKVStoreLoaded.get()) {
                break;
            }
            String value = EdgeConfigService.getEdgeConfig("EdgeKVStoreSwitch");
            MLog.info("config", "getEdgeKVStoreSwitch value " + value);
            if (StringTool.isNotBlank(value)) {
                setEdgeKVStoreSwitch(value);
            }
        } while (false);
        return edgeKVStoreSwitch;
    }

    public static void setEdgeKVStoreSwitch(String value) {
        MLog.info("config", "setEdgeKVStoreSwitch value " + value);
        edgeKVStoreSwitch = StringTool.parseIntOr(value, edgeKVStoreSwitch);
    }

    /**
     * Lazy read of deviceidSafeStoreSwitch through ApseConfigService. The starting value 1 stays
     * while the online value is blank.
     */
    public static int getDeviceidLocalStoreSwitch() {
        do {
            if (deviceidLocalStoreLoaded.get()) {
                break;
            }
            String value = ApseConfigService.getOnlineConfig("deviceidSafeStoreSwitch");
            MLog.info("config", "getDeviceidLocalStoreSwitch value " + value);
            if (StringTool.isNotBlank(value)) {
                setDeviceidLocalStoreSwitch(value);
            }
        } while (false);
        return deviceidLocalStoreSwitch;
    }

    public static void setDeviceidLocalStoreSwitch(String value) {
        MLog.info("config", "setDeviceidLocalStoreSwitch value " + value);
        deviceidLocalStoreSwitch = StringTool.parseIntOr(value, deviceidLocalStoreSwitch);
    }

    public static void setDeviceidLocalStoreSDSwitch(String value) {
        MLog.info("config", "setDeviceidLocalStoreSDSwitch value " + value);
    }

    public static void setEdgeLocalStoreSwitch(String value) {
        MLog.info("config", "setEdgeLocalStoreSwitch value " + value);
        edgeLocalStoreSwitch = StringTool.parseIntOr(value, edgeLocalStoreSwitch);
    }

    /**
     * Lazy read of EdgeLocalStoreSwitch through EdgeConfigService, keeping the starting value 1 on
     * a blank result.
     */
    public static int getEdgeLocalStoreSwitch() {
        do {
            if (edgeLocalStoreLoaded.get()) {
                break;
            }
            String value = EdgeConfigService.getEdgeConfig("EdgeLocalStoreSwitch");
            MLog.info("config", "getEdgeLocalStoreSwitch value " + value);
            if (StringTool.isNotBlank(value)) {
                setEdgeLocalStoreSwitch(value);
            }
        } while (false);
        return edgeLocalStoreSwitch;
    }

    public static void setEdgeFGBGSwitch(String value) {
        MLog.info("config", "setEdgeFGBGSwitch value " + value);
        edgeFGBGSwitch = StringTool.parseIntOr(value, edgeFGBGSwitch);
    }

    /**
     * Lazy read of EdgeFGBGSwitch through EdgeConfigService, keeping the starting value 1 on a
     * blank result.
     */
    public static int getEdgeFGBGSwitch() {
        do {
            if (edgeFGBGLoaded.get()) {
                break;
            }
            String value = EdgeConfigService.getEdgeConfig("EdgeFGBGSwitch");
            MLog.info("config", "getNearSwitch value " + value);
            if (StringTool.isNotBlank(value)) {
                setEdgeFGBGSwitch(value);
            }
        } while (false);
        return edgeFGBGSwitch;
    }

    public static void setEdgeNearSwitch(String value) {
        MLog.info("config", "setEdgeNearSwitch value " + value);
        edgeNearSwitch = StringTool.parseIntOr(value, edgeNearSwitch);
    }

    public static void setEdgeLightSwitch(String value) {
        MLog.info("config", "setEdgeLightSwitch value " + value);
        edgeLightSwitch = StringTool.parseIntOr(value, edgeLightSwitch);
    }

    public static void setEdgeCashierSwitch(String value) {
        MLog.info("config", "setEdgeCashierSwitch value " + value);
        edgeCashierSwitch = StringTool.parseIntOr(value, edgeCashierSwitch);
    }

    /**
     * Lazy read of EdgeCashierSwitch through EdgeConfigService, keeping the starting value 0 on a
     * blank result.
     */
    public static int getEdgeCashierSwitch() {
        do {
            if (edgeCashierLoaded.get()) {
                break;
            }
            String value = EdgeConfigService.getEdgeConfig("EdgeCashierSwitch");
            MLog.info("config", "getEdgeCashierSwitch value " + value);
            if (StringTool.isNotBlank(value)) {
                setEdgeCashierSwitch(value);
            }
        } while (false);
        return edgeCashierSwitch;
    }
}
