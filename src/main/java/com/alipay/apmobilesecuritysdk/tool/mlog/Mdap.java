/*
 * Builds behaviour tracking events and sends them through the behaviour logger to report utk and
 * apdid state, edge-engine results and collected feature data. Each report method picks a
 * BehaviorType and copies its userCaseId and seedId into a new Behavor through a private create
 * helper. It then fills up to three positional params, often a fixed label, the current time in
 * milliseconds and a payload, may add the "securityedgefeature" behaviour pro, and sends the
 * event. Most report methods are static synchronized, so they run one at a time on the class lock,
 * and every report method wraps the build and send in a catch of Throwable. sendAntEvent and
 * logBehavor/logBehavorPro follow their own paths.
 */
package com.alipay.apmobilesecuritysdk.tool.mlog;

import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.antevent.AntEvent;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Map;

/**
 * 通过埋点的方式上报 utk 和 apdid 的状态信息
 */
public class Mdap {

    /**
     * Classifies utk and reports at most one event. The checks run in order, so a non-printable
     * string becomes UC_UTK_NOTPRINT whatever its length. A printable 24-character value becomes
     * UC_UTK_24_ZEROS when it equals the zero string and UC_UTK_UTDID otherwise. A 32-character
     * value sends nothing. Anything else, such as null or a 20-character string, becomes
     * UC_UTK_ILLEGAL with the utk as param1.
     */
    public synchronized static void reportUtk(String utk) {

        try {
            Behavor behavor = null;

            if (utk != null && !StringTool.isAsciiPrintable(utk)) {
                behavor = createBehavor(BehaviorType.UC_UTK_NOTPRINT);
            } else if (utk != null && utk.length() == 24 && "000000000000000000000000".equals(utk)) {
                behavor = createBehavor(BehaviorType.UC_UTK_24_ZEROS);
            } else if (utk != null && utk.length() == 24) {
                behavor = createBehavor(BehaviorType.UC_UTK_UTDID);
            } else if (utk != null && utk.length() == 32) {
                behavor = null;
            } else {
                // For a null utk, param1 stays unset, because createBehavorWithParam skips null
                // values.
                behavor = createBehavorWithParam(BehaviorType.UC_UTK_ILLEGAL, utk);
            }

            // Only the 32-character branch leaves behavor null, so this guard is what suppresses
            // its event.
            if (behavor != null) {
                LoggerFactory.getBehavorLogger().event("", behavor);
            }

        } catch (Throwable e) {

        }

    }

    /**
     * Reports UC_APDID_LOCAL with apdid as param1, a utk classification label as param2, and "Y"
     * or "N" in param3 for whether apdidToken is non-blank. It uses the same branch order as
     * reportUtk. The only silent case is a printable 32-character utk with a token present. A
     * 32-character utk without a token is labelled "utk_illegal", the same as null or any other
     * length.
     */
    public synchronized static void reportApdid(String apdid, String apdidToken, String utk) {

        try {
            Behavor behavor = null;
            String token = "N";
            if (StringTool.isNotBlank(apdidToken)) {
                token = "Y";
            }
            if (utk != null && !StringTool.isAsciiPrintable(utk)) {
                behavor = createBehavorWithParams(BehaviorType.UC_APDID_LOCAL, apdid, "utk_notprint", token);
            } else if (utk != null && utk.length() == 24 && "000000000000000000000000".equals(utk)) {
                behavor = createBehavorWithParams(BehaviorType.UC_APDID_LOCAL, apdid, "utk_24_zeros", token);
            } else if (utk != null && utk.length() == 24) {
                behavor = createBehavorWithParams(BehaviorType.UC_APDID_LOCAL, apdid, "utk_utdid", token);
            } else if (utk != null && utk.length() == 32) {
                // Returning here skips the send below; every other branch assigns a non-null
                // behavor before reaching it.
                if (token.equals("Y")) {
                    return;
                } else {
                    behavor = createBehavorWithParams(BehaviorType.UC_APDID_LOCAL, apdid, "utk_illegal", token);
                }
            } else {
                behavor = createBehavorWithParams(BehaviorType.UC_APDID_LOCAL, apdid, "utk_illegal", token);
            }

            LoggerFactory.getBehavorLogger().event("", behavor);

        } catch (Throwable e) {

        }
    }

