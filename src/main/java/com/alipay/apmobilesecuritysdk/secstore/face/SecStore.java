/*
 * Front layer over the native secure store, offering key/value operations and local
 * encrypt/decrypt through SecStoreNativeBridge, with native result codes translated into the
 * public SEC_STORE_* constants. The key/value methods build the native key as storeLabel + "_" +
 * key and check a local-store switch from Constants before calling native code; they report each
 * outcome through Mdap. The encrypt/decrypt pair resolves a file path from an alias, cached in the
 * static path map. It also reads remote switches that can accept recall results or fall back to a
 * Base64 value with a prefix. Native exceptions are caught and returned as codes or result fields.
 */
package com.alipay.apmobilesecuritysdk.secstore.face;

import android.os.Build;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreNativeBridge;
import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreResult;
import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.encode.Base64Encode;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.tool.AppTool;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全存储面向层
 */
public class SecStore {

    /**
     * Maps each alias to its resolved directory or file path; it is filled by getFilePath and
     * guarded by that method's class lock.
     */
    private static Map<String, String> path;

    static {
        path = new HashMap<String, String>();
        String serial = "";
        try {
            // Build.SERIAL is read below API 26 and Build.getSerial from API 26 on; getSerial can
            // throw without the needed permission, and any failure leaves the serial empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else {
                serial = Build.getSerial();
            }
        } catch (Throwable e) {
        }
        //将设备序列号写入native缓存 (guarded: without the native library the class must still load)
        try {
            // Pushes the serial into the native cache once, when the class is initialized; the
            // catch keeps class loading from failing if native code is unavailable.
            SecStoreNativeBridge.setCache("edgeCpcheck2", serial);
        } catch (Throwable e) {
        }
    }

    /**
     * Public outcome codes: 0 is success, and the 1000x values are the error classes this class
     * maps native codes onto.
     */
    public static final int SEC_STORE_OK = 0;
    public static final int SEC_STORE_NOT_FOUND = 10001;
    public static final int SEC_STORE_CP = 10002;
    public static final int SEC_STORE_ERR = 10003;
    public static final int SEC_STORE_PARAM_ERR = 10004;
    public static final int SEC_STORE_DEGRADE_ERR = 10005;
    public static final int SEC_STORE_EXCEPTION_ERR = 10006;

    /**
     * 一些底层存储或者读取的错误码
     */
    private static final int EDGE_STORE2_OK = 0;
    /**
     * Native codes that safeEncryptLocal treats specially: RECALL_OK can still carry a usable
     * value, and MEM_ERR and PARAM_ERR allow the degrade fallback.
     */
    private static final int EDGE_STORE2_MEM_ERR = -15002;
    private static final int EDGE_STORE2_RECALL_OK = -15020;
    private static final int EDGE_STORE2_PARAM_ERR = -15004;

    /**
     * 统一设置安全存储对外方法值
     * @param key        UserId
     * @param value      UserId关联值
     * @param storeLabel 安全存储的标识
     */
    public static int setSafeStore(String key, String value, String storeLabel) {
        // Returns -1 for a blank argument, SEC_STORE_ERR when the local-store switch is off, and
        // -2 when native code throws; otherwise the native code is passed through unchanged. For
        // example, key "u1" with label "acct" is stored as "acct_u1" in the AppTool.getScEdgeDir
        // directory.
        int r = -1;
        if (!StringTool.isBlank(key) && !StringTool.isBlank(value) && !StringTool.isBlank(storeLabel)) {

            // A switch value of 0 stops every key/value method in this class from calling native
            // code.
            if(Constants.getEdgeLocalStoreSwitch() == 0){
                r = SEC_STORE_ERR;
            }else{
                try {
                    r = SecStoreNativeBridge.setKV(AppTool.getScEdgeDir(), storeLabel + "_" + key, value, SecStoreNativeBridge.SEC_STORE_LOCAL);
                    Mdap.reportSafeStore("set", storeLabel, String.valueOf(r));
                } catch (Throwable e) {
                    Mdap.reportSafeStore("set", storeLabel, String.valueOf(-2));
                    r = -2;
                }
            }

        } else {
            MLog.error("store", "param err");
        }

        return r;
    }

    /**
     * 统一获取安全存储对外方法值
     * @param key        UserID
     * @param storeLabel 安全存储的标识
     * @return 0值正确。非0为错误码
     */
    public static SecStoreResult getSafeStore(String key, String storeLabel) {
        // Returns null for blank arguments, or when native code throws or returns null. Otherwise
        // errCode is SEC_STORE_OK with the native value, or a mapped error code with the value
        // emptied.
        SecStoreResult r = null;
        if (!StringTool.isBlank(key) && !StringTool.isBlank(storeLabel)) {
            if(Constants.getEdgeLocalStoreSwitch() == 0){
                r = new SecStoreResult();
                r.errCode = SEC_STORE_ERR;
                r.value = "";
            }else{
                try {
                    r = SecStoreNativeBridge.getKV(AppTool.getScEdgeDir(), storeLabel + "_" + key, SecStoreNativeBridge.SEC_STORE_LOCAL);
                    if (r != null){
                        // The raw native code is reported before it is rewritten below.
                        Mdap.reportSafeStore("get", storeLabel, String.valueOf(r.errCode));
                        if(r.errCode != EDGE_STORE2_OK) {
                            // Mapping: -10005 becomes SEC_STORE_NOT_FOUND and -13001 or -13006
                            // become SEC_STORE_CP; in every error branch the value is blanked.
                            if (-10005 == r.errCode) {
                                r.errCode = SEC_STORE_NOT_FOUND;
                                r.value = "";
                            } else if (-13001 == r.errCode || -13006 == r.errCode){
                                r.errCode = SEC_STORE_CP;
                                r.value = "";
                            } else if (-10016 == r.errCode){
                                // This code becomes SEC_STORE_CP only from API 24 (N); on older
                                // releases the raw native code stays in errCode and only the value
                                // is cleared.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    r.errCode = SEC_STORE_CP;
                                }
                                r.value = "";
                            } else {
                                // Any other nonzero native code collapses to SEC_STORE_ERR.
                                r.errCode = SEC_STORE_ERR;
                                r.value = "";
                            }
                        }
                    } else {
                        r = null;
                        Mdap.reportSafeStore("get", storeLabel, String.valueOf(-2));
                    }
                } catch (Throwable e) {
                    r = null;
                    Mdap.reportSafeStore("get", storeLabel, String.valueOf(-2));
                }
            }
        } else {
            MLog.error("store", "param err");
        }
        return r;
    }

    /**
     * 统一删除安全存储对外方法值
     * @param key          UserID
     * @param storeLabel   安全存储的标识
     * @return 0值正确。非0为错误码
     */
    public static int delSafeStore(String key, String storeLabel) {
        // Follows setSafeStore's conventions: -1 for blank arguments, SEC_STORE_ERR when the
        // switch is off, -2 when native code throws, and otherwise the native code.
        int r = -1;
        if (!StringTool.isBlank(key) && !StringTool.isBlank(storeLabel)) {

            if(Constants.getEdgeLocalStoreSwitch() == 0){
                r = SEC_STORE_ERR;
            }else{
                try {
                    r = SecStoreNativeBridge.delKV(AppTool.getScEdgeDir(), storeLabel + "_" + key, SecStoreNativeBridge.SEC_STORE_LOCAL);
                    Mdap.reportSafeStore("del", storeLabel, String.valueOf(r));
                } catch (Throwable e) {
                    Mdap.reportSafeStore("del", storeLabel, String.valueOf(-2));
                    r = -2;
                }
            }
        } else {
            MLog.error("store", "param err");
        }

        return r;
    }


    /**
     * Like setSafeStore, but writes under the caller's filePath instead of the default directory,
     * so filePath must also be non-blank.
     */
    public static int setSafeStorePath(String filePath, String key, String value, String storeLabel) {
        int r = -1;
        if (!StringTool.isBlank(key) && !StringTool.isBlank(value) && !StringTool.isBlank(storeLabel) && !StringTool.isBlank(filePath)) {

            if(Constants.getEdgeLocalStoreSwitch() == 0){
                r = SEC_STORE_ERR;
            }else{
                try {
                    r = SecStoreNativeBridge.setKV(filePath, storeLabel + "_" + key, value, SecStoreNativeBridge.SEC_STORE_LOCAL);
                    Mdap.reportSafeStore("set", storeLabel, String.valueOf(r));
                } catch (Throwable e) {
                    Mdap.reportSafeStore("set", storeLabel, String.valueOf(-2));
                    r = -2;
                }
            }
        } else {
            MLog.error("store", "param err");
        }

        return r;
    }

    /**
     * 统一获取安全存储对外方法值
     * @param filePath     文件路径
     * @param key          UserID
     * @param storeLabel   安全存储的标识
     * @return 0值正确。非0为错误码
     */
    public static SecStoreResult getSafeStorePath(String filePath, String key, String storeLabel) {
        // Uses the same code mapping and null cases as getSafeStore, but reads from the given
        // filePath.
        SecStoreResult r = null;
        if (!StringTool.isBlank(key) && !StringTool.isBlank(storeLabel) && !StringTool.isBlank(filePath)) {
            if(Constants.getEdgeLocalStoreSwitch() == 0){
                r = new SecStoreResult();
                r.errCode = SEC_STORE_ERR;
                r.value = "";
            }else{
                try {
                    r = SecStoreNativeBridge.getKV(filePath, storeLabel + "_" + key, SecStoreNativeBridge.SEC_STORE_LOCAL);
                    if (r != null){
                        Mdap.reportSafeStore("get", storeLabel, String.valueOf(r.errCode));
                        if(r.errCode != EDGE_STORE2_OK) {
                            if (-10005 == r.errCode) {
                                r.errCode = SEC_STORE_NOT_FOUND;
                                r.value = "";
                            } else if (-13001 == r.errCode || -13006 == r.errCode){
                                r.errCode = SEC_STORE_CP;
                                r.value = "";
                            } else if (-10016 == r.errCode){
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    r.errCode = SEC_STORE_CP;
                                }
                                r.value = "";
                            } else {
                                r.errCode = SEC_STORE_ERR;
                                r.value = "";
                            }
                        }
                    } else {
                        r = null;
                        Mdap.reportSafeStore("get", storeLabel, String.valueOf(-2));
                    }
                } catch (Throwable e) {
                    r = null;
                    Mdap.reportSafeStore("get", storeLabel, String.valueOf(-2));
                }
            }
        } else {
            MLog.error("store", "param err");
        }
        return r;
    }

    /**
     * 统一删除安全存储对外方法值
     * @param filePath     文件路径
     * @param key          UserID
     * @param storeLabel   安全存储的标识
     * @return 0值正确。非0为错误码
     */
    public static int delSafeStorePath(String filePath, String key, String storeLabel) {
        // Path-based twin of delSafeStore with the same return codes.
        int r = -1;
        if (!StringTool.isBlank(key) && !StringTool.isBlank(storeLabel) && !StringTool.isBlank(filePath)) {

            if(Constants.getEdgeLocalStoreSwitch() == 0){
                r = SEC_STORE_ERR;
            }else{
                try {
                    r = SecStoreNativeBridge.delKV(filePath, storeLabel + "_" + key, SecStoreNativeBridge.SEC_STORE_LOCAL);
                    Mdap.reportSafeStore("del", storeLabel, String.valueOf(r));
                } catch (Throwable e) {
                    Mdap.reportSafeStore("del", storeLabel, String.valueOf(-2));
                    r = -2;
                }
            }
        } else {
            MLog.error("store", "param err");
        }

        return r;
    }



    /**
     * 本地安全加密
     */
    public static SecEncryptResult safeEncryptLocal(String value, String filePathAlias) {
        // errCode holds the public outcome. errCodeDetail holds the raw native code, or the
        // parameter, degrade or exception marker.
        SecEncryptResult ret = new SecEncryptResult();
        String filePath = getFilePath(filePathAlias);
        if (StringTool.isBlank(filePath) || StringTool.isBlank(value)) {
            ret.errCode = SEC_STORE_PARAM_ERR;
            ret.errCodeDetail = SEC_STORE_PARAM_ERR;
            ret.value = "";
            return ret;
        }

        // isLocal comes from a remote switch and falls back to SEC_STORE_ORIGINAL (0) when the
        // value does not parse.
        int isLocal = StringTool.parseIntOr(GlobalConfig.getGlobalSwitch("secStoreLocalInfoSwitch"), SecStoreNativeBridge.SEC_STORE_ORIGINAL);

        String recallSwitch = GlobalConfig.getGlobalSwitch("secStoreRecallSwitch");
        String degradeSwitch = GlobalConfig.getGlobalSwitch("secStoreDegradeSwitch");

        try {
            // r is used without a null check; a null result throws and is handled by the catch as
            // SEC_STORE_EXCEPTION_ERR.
            SecStoreResult r = SecStoreNativeBridge.safeEncrypt(filePath, value, isLocal);
            ret.errCodeDetail = r.errCode;
            switch (ret.errCodeDetail){
                case EDGE_STORE2_OK:
                    ret.errCode = SEC_STORE_OK;
                    ret.value = r.value;
                    break;
                case EDGE_STORE2_RECALL_OK:
                    // A recall result counts as success only when the recall switch is "1".
                    if(recallSwitch.equals("1")){
                        ret.errCode = SEC_STORE_OK;
                        ret.value = r.value;
                    } else {
                        ret.errCode = SEC_STORE_ERR;
                        ret.value = "";
                    }
                    break;
                case EDGE_STORE2_MEM_ERR:
                case EDGE_STORE2_PARAM_ERR:
                    if(degradeSwitch.equals("1")) {
                        // Degrade fallback: the plaintext is only Base64-encoded behind an AUX_
                        // prefix, and safeDecryptLocal decodes such values without native code.
                        ret.value = "AUX_" + Base64Encode.encode(value.getBytes());
                        // errCode reports success while errCodeDetail records that the value was
                        // degraded.
                        ret.errCodeDetail = SEC_STORE_DEGRADE_ERR;
                        ret.errCode = SEC_STORE_OK;
                    }else{
                        ret.errCode = SEC_STORE_ERR;
                        ret.value = "";
                    }
                    break;
                default:
                    ret.errCode = SEC_STORE_ERR;
                    ret.value = "";
                    break;
            }
        } catch (Throwable e) {
            ret.errCode = SEC_STORE_EXCEPTION_ERR;
            ret.errCodeDetail = SEC_STORE_EXCEPTION_ERR;
            // When native code throws and the degrade switch is on, an EXC_ prefixed Base64 value
            // is returned, yet errCode still reports SEC_STORE_EXCEPTION_ERR.
            if ("1".equals(degradeSwitch)) {
                ret.value = "EXC_" + Base64Encode.encode(value.getBytes());
            } else {
                ret.value = "";
            }
        }
        return ret;
    }

    /**
     * 本地安全解密
     */
    public static SecEncryptResult safeDecryptLocal(String encryptValue, String filePathAlias) {
        // Values with an AUX_ or EXC_ prefix are decoded locally and never reach native code; any
        // other value goes to safeDecrypt. Decoding a prefixed value needs the degrade switch set
        // to "1". Otherwise the result is SEC_STORE_ERR, with errCodeDetail still set to
        // SEC_STORE_DEGRADE_ERR.
        SecEncryptResult ret = new SecEncryptResult();
        String filePath = getFilePath(filePathAlias);
        if (StringTool.isBlank(filePath) || StringTool.isBlank(encryptValue)) {
            ret.errCode = SEC_STORE_PARAM_ERR;
            ret.errCodeDetail = SEC_STORE_PARAM_ERR;
            ret.value = "";
            return ret;
        }

        int isLocal = StringTool.parseIntOr(GlobalConfig.getGlobalSwitch("secStoreLocalInfoSwitch"), SecStoreNativeBridge.SEC_STORE_ORIGINAL);

        String recallSwitch = GlobalConfig.getGlobalSwitch("secStoreRecallSwitch");
        String degradeSwitch = GlobalConfig.getGlobalSwitch("secStoreDegradeSwitch");

        try {
            // An input shorter than four characters, such as "abc", makes substring throw, and the
            // catch reports it as SEC_STORE_EXCEPTION_ERR.
            String auxStr = encryptValue.substring(0, 4);
            if(auxStr.equals("AUX_")){
                if(degradeSwitch.equals("1")){
                    ret.errCode = SEC_STORE_OK;
                    ret.errCodeDetail = SEC_STORE_DEGRADE_ERR;
                    // new String uses the platform default charset, matching the getBytes() call
                    // that produced the prefixed value.
                    ret.value = new String(Base64Encode.decode(encryptValue.substring(4, encryptValue.length())));
                } else {
                    ret.errCode = SEC_STORE_ERR;
                    ret.errCodeDetail = SEC_STORE_DEGRADE_ERR;
                    ret.value = "";
                }
            } else if(auxStr.equals("EXC_")){
                if(degradeSwitch.equals("1")){
                    ret.errCode = SEC_STORE_OK;
                    ret.errCodeDetail = SEC_STORE_DEGRADE_ERR;
                    ret.value = new String(Base64Encode.decode(encryptValue.substring(4, encryptValue.length())));
                } else {
                    ret.errCode = SEC_STORE_ERR;
                    ret.errCodeDetail = SEC_STORE_DEGRADE_ERR;
                    ret.value = "";
                }
            } else {
                SecStoreResult r = SecStoreNativeBridge.safeDecrypt(filePath, encryptValue, isLocal);
                ret.errCodeDetail = r.errCode;
                // Unlike encryption, no native code leads to a degrade path here; only OK, or a
                // recall with the switch on, yields SEC_STORE_OK.
                switch (r.errCode){
                    case EDGE_STORE2_OK:
                        ret.errCode = SEC_STORE_OK;
                        ret.value = r.value;
                        break;
                    case EDGE_STORE2_RECALL_OK:
                        if(recallSwitch.equals("1")){
                            ret.errCode = SEC_STORE_OK;
                            ret.value = r.value;
                        } else {
                            ret.errCode = SEC_STORE_ERR;
                            ret.value = "";
                        }
                        break;
                    default:
                        ret.errCode = SEC_STORE_ERR;
                        ret.value = "";
                        break;
                }
            }
        } catch (Throwable e) {
            ret.errCode = SEC_STORE_EXCEPTION_ERR;
            ret.errCodeDetail = SEC_STORE_EXCEPTION_ERR;
            ret.value = "";
        }
        return ret;
    }


    /**
     * Resolves an alias to a path under the app's shared_prefs directory and caches it. It returns
     * "" for a blank alias or on any failure. Failures are not cached, so the next call tries
     * again.
     */
    private synchronized static String getFilePath(String pathAlias) {
        String filePath = "";
        if (StringTool.isBlank(pathAlias)) {
        } else if (path.containsKey(pathAlias)) {
            filePath = path.get(pathAlias);
        } else {
            // 创建文件
            try {
                // deviceId is the only alias that resolves to the directory itself, and no file is
                // created for it; any other alias becomes a file inside the directory.
                if ("deviceId".equals(pathAlias)){
                    //获取文件路径
                    filePath = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext().getFilesDir().getParent() + File.separator + "shared_prefs";
                } else {
                    //获取文件路径
                    filePath = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext().getFilesDir().getParent() + File.separator + "shared_prefs" + File.separator + pathAlias;
                    File file = new File(filePath);
                    if (!file.exists()) {
                        MLog.error("store", filePath + " no exit");
                        // A new file gets its own path string as content, and the finally block
                        // closes the stream even if the write fails.
                        file.createNewFile();
                        FileOutputStream fileOutput = new FileOutputStream(file);
                        try {
                            fileOutput.write(filePath.getBytes());
                        } finally {
                            fileOutput.close();
                        }
                    } else {
                        MLog.info("store", filePath + "exit");
                    }
                }
                MLog.info("store", filePath);
                path.put(pathAlias, filePath);
            } catch (Throwable e) {
                filePath = "";
            }
        }
        return filePath;
    }
}
