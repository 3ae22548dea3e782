package com.alipay.apmobilesecuritysdk.commonbiz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app lists the installed apps are checked against: the SDK's own original list and the extra
 * list saved from the server (ApplistUtil.saveAppList), with the extra list's version. An empty
 * config (no saved list) has no version and no lists.
 */
public class AppListConfig {

    /**
     * The original list: the packages the SDK itself knows (AppTool.isAlipayPackage's list).
     */
    private static final List<String> ORIGINAL_APPS = Arrays.asList(
            "com.eg.android.AlipayGphone",
            "com.eg.android.AlipayGphoneRC",
            "hk.alipay.wallet");

    public String version;
    public List<String> originalAppList = new ArrayList<String>();
    public List<String> extraAppList = new ArrayList<String>();

    public AppListConfig() {
    }

    public AppListConfig(String version, List<String> extraAppList) {
        this.version = version;
        this.originalAppList = new ArrayList<String>(ORIGINAL_APPS);
        this.extraAppList = extraAppList;
    }
}
