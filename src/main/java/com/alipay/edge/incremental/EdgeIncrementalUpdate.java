/*
 * Receives pushed sync payloads and routes them by type. Type 0 parses a version map and installs
 * a rule package. Type 1 picks the config whose listed app versions include the running app's
 * version and sends it down the same rule path. Type 2 hands one resource JSON to the content
 * detector, the keyword store and the app-list updater. Rule installation compares the version
 * cached under inner_rule_version with the target, picks a download URL, checks the package's
 * trailing 33-byte signature against a version-derived salt, and then either replaces or patches
 * the native resource. Failures are logged or reported through Mdap and never thrown.
 */
package com.alipay.edge.incremental;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.secencrypt.bridge.SecEncryptNativeBridge;
import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreNativeBridge;
import com.alipay.apmobilesecuritysdk.tool.collector.ApplicationCollector;
import com.alipay.apmobilesecuritysdk.tool.encode.Base64Encode;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.applist.AppListUpdateHandle;
import com.alipay.edge.contentsecurity.EdgeContentSecurityFactory;
import com.alipay.edge.contentsecurity.detectengine.BusinessContentDetector;
import com.alipay.edge.impl.EdgeNativeBridge;
import com.alipay.edge.utils.Constant;
import com.alipay.edge.utils.EdgeStorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeIncrementalUpdate {

    /**
     * 按类型分发同步数据
     * @param type 0 规则更新，1 按应用版本匹配规则，2 资源更新
     */
    public static void dispatchSync(Context ctx, String syncValue, int type) {
        // The outer catch swallows every Throwable, so a malformed payload or a failing downstream
        // call never reaches the caller. A blank syncValue is only reported here and still flows
        // into the chosen branch, where each handler does its own check.
        try {
            if (StringTool.isBlank(syncValue)) {
                Mdap.reportSyncUpdateData("syncValueIsBlank", 15001);
                MLog.error("edge", "syncValue is " + syncValue);
            }
            MLog.info("edge", "syncValue " + syncValue + " type " + type);
            // A type other than 0, 1 or 2 matches no case and does nothing beyond the log line
            // above.
            switch (type) {
                case 0:
                    applyRuleUpdate(ctx, syncValue);
                    break;
                case 1:
                    applyAppRules(ctx, syncValue);
                    break;
                case 2:
                    if (StringTool.isBlank(syncValue)) {
                        MLog.error("content", "on resource sync error: resource data is empty");
                        break;
                    }
                    if (ctx == null) {
                        MLog.error("content", "on resource sync error: null ctx");
                        break;
                    }
                    try {
                        JSONObject resJson = new JSONObject(syncValue);
                        // The three consumers below are gated separately, so a disabled switch or
                        // an absent key for one does not skip the others. An exception in any of
                        // them aborts the rest through the catch below. Each switch must equal
                        // exactly "1", and a non-zero return code is reported under the consumer's
                        // tag.
                        if (GlobalConfig.getGlobalSwitch("edge_content_rule_update")
                                .equals("1")) {
                            BusinessContentDetector.getInstance();
                            int rc = BusinessContentDetector.updateConfig(resJson);
                            if (0 != rc) {
                                Mdap.reportResourceUpdate("rulesec", rc);
                            }
                        }
                        if (resJson.has("infosec")
                                && GlobalConfig.getGlobalSwitch("edge_infosec_update")
                                        .equals("1")) {
                            JSONObject infosecJson = resJson.getJSONObject("infosec");
                            int rc = EdgeContentSecurityFactory.getInstance().updateKeyword(infosecJson);
                            if (0 != rc) {
                                Mdap.reportResourceUpdate("infosec", rc);
                            }
                        }
                        // Unlike the two updates above, the app-list update has no global switch
                        // and runs whenever the tscenter key is present; its value is passed on as
                        // a string.
                        if (resJson.has("tscenter")) {
                            int rc =
                                    AppListUpdateHandle.updateAppList(
                                            ctx, resJson.getString("tscenter"));
                            if (0 != rc) {
                                Mdap.reportResourceUpdate("tscenter", rc);
                            }
                        }
                    } catch (Exception e) {
                        MLog.error("edge", "on resource sync exception: " + e.getMessage());
                    }
                    break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 风控规则更新（全量或增量）
     */
    private static void applyRuleUpdate(Context ctx, String syncValue) {
        // A null ctx is only logged and reported; the update still goes ahead because ctx is not
        // used again in this method.
        if (ctx == null) {
            Mdap.reportSyncUpdateData("syncValueIsBlank", 15002);
            MLog.error("edge", "ctx is null");
        }

        // The cached installed rule version selects which URL entry to use. When the cache is
        // blank, nothing usable is recorded, so the full package is requested.
        String currLuaVersion = SecStoreNativeBridge.getCache("inner_rule_version");
        String targetVersion = null;
        // 无luaVersion 走全量更新方法
        if (StringTool.isBlank(currLuaVersion)) {
            currLuaVersion = "full";
        }
        String downUrl;
        try {
            JSONObject syncJson = new JSONObject(syncValue);
            if (syncJson.has("version")) {
                targetVersion = syncJson.getString("version");
            }
            if (StringTool.isBlank(targetVersion)) {
                MLog.error("edge", "targetVersion is NULL");
                return;
            }
            MLog.info(
                    "edge", "currLuaversion:" + currLuaVersion + "targetVersion:" + targetVersion);
            // Nothing to do when the installed version already equals the target. For example,
            // cache "5" with payload {"version":"5",...} returns here.
            if (targetVersion.equals(currLuaVersion)) {
                MLog.info(
                        "edge",
                        "currLuaVersion " + currLuaVersion + " is equal targetVersion");
                return;
            }
            // The payload maps source versions to download URLs, and a missing entry for the
            // installed version falls back to "full". For example, installed "3" with payload
            // {"version":"5","4":urlA,"full":urlB} has no "3" key, so it picks urlB and becomes a
            // full update.
            if (!syncJson.has(currLuaVersion)) {
                currLuaVersion = "full";
            }
            if (!syncJson.has(currLuaVersion)) {
                MLog.error("edge", "syncValue not has " + currLuaVersion);
                Mdap.reportSyncUpdateData("syncValueNotHascurrLuaVersion", 15003);
                return;
            }
            downUrl = syncJson.getString(currLuaVersion);
        } catch (Throwable e) {
            MLog.error("edge", e.getMessage());
            return;
        }

        // The salt depends on the update kind: a full package is salted with the target version
        // alone, and a patch with "from_to". Going from "4" to "5" gives "4_5"; a full update to
        // "5" gives "5".
        String salt = "";
        if ("full".equals(currLuaVersion)) {
            salt = targetVersion;
        } else {
            salt = currLuaVersion + "_" + targetVersion;
        }
        MLog.error(
                "edge",
                "url:" + downUrl + "targetVersion" + targetVersion + "salt:" + salt);

        // Stops quietly when the payload's URL value is empty.
        if (StringTool.isBlank(downUrl)
                || StringTool.isBlank(targetVersion)
                || StringTool.isBlank(salt)) {
            return;
        }
        if (targetVersion == null) {
            MLog.error("edge", "targetVersion is null");
        }
        try {
            byte[] edgeData = EdgeStorageUtils.fetchUrlBytes(downUrl);
            if (edgeData == null) {
                MLog.error("edge", "edgeData is null");
                return;
            }
            // The download is the rule body followed by a 33-byte signature, so anything shorter
            // cannot be split.
            if (edgeData.length < 33) {
                MLog.error("edge", "edgeData.length is less 33");
                return;
            }
            // 拆分rule与signedRule
            byte[] rule = new byte[edgeData.length - 33];
            byte[] signedRuleByte = new byte[33];
            byte[] saltByte = salt.getBytes();
            // For example, a 1033-byte download yields a 1000-byte rule and the last 33 bytes as
            // the signature.
            System.arraycopy(edgeData, 0, rule, 0, rule.length);
            System.arraycopy(edgeData, rule.length, signedRuleByte, 0, 33);

            // Nothing is installed unless the rule bytes verify against the trailing signature
            // with the salt chosen above.
            boolean signResult =
                    SecEncryptNativeBridge.checkSignSaltByte(rule, signedRuleByte, saltByte);
            if (signResult) {
                MLog.info("edge", "signResult ok");
                if ("full".equals(currLuaVersion)) {
                    MLog.info("edge", "全量更新");
                    // A full update passes only the verified rule body, without the signature
                    // bytes.
                    EdgeNativeBridge.updateResource(rule, Constant.EDGE_RESOURCE_KEY, Constant.FULL_UPDATE_OPTION);
                    Mdap.reportSyncUpdateData("updateResource", 0);
                    MLog.info("edge", "全量更新 完成");
                } else {
                    MLog.info("edge", "增量更新");
                    // 注入增量更新包
                    JSONObject json = new JSONObject();
                    // A patch instead passes the whole download, signature included, as Base64
                    // inside a JSON wrapper with the salt. The native return code alone decides
                    // whether it is reported as success.
                    json.put("salt", salt);
                    json.put("data", Base64Encode.encode(edgeData));
                    int ret =
                            EdgeNativeBridge.patchResource(
                                    json.toString().getBytes(), Constant.EDGE_RESOURCE_KEY);
                    if (ret == 0) {
                        MLog.info("edge", "patchResource succ");
                        Mdap.reportSyncUpdateData("patchResourceOk", ret);
                    } else {
                        MLog.error("edge", "patchResource failed rc " + ret);
                        Mdap.reportSyncUpdateData("patchResourceFailed", ret);
                    }
                    MLog.info("edge", "增量更新 完成");
                }
                // Reads the cache again after the update, so the log shows the version recorded at
                // that point.
                MLog.info(
                        "edge",
                        "currLuaVersion:" + SecStoreNativeBridge.getCache("inner_rule_version"));
            } else {
                MLog.error("edge", "signResult err");
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable("edge", e);
        }
    }
    /**
     * 按当前应用版本匹配配置并执行规则更新
     */
    private static void applyAppRules(Context ctx, String value) {
        if (StringTool.isBlank(value)) {
            MLog.error("edge", "syncValue is null");
            return;
        }
        String appName = "com.eg.android.AlipayGphone";
        String appVersion = "";
        try {
            // Expects an array of entries, each holding a config object and an app.android object
            // that maps the package key above to a list of version strings. The first entry
            // listing the running app's version wins: its config goes to applyRuleUpdate and the
            // search ends.
            JSONArray jsonArray = new JSONArray(value);
            for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                // A malformed entry is skipped by this inner catch, so later entries are still
                // checked.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);
                    JSONObject configJson = jsonObject.getJSONObject("config");
                    JSONObject appJson = jsonObject.getJSONObject("app");
                    JSONObject androidJson = appJson.getJSONObject("android");
                    JSONArray appVersions = androidJson.getJSONArray(appName);
                    appVersion = ApplicationCollector.getAppVersion(ctx);
                    MLog.info("edge", "currAppVersion " + appVersion);
                    for (int j = 0; j < appVersions.length(); j++) {
                        if (appVersions.getString(j).equals(appVersion)) {
                            MLog.info("edge", appVersion + " is match");
                            applyRuleUpdate(ctx, configJson.toString());
                            return;
                        }
                    }
                } catch (Throwable e) {
                }
                // Logged for every entry that did not match, including malformed ones.
                MLog.info(
                        "edge",
                        "not match appName & appVersion @ " + jsonIndex + " obj");
            }
        } catch (Throwable e) {
            MLog.error("edge", e.getMessage());
        }
    }
}
