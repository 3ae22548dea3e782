/* Stand-in for the mPaaS upgrade service implementation: no upgrade server, so checks say "no new version"; an
   update downloads through the app's registered UpgradeExternalDownloadManager and installs the package. */
package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * The upgrade service without a server. {@link #checkNewVersion} always answers
 * {@link ClientUpgradeRes#STATUS_NO_NEW_VERSION}; {@link #update} hands the check's download URL and the callback
 * to the registered {@link UpgradeExternalDownloadManager}, which reports progress to the callback (a blank URL
 * fails there with 9999) and installs the finished package.
 */
public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {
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
        UpgradeDownloadRequest request = new UpgradeDownloadRequest();
        request.setDownloadUrl(res == null ? null : res.downloadURL);
        request.setAutoInstall(true);
        UpgradeExternalDownloadManager manager = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(UpgradeExternalDownloadManager.class.getName());
        manager.addDownload(request, callback);
    }
}
