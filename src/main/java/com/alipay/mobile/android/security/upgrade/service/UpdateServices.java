/*
 * Declares the abstract upgrade service as an ExternalService, with two update overloads (one
 * taking an UpgradeDownloadCallback), a check for an update in progress, and a retry hook taking a
 * cached response.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class UpdateServices extends ExternalService {
    public abstract void update(String appId, String oldVersion, boolean sync, Bundle bundle);

    public abstract void update(String appId, String oldVersion, boolean sync, Bundle bundle, UpgradeDownloadCallback downloadCallback);

    /**
     * 升级之前，判断是否有在升级中
     */
    public abstract boolean isUpdating();
    public abstract void updateCacheJustForRetry(Object response);
}