    /**
     * Not synchronized. Sends UC_SC_WARNS with errCode as param1 and items as param2 and leaves
     * param3 unset; a null argument leaves its param unset too.
     */
    public static void reportScWarning(String errCode, String items) {
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_SC_WARNS, errCode, items, null);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Same shape as reportScWarning, but reports UC_SC_ERRORS.
     */
    public static void reportScError(String errCode, String items) {
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_SC_ERRORS, errCode, items, null);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Builds a UC_APDID_LOCAL event with an empty label in param2 but sends it only while token
     * stays "N", that is, when apdidToken is blank. With a non-blank token nothing is reported.
     */
    public synchronized static void reportLocalApdid(String apdid, String apdidToken) {

        try {

            String token = "N";
            Behavor behavor = null;
            if (StringTool.isNotBlank(apdidToken)) {
                token = "Y";
            }
            behavor = createBehavorWithParams(BehaviorType.UC_APDID_LOCAL, apdid, "", token);

            if (!token.equals("Y")) {
                LoggerFactory.getBehavorLogger().event("", behavor);
            }

        } catch (Throwable e) {

        }

    }

    /**
     * Logs the values first, outside the try, then sends UC_EDGE_INIT_OK with errorCode, costTime
     * and versionCode as params 1 to 3. errDetail goes into the ext param "errDetail".
     * String.valueOf turns a null errorCode into the text "null", so param1 is always set.
     */
    public synchronized static void reportEdgeInitOk(String errorCode, long costTime, long versionCode, int errDetail) {
        MLog.info("mdap", BehaviorType.UC_EDGE_INIT_OK + " : " + "errorCode = " + errorCode + ", costTime = " + costTime + ", versionCode = " + versionCode);

        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_INIT_OK, String.valueOf(errorCode), String.valueOf(costTime), String.valueOf(versionCode));
            behavor.getExtParams().put("errDetail", String.valueOf(errDetail));
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Encodes both flags as "Y" or "N"; for example, ret=true and dex=false give param1 "Y" and
     * param2 "N". param3 stays unset.
     */
    public synchronized static void reportEdgeInitFail(boolean ret, boolean dex) {

        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_INIT_FAIL,
                    ret ? "Y" : "N", dex ? "Y" : "N", null);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Params 1 to 3 carry errorCode, costTime and oldCostTime. ua, stgyVer, sealedData and
     * errDetail travel only as ext params, and the log line leaves out sealedData and stgyVer.
     */
    public synchronized static void reportEdgeAskRisk(String errorCode, long costTime, long oldCostTime, String sealedData, String ua, String stgyVer, int errDetail) {
        MLog.info("mdap", BehaviorType.UC_EDGE_ASK_RISK + " : " + "ua = " + ua + ", errorCode = " + errorCode + ", costTime = " + costTime + ", oldCostTime = " + oldCostTime);
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_ASK_RISK, String.valueOf(errorCode), String.valueOf(costTime), String.valueOf(oldCostTime));
            behavor.getExtParams().put("ua", ua);
            behavor.getExtParams().put("stgyVer", stgyVer);
            behavor.getExtParams().put("sealedData", sealedData);
            behavor.getExtParams().put("errDetail", String.valueOf(errDetail));
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 上报埋点：上报机器学习模型名称
     */
    public synchronized static void reportLogicModel(String logicModel){
        MLog.info("mdap", BehaviorType.UC_EDGE_LOGIC_MODEL + " : " + "logicModel " + logicModel);
        // costTime is the wall-clock time in milliseconds at the call, not a duration. It becomes
        // param2, between the fixed label "logicModel" and the model name in param3.
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_LOGIC_MODEL, "logicModel", String.valueOf(costTime), logicModel);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 上报埋点： 端上最新特征
     */
    public synchronized static void reportNewFeatures(String newFeatures){
        MLog.info("mdap", BehaviorType.UC_EDGE_NEW_FEATURES + " : " + "newFeatures" + newFeatures);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_NEW_FEATURES, "EdgeNewFeatures", String.valueOf(costTime), newFeatures);
            // Tags the event with the "securityedgefeature" behaviour pro; reportLogicModel,
            // reportModelBuried and the scan, sensor and cp30 reporters leave it unset.
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 上报埋点：端上所有特则
     */
    public synchronized static void reportLocalDevicesFeatures(String featureData){
        // Logs the full featureData, which is then sent as param3 with the label "info" in param1
        // and the current time in param2.
        MLog.info("mdap", BehaviorType.UC_LOCAL_DEVICES_FEATURES + " : " + featureData);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_LOCAL_DEVICES_FEATURES, "info", String.valueOf(costTime), featureData);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    public synchronized static void reportModelBuried(String buriedData){
        // Uses the same label, time and payload layout as reportLocalDevicesFeatures, but without
        // the behaviour pro tag.
        MLog.info("mdap", BehaviorType.UC_EDGE_MODEL_BURIED + " : " + buriedData);
        long costTime  = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_MODEL_BURIED, "info", String.valueOf(costTime), buriedData);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 上报安全存储及数据拷贝提取的结果
     */
    public synchronized static void reportSafeStore(String otp, String bizType, String errCode) {
        // The log line carries only bizType and errCode; otp goes out as param1 of the event but
        // never appears in the local log.
        MLog.info("mdap", BehaviorType.UC_EDGE_SAFE_STORE + " : "
                + "bizType " + bizType + " errCode " + errCode);
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_SAFE_STORE, otp, bizType, errCode);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }


    /**
     * 扫描数据
     */
    public synchronized static void reportScanData(String scanData){
        MLog.info("mdap", BehaviorType.UC_EDGE_SCAN_DATA + " : " + scanData);
        try {
            // The only reporter that uses createBehavorWithParam, so scanData is param1 and params
            // 2 and 3 stay unset. There is no blank check, so a null scanData still sends an event
            // with no params.
            Behavor behavor = createBehavorWithParam(BehaviorType.UC_EDGE_SCAN_DATA, scanData);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 原生传感器数据
     */
    public synchronized static void reportSensorData(String sensorData){
        // Skips only null or empty input, so a whitespace-only string is still reported, unlike
        // the reporters below that use StringTool.isBlank.
        if(sensorData == null || sensorData.isEmpty()) {
            return;
        }
        MLog.info("mdap", BehaviorType.UC_EDGE_SENSOR_DATA + " : " + "sensorData " + sensorData);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_SENSOR_DATA, "sensorData", String.valueOf(costTime), sensorData);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 扫码数据
     */
    public synchronized static void reportScanH5Data(String scanh5Data){
        if(StringTool.isBlank(scanh5Data)) {
            return;
        }
        // Logs the full scan payload; "scanInfo" is both the log label and param1 of the event.
        MLog.info("mdap", BehaviorType.UC_EDGE_SCANH5_DATA + " : " + "scanInfo " + scanh5Data);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_SCANH5_DATA, "scanInfo", String.valueOf(costTime), scanh5Data);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 收银台信息上报
     */
    public synchronized static void reportCashierData(String CashierInfo) {
        if (StringTool.isBlank(CashierInfo)) {
            return;
        }
        // Only the payload length goes to the local log, while the full CashierInfo is sent as
        // param3.
        MLog.info("mdap", BehaviorType.UC_EDGE_CASHIER_DATA + " : " + "Info length " + CashierInfo.length());
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_CASHIER_DATA, "Info", String.valueOf(costTime), CashierInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * RPC返回密钥上报
     */
    public synchronized static void reportRpcLrKeyData(String CashierInfo) {
        if (StringTool.isBlank(CashierInfo)) {
            return;
        }
        // Same layout as reportCashierData, under UC_EDGE_RPCLRKEY_DATA; the log again carries
        // only the length.
        MLog.info("mdap", BehaviorType.UC_EDGE_RPCLRKEY_DATA + " : " + "Info length " + CashierInfo.length());
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_RPCLRKEY_DATA, "Info", String.valueOf(costTime), CashierInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }
    /**
     * 能否数据更新
     */
    public synchronized static void reportSyncUpdateData(String CashierInfo,int errCode) {
        if (StringTool.isBlank(CashierInfo)) {
            return;
        }
        MLog.info("mdap", BehaviorType.UC_EDGE_SYNC_UPDATE_DATA + " : " + "Info " + CashierInfo+" errCode "+errCode);
        try {
            // Unlike its neighbours, param2 carries errCode instead of a timestamp; for example,
            // errCode 0 gives param2 "0".
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_SYNC_UPDATE_DATA, "Info", String.valueOf(errCode), CashierInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 密钥存储信息上报
     */
    public synchronized static void reportKeyStoreData(String CashierInfo,String apdid) {
        if (StringTool.isBlank(CashierInfo)) {
            return;
        }
        MLog.info("mdap", BehaviorType.UC_KEY_STORE_DATA + " : " + "Info length " + CashierInfo.length()+" apdid "+apdid);
        try {
            // apdid takes the param2 slot, so a null apdid leaves param2 unset while the log line
            // above prints "null".
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_KEY_STORE_DATA, "Info", apdid, CashierInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }


    /**
     * 规则识别内容
     */
    public synchronized static void reportContentDetectRuleResult(String contentResultInfo) {
        if (StringTool.isBlank(contentResultInfo)) {
            return;
        }
        // Logs under the "content" source instead of "mdap".
        MLog.info("content", BehaviorType.UC_EDGE_CONTENT_DETECT_RULE_RESULT + " : " + "Info " + contentResultInfo);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_CONTENT_DETECT_RULE_RESULT, "Info", String.valueOf(costTime), contentResultInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {
            // The only catch block here that records a failure; it logs a fixed message without
            // the exception.
            MLog.info("content", "Behavor UC_EDGE_CONTENT_DETECT_RULE_RESULT error");
        }
    }
    /**
     * 上报转账信息
     */
    public synchronized static void reportTransferData(String CashierInfo) {
        if (StringTool.isBlank(CashierInfo)) {
            return;
        }
        // Logs only the payload length, as reportCashierData does.
        MLog.info("mdap", BehaviorType.UC_EDGE_TRANSFER_DATA + " : " + "Info length " + CashierInfo.length());
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_TRANSFER_DATA, "Info", String.valueOf(costTime), CashierInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 上报cp3.0数据
     */
    public synchronized static void reportCp30Data(String cp3Info) {
        if (StringTool.isBlank(cp3Info)) {
            return;
        }
        MLog.info("mdap", BehaviorType.UC_CP30_DATA + " : " + "Info " + cp3Info);
        long costTime = System.currentTimeMillis();
        try {
            // Sent without the behaviour pro tag, unlike reportFeatureFullData below.
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_CP30_DATA, "Info", String.valueOf(costTime), cp3Info);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * feature 上报数据
     */
    public synchronized static void reportFeatureFullData(String featureInfo) {
        if (StringTool.isBlank(featureInfo)) {
            return;
        }
        MLog.info("mdap", BehaviorType.UC_EDGE_FEATUREFULL_DATA + " : " + "Info " + featureInfo);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_FEATUREFULL_DATA, "Info", String.valueOf(costTime), featureInfo);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * b扫码时采集现场事件上报
     */
    public synchronized static void reportScanH5BigBodyData(String scanh5Data){
        if(StringTool.isBlank(scanh5Data)) {
            return;
        }
        // Same layout as reportScanH5Data, but under its own BehaviorType and the label
        // "scanInfobigbody".
        MLog.info("mdap", BehaviorType.UC_EDGE_SCANH5_DATA_BIG_BODY + " : " + "scanInfobigbody " + scanh5Data);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_SCANH5_DATA_BIG_BODY, "scanInfobigbody", String.valueOf(costTime), scanh5Data);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * 持续信任信息上报
     */
    public synchronized static void reportBehaviorData(String data) {
        // Like reportSensorData, skips only null or empty data, not whitespace.
        if (data == null || data.isEmpty()) {
            return;
        }
        MLog.info("mdap", BehaviorType.UC_EDGE_BEHAVIOR_DATA + " : " + "behaviorData " + data);
        long costTime = System.currentTimeMillis();
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_BEHAVIOR_DATA, "behaviorData", String.valueOf(costTime), data);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Passes behaviourId and observerApps through as param1 and param2, with no log line and no
     * blank check.
     */
    public static synchronized void reportLocApps(String behaviourId,String observerApps) {
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_LOC_APPS, behaviourId, observerApps, null);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Same shape as reportLocApps, under UC_EDGE_INJECT_LIST.
     */
    public static synchronized void reportInjectList(String behaviourId, String papInfo) {
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_INJECT_LIST, behaviourId, papInfo, null);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    public static synchronized void reportResourceUpdate(String remoteRule, int level) {
        try {
            // level is sent as its decimal text in param2; for example, 3 becomes "3". param3
            // stays unset.
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_EDGE_RESOURCE_UPDATE, remoteRule, String.valueOf(level), null);
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }

    /**
     * Builds one AntEvent with a fixed event ID, biz type "infosec" and logger level 2, and copies
     * every map entry into its ext params. Each value is cast to String, so a non-String value
     * throws before build() and no event is sent at all. A null map fails the same way.
     */
    public synchronized static void sendAntEvent(Map<String, Object> params) {

        try {
            AntEvent.Builder builder = new AntEvent.Builder();
            builder.setEventID("10091");// 固定模板，勿更改
            builder.setBizType("infosec");// 产品标识
            builder.setLoggerLevel(2);// 日志等级

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addExtParam(entry.getKey(), (String)entry.getValue());
            }// 扩展字段

            AntEvent event = builder.build();
            event.send();
        } catch (Throwable e) {

        }
    }

    /**
     * Fills all three params from the arguments and adds the behaviour pro tag; nothing is written
     * to the local log.
     */
    public synchronized static void reportScpFrameworkResult(String behaviourId, String param1, String param2) {
        try {
            Behavor behavor = createBehavorWithParams(BehaviorType.UC_SCP_EVENT_FRAMEWORK_RESULT, behaviourId, param1, param2);
            behavor.setBehaviourPro("securityedgefeature");
            LoggerFactory.getBehavorLogger().event(null, behavor);
        } catch (Throwable e) {

        }
    }


    /**
     * Sets only the two ids from the BehaviorType, so all three params stay unset.
     */
    private static Behavor createBehavor(BehaviorType uc) {
        Behavor behavor = new Behavor();
        behavor.setUserCaseID(uc.userCaseId);
        behavor.setSeedID(uc.seedId);
        return behavor;
    }

    /**
     * A null param1 is skipped instead of set, so the event carries no param1.
     */
    private static Behavor createBehavorWithParam(BehaviorType uc, String param1) {
        Behavor behavor = new Behavor();
        behavor.setUserCaseID(uc.userCaseId);
        behavor.setSeedID(uc.seedId);
        if (param1 != null) {
            behavor.setParam1(param1);
        }

        return behavor;
    }

    /**
     * Each null argument is skipped on its own; for example, (uc, "a", null, "c") sets param1 and
     * param3 and leaves param2 unset.
     */
    private static Behavor createBehavorWithParams(BehaviorType uc, String param1, String param2, String param3) {
        Behavor behavor = new Behavor();
        behavor.setUserCaseID(uc.userCaseId);
        behavor.setSeedID(uc.seedId);
        if (param1 != null) {
            behavor.setParam1(param1);
        }

        if (param2 != null) {
            behavor.setParam2(param2);
        }

        if (param3 != null) {
            behavor.setParam3(param3);
        }

        return behavor;
    }

    /**
     * Generic sender: params map by position to param1 through param3, and any beyond the third
     * are ignored. Unlike the report methods, it is not synchronized and has no catch, so a
     * failure in the logger reaches the caller.
     */
    public static void logBehavor(BehaviorType uc, String... params) {
        logBehavorInternal(uc, false, params);
    }

    /**
     * Same as logBehavor, but adds the "securityedgefeature" behaviour pro.
     */
    public static void logBehavorPro(BehaviorType uc, String... params) {
        logBehavorInternal(uc, true, params);
    }

    private static void logBehavorInternal(BehaviorType uc, boolean doPro, String... params) {
        Behavor behavor = new Behavor();
        behavor.setUserCaseID(uc.userCaseId);
        behavor.setSeedID(uc.seedId);
        if (doPro) {
            behavor.setBehaviourPro("securityedgefeature");
        }

        // Each slot is filled only when the array reaches that index, so two params set param1 and
        // param2. A null element is passed to its setter as it is, unlike the create helpers,
        // which skip nulls.
        if (params != null && params.length > 0) {
            behavor.setParam1(params[0]);
        }

        if (params != null && params.length > 1) {
            behavor.setParam2(params[1]);
        }

        if (params != null && params.length > 2) {
            behavor.setParam3(params[2]);
        }

        LoggerFactory.getBehavorLogger().event(null, behavor);
    }

}
