package com.alipay.apmobilesecuritysdk.commonbiz.monitor;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * The SDK's monitor log: app-list scans, problems met on the way, and pushed sync data.
 */
public class LogAgent {

    private static final String TAG = "AP_SECURITY-monitor";

    /** Logs the result of an extra app-list scan: the list version and its hex bitmap. */
    public static void logExtraAppListScan(String version, String result) {
        LoggerFactory.getTraceLogger().info(TAG, "extra app list scan, version = " + version + ", result = " + result);
    }

    /** Logs a problem met by the SDK. */
    public static void warn(String tag, String message) {
        LoggerFactory.getTraceLogger().warn(TAG, tag + ": " + message);
    }

    /** Logs data pushed over the long-link sync. */
    public static void logSyncData(String data) {
        LoggerFactory.getTraceLogger().info(TAG, "sync data: " + data);
    }
}
