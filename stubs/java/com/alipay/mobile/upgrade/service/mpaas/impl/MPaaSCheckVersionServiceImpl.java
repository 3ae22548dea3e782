/* Stand-in for the mPaaS upgrade service implementation: no upgrade server; checks say "no new version", downloads fail. */
package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * The upgrade service without a server. {@link #checkNewVersion} always answers
 * {@link ClientUpgradeRes#STATUS_NO_NEW_VERSION}; {@link #update} cannot download anything and reports
 * {@code onFailed(request, }{@link #ERROR_DOWNLOAD_UNAVAILABLE}{@code , ...)} at once.
 */
public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {
    /** onFailed code of every download: no package can be fetched here. */
    public static final int ERROR_DOWNLOAD_UNAVAILABLE = 9999;
    /** Message that goes with {@link #ERROR_DOWNLOAD_UNAVAILABLE}. */
    public static final String MESSAGE_DOWNLOAD_UNAVAILABLE = "无法下载新版本";

    /** Takes the hook asked before the app is closed for a forced upgrade; none happens here, so it is not kept. */
    public static void setForceExitCallBack(UpgradeForceExitCallback callback) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public ClientUpgradeRes checkNewVersion(Activity activity) {
        ClientUpgradeRes none = new ClientUpgradeRes();
        none.resultStatus = ClientUpgradeRes.STATUS_NO_NEW_VERSION;
        return none;
    }

    @Override
    public void update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
        if (callback == null) {
            return;
        }
        UpgradeDownloadRequest request = new UpgradeDownloadRequest();
        request.setDownloadUrl(res == null ? null : res.downloadURL);
        callback.onFailed(request, ERROR_DOWNLOAD_UNAVAILABLE, MESSAGE_DOWNLOAD_UNAVAILABLE);
    }
}
