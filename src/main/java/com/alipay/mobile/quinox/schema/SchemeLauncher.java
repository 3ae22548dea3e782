package com.alipay.mobile.quinox.schema;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeLauncher {
    Context context;
    SchemeLauncherCallback callback;
    private Uri uri;
    private String uriString = "";
    private String callerAppId = "";
    private int verifyResult = 0;
    private String outBundleId;
    private String dateStr;
    private Map<String, InnerWhiteListModel> innerWhiteListModels;
    String pendingPackageName;
    String matchedRegEx;

    public SchemeLauncher(final Context context, final Uri scheme, final String uriString, final String callerAppId, final SchemeLauncherCallback callback) {
        this.context = context;
        this.uri = scheme;
        if (uri == null) {
            uri = Uri.parse("");
        }
        this.uriString = uriString;
        if (TextUtils.isEmpty(uriString)) {
            this.uriString = "";
        }
        this.callerAppId = callerAppId;
        if (TextUtils.isEmpty(callerAppId)) {
            this.callerAppId = "";
        }
        this.callback = callback;
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = simpleDateFormat.format(date);
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "initCurrentDateStr, date=" + dateStr);
    }

    public void setOutBundleId(String bundleId) {
        this.outBundleId = bundleId;
    }

    public void verify() {
        final String bundleId = outBundleId;
        boolean matchOutBundleId;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("SchemeVerifyReg", 0);
        final String schemeVerifyByInnerBundleIdFlag = sharedPreferences.getString("schemeVerifyByInnerBundleIdFlag", "1");
        matchOutBundleId = "1".equals(schemeVerifyByInnerBundleIdFlag) || TextUtils.isEmpty(schemeVerifyByInnerBundleIdFlag);
        if (matchOutBundleId) {
            if (!TextUtils.isEmpty(bundleId)) {
                //仅当验证开关，是true，bundleId不为空，bundleId在预置白名单中才会走这步逻辑
                matchOutBundleId = isInSystemPackageWhiteList(bundleId);
            } else {//上面验证条件不符合
                matchOutBundleId = false;
            }
        }

        if (matchOutBundleId) {
            String matchUriString = uri.toString();
            verifyResult = 1;
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchInnerBundleId is true");
            Behavor behavor = new Behavor();
            behavor.setBehaviourPro("WalletFrame");
            behavor.setSeedID("a248.b6016.c19574.d110501");
            behavor.addExtParam("scheme_url", matchUriString);//匹配的url
            behavor.addExtParam("bundleId", bundleId);//发起方的BundleId
            LoggerFactory.getBehavorLogger().event(null, behavor);

        } else {
            final String innerRegExEnable = sharedPreferences.getString("schemeVerifyByInnerRegExFlag", "1");
            boolean schemeVerifyByInnerRegExEnable = "1".equals(innerRegExEnable);
            if (schemeVerifyByInnerRegExEnable) {
                schemeVerifyByInnerRegExEnable = uriString != null && isUriMatchInnerRegEx(uriString);
            }
            if (schemeVerifyByInnerRegExEnable) {
                verifyResult = 1;
                LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchNewInnerRegEx is true");
            } else {
                verifyResult = checkLaunchPermission(uri);
            }
        }

        final SharedPreferences schemeOutSp = context.getSharedPreferences("schemeOutofControlSp", 0);
        final String schemeOutSwitch = schemeOutSp.getString("out_of_safeguard_control_switch", "");
        if (verifyResult == 1) {
            if (callback != null) {
                callback.onAllow();
            }
        } else if (verifyResult == 0) {
            final Context re_context = context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String message = "当前应用要打开“蜗牛”";
                        String packageName = pendingPackageName;
                        String appName = getAppName(packageName);
                        if (!TextUtils.isEmpty(appName)) {
                            message = "“" + appName + "”要打开“蜗牛”，是否继续";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(re_context);
                        builder.setMessage(message);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onDialogCancel();
                                }
                            }
                        });
                        builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("scheme_bundleId_verify_fatigue", 0);
                                    StringBuilder builder = new StringBuilder(pendingPackageName);
                                    builder.append("_").append(matchedRegEx);
                                    String spKey = builder.toString();
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    if (editor != null) {
                                        editor.putLong(spKey, System.currentTimeMillis()).commit();
                                    }
                                } catch (Throwable th) {
                                    LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", "updateLastAllowTime, error=" + th);
                                }
                                if (callback != null) {
                                    callback.onDialogConfirm();
                                }
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }
                        });
                        builder.create().show();
                        if (callback != null) {
                            callback.onDialogShow();
                        }
                    } catch (Throwable th) {
                        LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", th);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onRefuse();
            }
        }
    }

    private String getAppName(String packageName) {
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "getAppName, packageName=" + packageName);
        String ret = "";
        if (!TextUtils.isEmpty(packageName)) {
            boolean isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equals(Build.MANUFACTURER);
            if (isHuawei && isSystemVersionAtLeast9()) {
                ret = getAppNameWithPackageNameOnHuawei9(packageName);
            } else {
                ret = getAppNameWithPackageName(packageName);
            }
        }
        return ret;
    }

    private static boolean isSystemVersionAtLeast9() {
        try {
            String versionRelease = android.os.Build.VERSION.RELEASE;
            String[] versionReleaseArr = versionRelease.split("\\.");
            int main_version_code = Integer.parseInt(versionReleaseArr[0]);
            return main_version_code >= 9;
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", "isSystemVersionLarger9, th=" + th);
        }
        return false;
    }

    private String getAppNameWithPackageName(String packageName) {
        String ret = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            ret = (String) applicationInfo.loadLabel(pm);
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "getAppNameWithPackageName, appName=" + ret);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "getAppNameWithPackageName, th=" + th);
        }
        return ret;
    }

    private String getAppNameWithPackageNameOnHuawei9(String packageName) {
        String ret = "";
        try {
            PackageManager pm = context.getPackageManager();
            Resources resources = pm.getResourcesForApplication(packageName);
            if (resources != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                ret = resources.getString(applicationInfo.labelRes);
                LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "getAppNameWithPackageNameOnHuawei9, appName=" + ret);
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "getAppNameWithPackageNameOnHuawei9, th=" + th);
        }
        return ret;
    }

    private int checkLaunchPermission(Uri scheme) {
        if (scheme == null || TextUtils.isEmpty(scheme.toString())) {
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "scheme is null");
            return 1;
        }
        boolean needVerify = false;
        String flag = getVerifyConfig("SchemeNeedVerify");
        if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(callerAppId)) {
            String[] needVerifyAppIds = flag.split("\\|");
            int len = needVerifyAppIds.length;
            if (needVerifyAppIds != null && len > 0) {
                for (int i = 0; i < len; i++) {
                    if (callerAppId.equals(needVerifyAppIds[i])) {
                        needVerify = true;
                        break;
                    }
                }
            }
        }

        if (!needVerify) {
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "needVerify false");
            return 1;
        }

        final String bundleId = outBundleId;
        if (!TextUtils.isEmpty(bundleId) && bundleId.equals(context.getPackageName())) {
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "inner scheme");
            return 1;
        }

        if (TextUtils.isEmpty(bundleId)) {
            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "under 5.0");
            return 1;
        }

        try {
            // appId参数不用安全检测
            Set<String> parameterNames = scheme.getQueryParameterNames();
            if (parameterNames.size() == 0) {
                return 1;
            }
            if (parameterNames.size() == 1 && parameterNames.contains("appId")) {
                return 1;
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", "uri=" + scheme + ",queryParameter, th=" + th);
        }

        String url = decodeUriToLowerCase(scheme);

        // 新的 BundleId 与 scheme 白名单
        String trustedList = getVerifyConfig("SchemeVerifyNewRegList");
        if (!TextUtils.isEmpty(trustedList) && isMatchNewSchemeVerifyReg(trustedList, bundleId, url)) {
            return 1;
        }

        String blackList = getVerifyConfig("SchemeVerifyRegBlackList");
        if (!TextUtils.isEmpty(blackList)) {
            HashMap<String, String> map = parseColonSeparatedMap(blackList);
            if (isSchemeMatchRegMap(map, url)) {
                String matchUriString = scheme.toString();
                Behavor behavor = new Behavor();
                behavor.setBehaviourPro("WalletFrame");
                behavor.setSeedID("a248.b6016.c19574.d104114");
                behavor.addExtParam("scheme_url", matchUriString);//匹配的url
                behavor.addExtParam("bundleId", bundleId);//发起方的BundleId
                LoggerFactory.getBehavorLogger().event(null, behavor);
                return 0;
            }
        }
        boolean isInBlack = isBundleIdInBlackList(bundleId, url);
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "allowLaunch, isInBlack=" + isInBlack);
        if (isInBlack) {
            return 2;
        }

        boolean isInFatigue = isBundleIdInFatigueList(bundleId, url);
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "allowLaunch, isInFatigue=" + isInFatigue);
        if (isInFatigue) {
            String matchUriString = scheme.toString();
            Behavor behavor = new Behavor();
            behavor.setBehaviourPro("WalletFrame");
            behavor.setSeedID("a248.b6016.c19574.d83102");
            behavor.addExtParam("scheme_url", matchUriString);//匹配的url
            behavor.addExtParam("bundleId", bundleId);//发起方的BundleId
            LoggerFactory.getBehavorLogger().event(null, behavor);
            return 0;
        }
        return 1;
    }

    private String getVerifyConfig(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SchemeVerifyReg", 0);
        return sharedPreferences.getString(key, "");
    }

    static class RuleModel {
        /**
         * 0 fatigue
         * 1 black
         * 2 white
         */
        public int type;
        public List<String> regList = new ArrayList<String>();
        public Map<String, String> bundleIdMap = new HashMap<String, String>();
        public long fatigueTime = -1;
    }

    private boolean isUriMatchInnerRegEx(String uriString) {
        String[] innerRegExs = {
                "^.+appid=(20000067|2018030502317859).*click\\.tanx\\.com.*$",
                "^.+appid=68687502.*$",
                "^.+appid=(2018032302435038|2018091261350219|2019081266236008)(&page=|&query=|&url=).*(alipay\\.com|taobao\\.com|tmall\\.com|1688\\.com).*$",
                "^.+click\\.tanx\\.com.*$",
                "^.+ch_info=xlight_[0-9a-z\\_]+.*$",
                "alipays://.+&tagfrom=push.*$"
        };

        Map<String, String> innerRegMaps = new HashMap<String, String>();
        innerRegMaps.put("appid_click_tanx", innerRegExs[0]);
        innerRegMaps.put("appid_sesesfzw", innerRegExs[1]);
        innerRegMaps.put("appid_page_query", innerRegExs[2]);
        innerRegMaps.put("click_tanx_com", innerRegExs[3]);
        innerRegMaps.put("chinfo_light", innerRegExs[4]);
        innerRegMaps.put("tagfrom_push", innerRegExs[5]);
        SharedPreferences sharedPreferences = context.getSharedPreferences("schemeInnerWhiteListSp", 0);
        int global_count_limit = sharedPreferences.getInt("scheme_inner_white_hitcount", 5);
        String closeKeys = sharedPreferences.getString("scheme_inner_white_close_list", "");
        Map<String, String> innerCloseRegKeys = new HashMap<String, String>();
        if (!TextUtils.isEmpty(closeKeys)) {
            // 逗号分隔的规则名
            String[] array = closeKeys.split(",");
            for (String key : array) {
                String value = innerRegMaps.get(key);
                if (!TextUtils.isEmpty(value)) {
                    innerCloseRegKeys.put(value, key);
                }
            }
        }

        initInnerWhiteListModelMap();
        String decodeUrl = decodeUriToLowerCase(Uri.parse(uriString));
        for (int i = 0; i < innerRegExs.length; i++) {//逐个匹配
            String regEx = innerRegExs[i];
            if (innerCloseRegKeys.containsKey(regEx)) {//该匹配被关闭
                LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchInnerRegEx, inCloseWhiteList,regEx=" + regEx);
            } else if (decodeUrl.matches(regEx.toLowerCase())) {//该白名单匹配
                LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchInnerRegEx, match,regEx=" + regEx);
                InnerWhiteListModel innerWhiteListModel = innerWhiteListModels.get(regEx);
                if (innerWhiteListModel == null) {//第一次命中
                    LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchInnerRegEx, match,regEx=" + regEx + ",firstTime");
                    innerWhiteListModel = new InnerWhiteListModel();
                    innerWhiteListModel.whiteUrl = regEx;
                    innerWhiteListModel.dateStr = dateStr;
                    innerWhiteListModel.num = 1;
                    innerWhiteListModels.put(regEx, innerWhiteListModel);
                    SharedPreferences.Editor editor = context.getSharedPreferences("inner_white_list_sp", 0).edit();
                    editor.putString(regEx, dateStr + "####" + innerWhiteListModel.num);
                    editor.apply();
                    reportInnerWhiteHit(regEx, uriString, innerWhiteListModel.num);
                    return true;
                } else {//已经命中
                    if (dateStr.equals(innerWhiteListModel.dateStr)) {//同一天
                        if (innerWhiteListModel.num >= global_count_limit) {//同一天次数达到上限
                            LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchInnerRegEx, match,regEx=" + regEx + ",num > 5");
                            return false;
                        } else {//同一天次数未达上限
                            innerWhiteListModel.num = innerWhiteListModel.num + 1;
                        }
                    } else {//不是同一天
                        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isUriMatchInnerRegEx, match,regEx=" + regEx + ",day diff,firstTime");
                        innerWhiteListModel.dateStr = dateStr;
                        innerWhiteListModel.num = 1;
                    }
                    reportInnerWhiteHit(regEx, uriString, innerWhiteListModel.num);
                    SharedPreferences.Editor editor = context.getSharedPreferences("inner_white_list_sp", 0).edit();
                    editor.putString(regEx, dateStr + "####" + innerWhiteListModel.num);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isInSystemPackageWhiteList(String packageName) {
        boolean isInWhite = false;
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = "";
            }
            packageName = packageName.toLowerCase();
            String[] whiteList = {
                    /////////////////////////////////////////////////////////////////////////////
                    //已知系统包名
                    "com.eg.android.alipaygphone",//支付宝
                    "com.android.settings",//设置
                    "com.heytap.mcs",
                    "com.vivo.quickpay", //vivo 快捷支付
                    "com.miui.home",//小米默认桌面
                    "com.miui.voiceassist",//mi唤起语音助手
                    "com.miui.gallery",
                    "com.miui.securitycenter",
                    "com.miui.touchassistant",
                    "com.miui.personalassistant",
                    "com.huawei.hwid",// 华为个人中心
                    "com.huawei.vassistant",
                    "com.huawei.intelligent",
                    "com.huawei.android.pushagent",
                    "com.huawei.android.launcher",
                    "com.meizu.assistant",
                    "com.meizu.flyme.launcher",

                    "com.meizu.voiceassistant",
                    "com.oppo.launcher",
                    "com.smartisanos.magicflow",
                    "com.coloros.mcs",
                    "com.coloros.safecenter",
                    "com.coloros.speechassist",
                    "com.vivo.securedaemonservice",
                    "com.vivo.hiboard",
                    "com.vivo.quickpay", //vivo 快捷支付
                    "com.vivo.upslide",
                    "com.bbk.launcher2",
                    "com.huawei.wallet",
                    "com.huawei.fastapp", //华为快应用中心
                    "com.qiku.android.launcher3",
                    "cn.nubia.launcher",
                    "com.qiku.android.safe",
                    "com.android.systemui",
                    "com.meizu.cloud",//meizu
                    "com.color.safecenter",//oppo
                    "com.huawei.android.internal.app",//华为
                    "net.oneplus.launcher",//oneplus

                    /////////////////////////////////////////////////////////////////////////////
                    "com.eg.android.alipaygphone",//支付宝
                    "com.android.settings",//设置
                    "com.heytap.mcs",
                    "com.vivo.quickpay", //vivo 快捷支付
                    "com.miui.home",//小米默认桌面
                    "com.miui.voiceassist",//mi唤起语音助手
                    "com.miui.gallery",
                    "com.miui.securitycenter",
                    "com.miui.touchassistant",
                    "com.miui.personalassistant",
                    "com.huawei.hwid",// 华为个人中心
                    "com.huawei.vassistant",
                    "com.huawei.intelligent",
                    "com.huawei.android.pushagent",
                    "com.huawei.android.launcher",
                    "com.meizu.assistant",
                    "com.meizu.flyme.launcher",
                    "com.meizu.voiceassistant",
                    "com.oppo.launcher",
                    "com.smartisanos.magicflow",
                    "com.coloros.mcs",
                    "com.coloros.safecenter",
                    "com.coloros.speechassist",
                    "com.vivo.securedaemonservice",
                    "com.vivo.hiboard",
                    "com.vivo.quickpay", //vivo 快捷支付
                    "com.vivo.upslide",
                    "com.bbk.launcher2",
                    "com.huawei.wallet",
                    "com.huawei.fastapp", //华为快应用中心
                    "com.qiku.android.launcher3",
                    "cn.nubia.launcher",
                    "com.qiku.android.safe",
                    "com.android.systemui",
                    "com.meizu.cloud",//meizu
                    "com.color.safecenter",//oppo
                    "com.huawei.android.internal.app",//华为
                    "net.oneplus.launcher",//oneplus

                    "com.alipay.auto.testall",
                    //////////////////////////////////////////////////////////////////////////////
                    // 钉钉
                    "com.alibaba.android.rimet"
            };
            List<String> list = Arrays.asList(whiteList);
            if (list.contains(packageName)) {
                isInWhite = true;
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", th);
        }
        return isInWhite;
    }

    static class InnerWhiteListModel {
        public String whiteUrl = "";//白名单url
        public String dateStr = "";//日期字符串
        public int num = 0;//该日期下的命中次数
    }

    private void initInnerWhiteListModelMap() {
        if (innerWhiteListModels == null) {
            innerWhiteListModels = new HashMap<String, InnerWhiteListModel>();
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("inner_white_list_sp", 0);
                Map<String, ?> sharedPreferencesAll = sharedPreferences.getAll();
                if (sharedPreferencesAll != null && !sharedPreferencesAll.isEmpty()) {
                    Set<String> keys = sharedPreferencesAll.keySet();
                    for (String key : keys) {
                        String value = (String) sharedPreferencesAll.get(key);//yyyy-MM-dd####num
                        if (!TextUtils.isEmpty(value)) {
                            String[] array = value.split("####");
                            if (array.length >= 2) {
                                String dateStr = array[0];
                                String num = array[1];
                                InnerWhiteListModel innerWhiteListModel = new InnerWhiteListModel();
                                innerWhiteListModel.whiteUrl = key;
                                innerWhiteListModel.dateStr = dateStr;
                                innerWhiteListModel.num = Integer.parseInt(num);
                                innerWhiteListModels.put(key, innerWhiteListModel);
                            }
                        }
                    }
                } else {
                    LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "initInnerWhiteListModelMap, map is empty");
                }
            } catch (Throwable th) {
                LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", "initInnerWhiteListModelMap, error=" + th);
            }
        }
    }

    private static String decodeUriToLowerCase(final Uri uri) {
        String targetUrl = uri.toString();
        int count = 0, limit = 5;
        while (count < limit) {
            try {
                targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
                count++;
            } catch (Throwable th) {
                targetUrl = uri.toString().toLowerCase();//如果抛错，恢复原样
                LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "decode Error");
                break;
            }
        }
        targetUrl = targetUrl.toLowerCase();
        return targetUrl;
    }

    private void reportInnerWhiteHit(String regEx, String uriString, int count) {
        String bundleId = outBundleId;
        String matchUriString = uriString;
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro("WalletFrame");
        behavor.setSeedID("a248.b6016.c19574.d83100");
        behavor.addExtParam("scheme_url", matchUriString);//匹配的url
        behavor.addExtParam("bundleId", bundleId);//发起方的BundleId
        behavor.addExtParam("regEx", regEx);//匹配的正则
        behavor.addExtParam("hitCount", String.valueOf(count));//命中次数
        LoggerFactory.getBehavorLogger().event(null, behavor);
    }


    /**
     * 一个独立的BundleId黑名单
     * <p>
     * {
     * "bl_bundleid_scheme": [
     * {
     * "bundleIds": [
     * "1",
     * "2",
     * "3"
     * ],
     * "regexp": [
     * ""
     * ]
     * }
     * ]
     * }
     * <p>
     * 参数解释：
     * bl_bundleid_scheme：表示独立BundleId黑名单
     * bundleIds:表示独立BundleId列表，如果没有这个字段或者字段为空，表示适应所有独立BundleId
     * regexp:正则列表，表示必须命中的正则，否则不命中黑名单
     */
    private boolean isBundleIdInBlackList(String bundleId, String scheme) {
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isBundleIdInBlackList, bundleId=" + bundleId + ",scheme=" + scheme);
        String black_info = getVerifyConfig("bl_bundleid_scheme");
        List<RuleModel> ruleModelList = parseRuleModelList(black_info, 1);
        if (ruleModelList != null && !ruleModelList.isEmpty()) {
            for (RuleModel ruleModel : ruleModelList) {
                if (ruleModel.bundleIdMap.containsKey(bundleId)) {//如果该bundleId命中了黑名单配置中的bundleId（支持多个）
                    boolean match = isSchemeMatchAnyReg(scheme, ruleModel.regList);
                    if (match) {
                        return true;
                    }
                } else if (ruleModel.bundleIdMap.containsKey("all_bundleid")) {//如果黑名单中该条目无需匹配bundleId，直接通过正则匹配
                    boolean match = isSchemeMatchAnyReg(scheme, ruleModel.regList);
                    if (match) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isSchemeMatchAnyReg(String scheme, List<String> regList) {
        try {
            for (String reg : regList) {//多个正则之间是或的关系
                reg = URLDecoder.decode(reg, "UTF-8");
                if (scheme.matches(reg)) {//命中了任意一个刚好
                    return true;
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", "isSchemeMatchReg, error=" + th);
        }
        return false;
    }

    /**
     * 正则映射表，正则列表一个Map
     */
    private static HashMap<String, String> parseColonSeparatedMap(String config) {
        HashMap<String, String> hashMap = null;
        // 格式：key=reg:key=reg
        if (!TextUtils.isEmpty(config)) {
            String[] array = config.split("\\:");
            if (array != null && array.length > 0) {
                hashMap = new LinkedHashMap<String, String>();
                for (String item : array) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] buf = item.split("=");
                        if (buf != null && buf.length > 1) {
                            hashMap.put(buf[0], buf[1]);
                        }
                    }
                }
            }
        }
        return hashMap;
    }

    private static boolean isSchemeMatchRegMap(HashMap<String, String> map, String scheme) {
        if (map != null) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String reg = entry.getValue();
                if (!"disable".equals(reg) && !TextUtils.isEmpty(reg)) {
                    try {
                        String regDecode = URLDecoder.decode(reg, "UTF-8");
                        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "regDecode is " + regDecode);
                        if (regDecode != null && scheme.matches(regDecode)) {
                            return true;
                        }
                    } catch (Throwable th) {
                        LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", th);
                    }
                }
            }
        }
        return false;
    }

    private boolean isBundleIdInFatigueList(String bundleId, String scheme) {
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isBundleIdInFatigueList, bundleId=" + bundleId + ",scheme=" + scheme);
        List<RuleModel> ruleModelList = null;
        String fatigue_info = getVerifyConfig("fatigue_bundleid_scheme");
        ruleModelList = parseRuleModelList(fatigue_info, 0);
        if (ruleModelList != null && !ruleModelList.isEmpty()) {
            for (RuleModel ruleModel : ruleModelList) {
                if (ruleModel.bundleIdMap.containsKey(bundleId)) {
                    boolean match = isSchemeAndFatigueMatch(bundleId, scheme, ruleModel.regList, ruleModel.fatigueTime);
                    if (match) {
                        return true;
                    }
                } else if (ruleModel.bundleIdMap.containsKey("all_bundleid")) {
                    boolean match = isSchemeAndFatigueMatch(bundleId, scheme, ruleModel.regList, ruleModel.fatigueTime);
                    if (match) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 返回的后果：false（不命中） ，true（命中）
     * 功能：控制独立bundleid弹窗疲劳度
     * <p>
     * {
     * "regexp": [
     * ""
     * ],
     * "time": 3600000
     * }
     */
    private boolean isSchemeAndFatigueMatch(String bundleId, String scheme, List<String> regList, long fatigueTime) {
        try {
            for (String reg : regList) {//多个正则之间是或的关系
                String regStr = URLDecoder.decode(reg, "UTF-8");
                if (scheme.matches(regStr)) {//命中了任意一个
                    SharedPreferences sharedPreferences = context.getSharedPreferences("scheme_bundleId_verify_fatigue", 0);
                    StringBuilder builder = new StringBuilder(bundleId);
                    builder.append("_").append(regStr);
                    String spKey = builder.toString();
                    long lastShowTime = sharedPreferences.getLong(spKey, 0);
                    LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isSchemeAndFatigueMatch, regStr=" + regStr + ",lastShowTime=" + lastShowTime + ",fatigue=" + fatigueTime);
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastShowTime) > fatigueTime) {//在允许提示期以外
                        pendingPackageName = bundleId;
                        matchedRegEx = regStr;
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("SchemeLauncherActivity", "isSchemeMatchReg, error=" + th);
        }
        return false;

    }

    /**
     * 新的 scheme 与 BundleId 白名单
     * [
     * {
     * "bundleIds": [],
     * "regexp": []
     * }
     * ]
     */

    private static boolean isMatchNewSchemeVerifyReg(String typeValue, String bundleId, String scheme) {
        LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "isMatchNewSchemeVerifyReg, bundleId=" + bundleId + ",scheme=" + scheme);
        List<RuleModel> ruleModelList = null;
        String white_info = typeValue;
        ruleModelList = parseRuleModelList(white_info, 2);
        if (ruleModelList != null && !ruleModelList.isEmpty()) {
            for (RuleModel ruleModel : ruleModelList) {
                if (ruleModel.bundleIdMap.containsKey(bundleId)) {//如果该bundleId命中了白名单配置中的bundleId（支持多个）
                    boolean match = isSchemeMatchAnyReg(scheme, ruleModel.regList);
                    if (match) {
                        return true;
                    }
                } else if (ruleModel.bundleIdMap.containsKey("all_bundleid")) {//如果白名单中该条目无需匹配bundleId，直接通过正则匹配
                    boolean match = isSchemeMatchAnyReg(scheme, ruleModel.regList);
                    if (match) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static List<RuleModel> parseRuleModelList(String config, int type) {
        List<RuleModel> ruleModelList = null;
        if (!TextUtils.isEmpty(config)) {
            ruleModelList = new ArrayList<>();
            try {
                final JSONArray array = new JSONArray(config);
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jsonObject = array.getJSONObject(i);
                    final RuleModel ruleModel = parseRuleModel(jsonObject, type);
                    if (ruleModel != null) {
                        ruleModelList.add(ruleModel);
                    }
                }
            } catch (Throwable th) {
                LoggerFactory.getTraceLogger().info("SchemeLauncherActivity", "initRuleModelListWithBlackRule, error=" + th);
            }
        }
        return ruleModelList;
    }

    private static RuleModel parseRuleModel(JSONObject jsonObject, int type) {
        if (jsonObject == null) {
            return null;
        }
        final JSONArray bundleIds = jsonObject.optJSONArray("bundleIds");
        final JSONArray regexpArray = jsonObject.optJSONArray("regexp");
        final long time = jsonObject.optLong("time");

        if (regexpArray == null || regexpArray.length() == 0) {
            return null;
        }
        final List<String> regexpList = new ArrayList<>();
        for (int i = 0; i < regexpArray.length(); i++) {
            String regexp = regexpArray.optString(i);
            if (!TextUtils.isEmpty(regexp)) {
                regexpList.add(regexp);
            }
        }
        if (regexpList.isEmpty()) {
            return null;
        }

        RuleModel ruleModel = new RuleModel();
        ruleModel.type = type;
        ruleModel.fatigueTime = time;
        ruleModel.regList = regexpList;
        if (bundleIds == null || bundleIds.length() == 0) {
            ruleModel.bundleIdMap.put("all_bundleid", "all_bundleid");
        } else {
            for (int i = 0; i < bundleIds.length(); i++) {
                String bundleId = bundleIds.optString(i);
                if (!TextUtils.isEmpty(bundleId)) {
                    ruleModel.bundleIdMap.put(bundleId, bundleId);
                }
            }
            if (ruleModel.bundleIdMap.isEmpty()) {
                ruleModel.bundleIdMap.put("all_bundleid", "all_bundleid");
            }
        }
        return ruleModel;
    }

    public interface SchemeLauncherCallback {
        void onAllow();

        void onRefuse();

        void onDialogShow();

        void onDialogConfirm();

        void onDialogCancel();

        void onDialogDismiss();
    }
}
