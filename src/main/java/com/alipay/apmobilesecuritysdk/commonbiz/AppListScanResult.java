package com.alipay.apmobilesecuritysdk.commonbiz;

/**
 * One scan of the installed apps against an app list: the list version and the bitmap of
 * installed entries (or its hex text), when it was made and how often it was handed out.
 */
public class AppListScanResult {
    public String version;
    public byte[] bytes;
    public String resultString;
    public long time;
    public long useCount;

    public AppListScanResult() {
    }

    public AppListScanResult(String version, byte[] bytes) {
        this.version = version;
        this.bytes = bytes;
    }
}
