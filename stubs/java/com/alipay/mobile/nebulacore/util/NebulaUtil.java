/* Stand-in for the Nebula H5 container engine library: NebulaUtil. */
package com.alipay.mobile.nebulacore.util;

import android.content.Context;
import android.os.Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

/** NebulaUtil. */
public class NebulaUtil {
    /** The script that checks a DSL page rendered. */
    public static String dslJs = "(function(){return document.body?document.body.childElementCount:0})()";

    /** Files under the app's files dir may be read by pages only from "/nebulaInstallApps/". */
    public static boolean enableAllowFileAccess(String checkPath) {
    return checkPath != null && checkPath.startsWith("/nebulaInstallApps/");
    }

    /** A bridge token of the page: random and new each time. */
    public static String generateBridgeToken(H5Page page) {
    return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** Blank screens are not reported here. */
    public static boolean isLogBlankScreen(String appId) {
    return false;
    }

    public static boolean isScreenOn() {
    android.os.PowerManager pm = (android.os.PowerManager) H5Utils.getContext().getSystemService(Context.POWER_SERVICE);
    return pm == null || pm.isInteractive();
    }

    public static boolean isShowTransAnimate(Bundle params) {
    return H5Utils.getBoolean(params, "transAnimate", false);
    }

    /** The DSL check is off here. */
    public static boolean isUcCheckDsl() {
    return false;
    }

    /** White-screen snapshots are not uploaded here. */
    public static void whiteScreenSnapshotUpload(H5Page page) {
    }
}
