/* Stand-in for the mPaaS upgrade service (MPaaSCheckVersionService): version check and package download. */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Checks for a new app version and downloads it. Found through the framework under this class's
 * name.
 */
public abstract class MPaaSCheckVersionService extends ExternalService {

    /** Asks for a new version; blocking. */
    public abstract ClientUpgradeRes checkNewVersion(Activity activity);

    /** Downloads the package this check answer names; progress goes to the callback. */
    public abstract void update(ClientUpgradeRes res, UpgradeDownloadCallback callback);
}
