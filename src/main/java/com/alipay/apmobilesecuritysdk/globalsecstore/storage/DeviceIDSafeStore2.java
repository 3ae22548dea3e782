/*
 * Keeps one JSON document, encrypted with SecStore, in the shared preference "deviceLocal" under
 * the key "deviceId". getStoreAll reads and decrypts it, saveDeviceId encrypts and writes it, and
 * setStore does a read-modify-write of one value inside one app's entry. Decryption also records a
 * copy-check flag under "cpflag" in the GlobalCache group "COMMON_APPNAME", keeping only the first
 * value set. Reads and updates are skipped while the local store switch from Constants is 0.
 */
package com.alipay.apmobilesecuritysdk.globalsecstore.storage;

import com.alipay.apmobilesecuritysdk.secstore.face.SecEncryptResult;
import com.alipay.apmobilesecuritysdk.secstore.face.SecStore;
import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.apmobilesecuritysdk.tool.store.system.SharePreferenceStorage;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import org.json.JSONObject;

//this is a safe store class for device id
public class DeviceIDSafeStore2 {

    /**
     * Returns 0 on every path, so callers cannot learn from the result whether encryption or the
     * write succeeded.
     */
    public static int saveDeviceId(final String value) {
        MLog.info("store", "setStoreAll");

        // A blank value leaves the existing preference untouched.
        if (StringTool.isNotBlank(value)) {

            // The second argument "deviceId" is the same one getStoreAll passes to
            // safeDecryptLocal.
            SecEncryptResult enc = SecStore.safeEncryptLocal(value, "deviceId");
            if(enc.errCodeDetail!=0){
                Mdap.reportNewFeatures("setCpCheck2.0_"+enc.errCode+"_"+enc.errCodeDetail);
            }
            // Stays empty unless encryption reports SEC_STORE_OK, so any error code writes an
            // empty string over the previously stored document.
            String saveVaule = "";
            switch (enc.errCode) {
                case SecStore.SEC_STORE_OK:
                    saveVaule = enc.value;
                    break;
                case SecStore.SEC_STORE_CP:
                    MLog.error("store", "设备指纹安全存储 被拷贝");
                    break;
                case SecStore.SEC_STORE_ERR:
                    MLog.error("store", "设备指纹安全存储 读取异常");
                    break;
                case SecStore.SEC_STORE_DEGRADE_ERR:
                    MLog.error("store", "设备指纹安全存储 降级");
                    break;
                default:
                    MLog.error("store", "设备指纹安全存储 未知异常");
                    break;
            }
            // Written on every non-blank call, whether or not encryption succeeded.
            SharePreferenceStorage.putString(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), "deviceLocal", "deviceId", saveVaule);
        }
        return 0;

    }

    /**
     * Returns "" when the switch is 0, when nothing is stored, or when decryption returns any code
     * other than SEC_STORE_OK.
     */
    public static String getStoreAll() {

        String str = "";
        if (Constants.getDeviceidLocalStoreSwitch()==0) {

            MLog.info("store", "getDeviceidLocalStoreSwitch if off");
            return str;
        }

        MLog.info("store", "getStoreAllBase");

        String deId = "";
        // The default "" here also covers the case where clearStore has removed the key.
        String value = SharePreferenceStorage.getString(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), "deviceLocal", "deviceId", "");
        if (StringTool.isNotBlank(value)) {

            SecEncryptResult dec = SecStore.safeDecryptLocal(value, "deviceId");
            // Only the first result recorded since cpflag was last blank is kept; later
            // decryptions do not overwrite it.
            if(StringTool.isBlank(GlobalCache.getValue("COMMON_APPNAME", "cpflag"))){
                GlobalCache.putValue("COMMON_APPNAME", "cpflag", dec.errCodeDetail+"");
            }
            if(dec.errCodeDetail!=0){
                Mdap.reportNewFeatures("getCpCheck2.0_"+dec.errCode+"_"+dec.errCodeDetail);
            }
            switch (dec.errCode) {
                case SecStore.SEC_STORE_OK:
                    deId = dec.value;
                    break;
                case SecStore.SEC_STORE_CP:
                    MLog.error("store", "设备指纹安全存储 被拷贝");
                    break;
                case SecStore.SEC_STORE_ERR:
                    MLog.error("store", "设备指纹安全存储 读取异常");
                    break;
                case SecStore.SEC_STORE_DEGRADE_ERR:
                    MLog.error("store", "设备指纹安全存储 降级");
                    break;
                default:
                    MLog.error("store", "设备指纹安全存储 未知异常");
                    break;
            }
        }else{
            // With nothing stored, a fixed code is recorded instead of a decryption result, again
            // only if cpflag is still blank.
            if(StringTool.isBlank(GlobalCache.getValue("COMMON_APPNAME", "cpflag"))){
                GlobalCache.putValue("COMMON_APPNAME", "cpflag", "-15023");
            }
        }
        return deId;

    }


    //set store, must appkey and valuekey
    public static boolean setStore(String appName, String valueKey, String value) {
        // Returns true without writing while the switch is 0, and false only when reading or
        // building the JSON throws. Because getStoreAll returns "" after a failed decryption, the
        // update then starts from an empty document and only this app's entry remains.
        boolean b = true;
        if (Constants.getDeviceidLocalStoreSwitch()==0) {
            return b;
        }
        if (StringTool.isBlank(appName)) {
            appName = "alipayMaster";
        }
        try {

            // getStoreAll is consulted every time, so the switch is checked once here and again
            // inside it.
            String allStoreString = getStoreAll();
            JSONObject allStoreObj;
            if (StringTool.isNotBlank(allStoreString)) {
                allStoreObj = new JSONObject(allStoreString);
            } else {
                allStoreObj = new JSONObject();
            }
            JSONObject appObj;
            if (allStoreObj.has(appName)) {
                appObj = allStoreObj.getJSONObject(appName);
            } else {
                appObj = new JSONObject();
            }
            // Example: stored {"a":{"x":"1"}} and setStore("a","y","2") produce
            // {"a":{"x":"1","y":"2"}}; an existing "y" would be replaced.
            appObj.put(valueKey, value);
            allStoreObj.put(appName, appObj);
            // Its result is not checked, so a failed encryption still leaves this method returning
            // true.
            DeviceIDSafeStore2.saveDeviceId(allStoreObj.toString());
        }catch (Throwable e){
            b = false;
            MLog.error("store", "setStore exception " + e.toString());
        }
        return b;
    }

    /**
     * Only the stored preference is removed; values already copied into GlobalCache remain.
     */
    public static void clearStore() {

        SharePreferenceStorage.removeString(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), "deviceLocal", "deviceId");
    }



}
