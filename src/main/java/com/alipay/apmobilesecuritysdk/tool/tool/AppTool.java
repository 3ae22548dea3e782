/*
 * Static helpers with no shared state that read facts about the running app and device from
 * ApplicationInfo, the package name, Build fields and system properties, and that prepare a
 * directory in app-private storage. Most of them turn failures into a plain default, false or the
 * given fallback, instead of throwing; getScEdgeDir has no try block and depends on
 * LauncherApplicationAgent being ready.
 */
package com.alipay.apmobilesecuritysdk.tool.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;
import java.lang.reflect.Method;

public class AppTool {

    /**
     * 是否为debug级应用
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            // FLAG_DEBUGGABLE is a single bit of flags; a null context throws inside the try and
            // the result stays false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }

        return debuggable;
    }


    /**
     * 支付宝发布的apk
     */
    public static boolean isAlipayPackage(Context context) {
        boolean isAlipay = false;
        String[] arrayOfString;
        // j is the number of names, 3; the loop below checks each one without stopping early and
        // returns once i reaches j.
        int j = (arrayOfString = new String[]{
                "com.eg.android.AlipayGphone",
                "com.eg.android.AlipayGphoneRC",
                "hk.alipay.wallet"
        }).length;
        int i = 0;

        if ((context == null) || (context.getPackageName() == null)) {
            return false;
        }
        for (; ; ) {
            if (i < j) {
                String str = arrayOfString[i];
                // The match is exact and case-sensitive, e.g. "hk.alipay.wallet" gives true and
                // "hk.alipay.wallet.dev" gives false.
                if (str.equals(context.getPackageName())) {
                    isAlipay = true;
                }
            } else {
                return isAlipay;
            }
            i++;
        }
    }


    /**
     * 判断是否为v7版的Cpu类型
     */
    public static boolean supportsArmeabiV7a() {

        boolean flag = false;

        String[] cpuAbiLists;
        int i;
        int len;
        String abi;
        // The three ABI lists are read only on API 21 and above; each scan stops at its first
        // match, and flag is never cleared once set.
        if ((Build.SUPPORTED_ABIS != null) && (Build.VERSION.SDK_INT >= 21)) {
            len = (cpuAbiLists = Build.SUPPORTED_ABIS).length;
            i = 0;
            for (; ; ) {
                if (i >= len) {
                    break;
                }
                abi = cpuAbiLists[i];
                // Lower-casing plus substring matching means any ABI string that contains
                // armeabi-v7a counts.
                if ((abi != null) && (abi.toLowerCase().contains("armeabi-v7a"))) {
                    flag = true;
                    break;
                }
                i++;
            }
        }
        if ((Build.SUPPORTED_32_BIT_ABIS != null) && (Build.VERSION.SDK_INT >= 21)) {
            len = (cpuAbiLists = Build.SUPPORTED_32_BIT_ABIS).length;
            i = 0;
            for (; ; ) {
                if (i >= len) {
                    break;
                }
                abi = cpuAbiLists[i];
                if ((abi != null) && (abi.toLowerCase().contains("armeabi-v7a"))) {
                    flag = true;
                    break;
                }
                i++;
            }
        }
        if ((Build.SUPPORTED_64_BIT_ABIS != null) && (Build.VERSION.SDK_INT >= 21)) {
            len = (cpuAbiLists = Build.SUPPORTED_64_BIT_ABIS).length;
            i = 0;
            for (; ; ) {
                if (i >= len) {
                    break;
                }
                abi = cpuAbiLists[i];
                if ((abi != null) && (abi.toLowerCase().contains("armeabi-v7a"))) {
                    flag = true;
                    break;
                }
                i++;
            }
        }
        // CPU_ABI and CPU_ABI2 are checked on every API level, so devices below API 21 are covered
        // as well.
        if ((((Build.CPU_ABI != null) && (Build.CPU_ABI.toLowerCase().contains("armeabi-v7a")))) || ((Build.CPU_ABI2 != null) && (Build.CPU_ABI2.toLowerCase().contains("armeabi-v7a")))) {
            flag = true;
        }

        return flag;

    }


    /**
     * 取系统属性
     * @param property 属性名
     * @param value 默认值
     * @return 属性值，失败时返回默认值
     */
    public static String getSystemProperty(String property, String value) {
        try {
            // SystemProperties is hidden from the public SDK, so its static get(String, String) is
            // found by reflection and invoked with a null receiver; any failure, Errors included,
            // returns the given default.
            @SuppressWarnings({"rawtypes"}) Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings({"unchecked"}) Method m = c.getMethod("get", String.class, String.class);
            return (String) m.invoke(null, property, value);
        } catch (Exception localException) {
        } catch (Throwable e) {
        }
        return value;
    }




    /**
     * 内置sc插件的所在目录
     */
    public static String getScEdgeDir() {
        // The path is the framework application context's filesDir plus "/sc_edge".
        String dir = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext().getFilesDir() + "/sc_edge";
        FileTool.mkdirsIfAbsent(dir); // 创建目录
        File file = new File(dir);
        if (!file.exists()) { // 目录不存在时返回空串
            return "";
        }
        return dir;
    }







}
