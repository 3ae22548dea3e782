/*
 * Fetches a device feature string from the native secure store, passing it the device ID and the
 * app's shared_prefs directory. Both inputs are looked up once and cached in static fields, and
 * the synchronized method keeps that caching to one thread at a time. A null context, a blank path
 * or a native exception is logged and reported, and the method then returns null.
 */
package com.alipay.apmobilesecuritysdk.secstore.face;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreNativeBridge;
import com.alipay.apmobilesecuritysdk.tool.collector.DeviceInfo;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.io.File;

public class DevicesFeature {
    private static final String TAG = "DevicesFeature";
    private static String path = null;
    private static String imei = null;

    public synchronized static String getLocalDevicesFeature(Context context) {
        String r = null;
        //检查上下文
        if (context == null) {
            MLog.error(TAG, "ctx is null");
            Mdap.reportLocalDevicesFeatures("ctx_is_null");
        } else {
            //获取IMEI
            if (StringTool.isBlank(imei)) {
                imei = DeviceInfo.getInstance().getDeviceId(context);
                if (StringTool.isBlank(imei)) {
                    // A missing device ID is cached as an empty string; because it is still blank,
                    // the lookup is tried again on the next call.
                    imei = "";
                }
            }
            //获取沙盒路径
            if (StringTool.isBlank(path)) {
                path = context.getFilesDir().getParent() + File.separator + "shared_prefs";
                if (StringTool.isBlank(path)) {
                    MLog.error(TAG, "path is null");
                    Mdap.reportLocalDevicesFeatures("path_is_null");
                    return r;
                }
            }
            //调用底层
            try {
                MLog.info(TAG, "imei:" + imei);
                MLog.info(TAG, "path:" + path);
                // Any Throwable from native code, including a library that failed to load, is
                // caught here, so the caller just sees null.
                r = SecStoreNativeBridge.getLocalDevicesFeature(path, imei);
                MLog.info(TAG, "r:" + r);
            } catch (Throwable e) {
                MLog.error(TAG, e.getMessage());
                Mdap.reportLocalDevicesFeatures("native_ex");
            }
        }
        return r;
    }

}
