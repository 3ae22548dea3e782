/*
 * Decides whether the Xiaomi push channel applies to this device and, if it does, returns the
 * shared MiPushProxy; otherwise create returns null. The device test has two parts. The reported
 * manufacturer must equal "Xiaomi", ignoring case, and a MIUI version property must be present.
 * isMIUI reads that property through the hidden SystemProperties API by reflection on Android 8.0
 * (API 26) and later. On older releases it parses build.prop in the system root directory. An
 * exception on either path is logged and treated as not MIUI.
 */
package com.mpaas.push.external.mi;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class Creator {

    /**
     * Both checks must pass. The manufacturer test runs first, so other brands skip the property
     * lookup.
     */
    public static IExternalPushProxy create(Context context){
        if (isMiPhone() && isMIUI()) {
            return MiPushProxy.getInstance(context);
        }
        return null;
    }

    /**
     * 判断是否为小米手机
     */
    public static boolean isMiPhone(){
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 判断是否为miui
     */
    public static boolean isMIUI() {
        boolean hasMIUIProperty = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // read the property through android.os.SystemProperties via reflection
            try{
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method getMethod = spClz.getDeclaredMethod("get", String.class);
                String value = (String)getMethod.invoke(spClz, "ro.miui.ui.version.name");
                // A null or empty value, as on a build without the property, leaves the flag
                // false.
                hasMIUIProperty = !TextUtils.isEmpty(value);
            }catch (Exception e){
                LogUtil.printErr(e);
            }
        } else {
            FileInputStream fis = null;
            try {
                Properties prop = new Properties();
                File file = new File(Environment.getRootDirectory(), "build.prop");
                fis = new FileInputStream(file);
                prop.load(fis);
                String miuiVersionCode = prop.getProperty("ro.miui.ui.version.code");
                String miuiVersionName = prop.getProperty("ro.miui.ui.version.name");
                // This path needs both the version code and the version name to be non-empty, so
                // one missing key gives false.
                hasMIUIProperty = !(TextUtils.isEmpty(miuiVersionCode) || TextUtils.isEmpty(miuiVersionName));
            } catch (Exception e) {
                LogUtil.printErr(e);
            } finally {
                // Runs whether the load succeeded or failed, so an opened stream is closed even
                // after a parse error. fis is still null if opening the file threw, and
                // closeQuietly accepts that.
                closeQuietly(fis);
            }
        }
        return hasMIUIProperty;
    }

    /**
     * Accepts a null resource and logs an IOException from close instead of throwing it. This way
     * cleanup in a finally block cannot replace the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.printErr(e);
            }
        }
    }
}
