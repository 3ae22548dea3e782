package com.alipay.mobile.android.security.upgrade.download.normal;

/**
 * Progress of one upgrade package download.
 */
public interface UpgradeDownloadCallback {
    void onLoadNotificationConfig(UpgradeDownloadRequest request);

    void onPrepare(UpgradeDownloadRequest request);

    void onCancel(UpgradeDownloadRequest request);

    void onProgress(UpgradeDownloadRequest request, int percent);

    void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMsg);

    /** The download finished; {@code file} is the path of the package. */
    void onFinish(UpgradeDownloadRequest request, String file);
}
