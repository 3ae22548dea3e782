/*
 * Mirrors the encrypted document from DeviceIDSafeStore2 into GlobalCache, keyed by app name and
 * value key, and serves reads from that cache. loadCache fills the cache once from the stored
 * document, saveResponse merges a server response into both cache and document, and putStore
 * writes one value through the store before updating the cache. The keys AC4, umidToken and
 * apse_degrade always go to the shared "COMMON_APPNAME" group instead of the app's own, and an
 * "act" value is also handed to SecStoreNativeBridge. A blank app name means "alipayMaster".
 */
package com.alipay.apmobilesecuritysdk.globalsecstore.storage;

import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreNativeBridge;
import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIDSafeStoreCache {

    /**
     * Set only after a non-empty document is parsed without error; clear does not reset it, so a
     * later loadCache still returns early.
     */
    private static AtomicBoolean loaded = new AtomicBoolean(false);


    public static void loadCache(){

        if(loaded.get()){
            return;
        }
        // When this is blank (switch off, nothing stored, or failed decryption), loaded stays
        // false and the next call tries again.
        String value = DeviceIDSafeStore2.getStoreAll();
        MLog.info("store", "allStore empty:" + StringTool.isBlank(value) + " allStore end");
        try {
            if (StringTool.isNotBlank(value)) {
                JSONObject allStoreObj = new JSONObject(value);
                Iterator appKeys = allStoreObj.keys();
                while (appKeys.hasNext()) {
                    String appKey = (String) appKeys.next();
                    JSONObject appValues = allStoreObj.getJSONObject(appKey);
                    Iterator valueKeys = appValues.keys();
                    while (valueKeys.hasNext()) {
                        String valueKey = (String) valueKeys.next();
                        String valueVaule = appValues.getString(valueKey);
                        //load cache
                        GlobalCache.putValue(appKey, valueKey, valueVaule);
                        // loadCache passes the key itself ("act") to setCache, the same name
                        // saveResponse uses.
                        if (isActKey(valueKey)) {
                            SecStoreNativeBridge.setCache(valueKey, valueVaule);
                        }
                    }
                }
                // Any parse error thrown before this leaves loaded false, but entries copied
                // before the error remain in GlobalCache.
                loaded.set(true);
            }
        }catch (Throwable e){
            MLog.error("store", e.toString());
        }
    }

    /**
     * Returns true without storing when the switch is 0, false for a null model or a
     * JSONException, and true otherwise.
     */
    public static boolean saveResponse(String appName, JSONObject responseModel) {
        if(Constants.getDeviceidLocalStoreSwitch()==0){
            return true;
        }
        if (responseModel == null) {
            MLog.error("store", "responseModel is NULL");
            return false;
        }
        boolean allSync = true;
        try {
            // The nine getString calls for the appObj puts run before any GlobalCache write, so a
            // missing field throws JSONException and returns false with cache and store unchanged.
            String realAppName = resolveAppName(appName);
            // A blank or undecryptable document starts from an empty object, so the save then
            // keeps only this app and the common section.
            String allStoreString = DeviceIDSafeStore2.getStoreAll();
            JSONObject allStoreObj;
            if (StringTool.isNotBlank(allStoreString)) {
                allStoreObj = new JSONObject(allStoreString);
            } else {
                allStoreObj = new JSONObject();
            }
            JSONObject appObj;
            if (allStoreObj.has(realAppName)) {
                appObj = allStoreObj.getJSONObject(realAppName);
            } else {
                appObj = new JSONObject();
            }
            JSONObject commonObj;
            if(allStoreObj.has("COMMON_APPNAME")){
                commonObj = allStoreObj.getJSONObject("COMMON_APPNAME");
            }else{
                commonObj = new JSONObject();
            }
            //会拼各个value 要加("")
            appObj.put("apdid", responseModel.getString("apdid") + "");
            appObj.put("apdidToken", responseModel.getString("apdidToken") + "");
            appObj.put("dynamickey", responseModel.getString("dynamickey") +"");
            appObj.put("timeInterval", responseModel.getString("timeInterval") + "");
            appObj.put("url", responseModel.getString("url") + "");
            appObj.put("currentTime", responseModel.getString("currentTime") + "");
            appObj.put("extRespData", responseModel.getString("extRespData") + "");
            appObj.put("edgeSwitch", responseModel.getString("edgeSwitch") + "");
            appObj.put("agentSwitch", responseModel.getString("agentSwitch") + "");

            //这几个值要加到cache
            GlobalCache.putValue(realAppName, "apdid", responseModel.getString("apdid") + "");
            GlobalCache.putValue(realAppName, "apdidToken", responseModel.getString("apdidToken") + "");
            GlobalCache.putValue(realAppName, "dynamickey", responseModel.getString("dynamickey") + "");
            GlobalCache.putValue(realAppName, "timeInterval", responseModel.getString("timeInterval") + "");
            GlobalCache.putValue(realAppName, "url", responseModel.getString("url") + "");
            GlobalCache.putValue(realAppName, "currentTime", responseModel.getString("currentTime") + "");
            GlobalCache.putValue(realAppName, "extRespData", responseModel.getString("extRespData") + "");
            GlobalCache.putValue(realAppName, "edgeSwitch", responseModel.getString("edgeSwitch") + "");
            GlobalCache.putValue(realAppName, "agentSwitch", responseModel.getString("agentSwitch") + "");

            // extRespData has already been stored whole above; here its own keys are also spread
            // into the app entry and the cache.
            if (responseModel.getString("extRespData") != null && !"".equals(responseModel.getString("extRespData"))) {
                try {
                    //使用EXTRESPDATA的时候会吃掉错误直接过去
                    JSONObject respObj = new JSONObject(responseModel.getString("extRespData"));
                    Iterator valueKeys = respObj.keys();
                    while (valueKeys.hasNext()) {
                        String valueKey = (String) valueKeys.next();
                        String valueVaule = respObj.getString(valueKey);
                        StringTool.isNotBlank(valueKey);
                        appObj.put(valueKey, valueVaule);
                        //load cache
                        GlobalCache.putValue(realAppName, valueKey, valueVaule);
                        // A common key is written to both the app group and COMMON_APPNAME, so
                        // getStore finds it through the common group.
                        if(isCommonKey(valueKey)){
                            GlobalCache.putValue("COMMON_APPNAME", valueKey, valueVaule);
                            commonObj.put(valueKey, valueVaule);
                        }
                        // Only the key "act" reaches the native bridge.
                        if (isActKey(valueKey)) {
                            SecStoreNativeBridge.setCache("act", valueVaule);
                        }
                    }
                }catch (Throwable e){
                    //json error process
                }
            }
            // If parsing extRespData failed partway, the keys already copied are still saved here.
            allStoreObj.put(realAppName, appObj);
            allStoreObj.put("COMMON_APPNAME", commonObj);
            DeviceIDSafeStore2.saveDeviceId(allStoreObj.toString());
        } catch (JSONException e) {
            allSync = false;
            MLog.error("store", e.toString());
        }
        return allSync;
    }

    /**
     * A blank key is only logged and the lookup still runs. Only GlobalCache is read, so persisted
     * values are visible only after loadCache or saveResponse has filled it. Example: getStore("",
     * "AC4") reads COMMON_APPNAME/AC4, and a miss returns "".
     */
    public static String getStore(String appName, String valueKey) {
        if (StringTool.isBlank(valueKey)) {
            MLog.error("store", "appName " + appName + " key " + valueKey + " is null");
        }
        String realAppName = resolveAppName(appName);
        if (isCommonKey(valueKey)) {
            realAppName = "COMMON_APPNAME";
        }
        String value = "";
        value = GlobalCache.getValue(realAppName, valueKey);
        if (StringTool.isBlank(value)) {
            value = "";
            MLog.error("store", "appName " + realAppName + " key " + valueKey + " cache and store not found");
        }
        return value;

    }

    /**
     * Returns true when the cached value already equals the new one, since nothing is written
     * then.
     */
    public static boolean putStore(String appName, String valueKey, String value) {
        if (StringTool.isBlank(valueKey)) {
            MLog.error("store", "appName " + appName + " key " + valueKey + " is null");
        }
        boolean b = true;
        String realAppName = resolveAppName(appName);
        if (isCommonKey(valueKey)) {
            realAppName = "COMMON_APPNAME";
        }
        if (!GlobalCache.getValue(realAppName, valueKey).equals(value)) {
            // The store is written before the cache, so if setStore fails the cache keeps its old
            // value; with the switch at 0 setStore returns true and only the cache changes.
            if (DeviceIDSafeStore2.setStore(realAppName, valueKey, value)) {
                b = GlobalCache.putValue(realAppName, valueKey, value);
            } else {
                b = false;
                MLog.error("store", "appName " + realAppName + " key " + valueKey + " set store failed");
            }
        }
        return b;
    }

    /**
     * Removes the stored document and drops apdid and apdidToken from the default app's cache;
     * other cached keys and the loaded flag are left as they are.
     */
    public static void clear(){

        DeviceIDSafeStore2.clearStore();
        //ac4 不用清
        GlobalCache.deleteKey(resolveAppName(""), "apdid");
        GlobalCache.deleteKey(resolveAppName(""), "apdidToken");
    }

    /**
     * These three keys are stored in the shared COMMON_APPNAME group whatever app name the caller
     * passes.
     */
    private static boolean isCommonKey(String key){
        return StringTool.isNotBlank(key) && (key.equals("AC4") || key.equals("umidToken") || key.equals("apse_degrade"));
    }
    private static boolean isActKey(String key){
        return StringTool.isNotBlank(key) && (key.equals("act"));
    }

    /**
     * Maps a blank app name to the default, so "" and null both resolve to "alipayMaster".
     */
    private static String resolveAppName(String appName){
        return StringTool.isBlank(appName)?"alipayMaster":appName;
    }
}
