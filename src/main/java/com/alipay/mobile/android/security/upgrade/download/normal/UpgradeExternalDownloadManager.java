package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Downloads upgrade packages outside the app's own flow, through
 * UpgradeExternalDownloadIntentService; progress reaches the callback registered per URL.
 */
public abstract class UpgradeExternalDownloadManager extends ExternalService {
    public abstract void addDownload(UpgradeDownloadRequest downloadRequest, UpgradeDownloadCallback callback);

    /** Cancels the download of this URL. */
    public abstract void cancel(String downloadUrl);

    /** Whether a download of this URL is running. */
    public abstract boolean isDownloading(String downloadUrl);
}
