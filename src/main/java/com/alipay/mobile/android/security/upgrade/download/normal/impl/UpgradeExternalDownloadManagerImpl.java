/*
 * Hands upgrade download requests to UpgradeExternalDownloadIntentService through intents.
 * Auto-install requests go to the service at once, one intent per request. Other requests are held
 * in a static shared list and sent together as one parcelable list 500 ms after the first of them
 * arrives. Callbacks are registered with UpgradeExternalDownloadStatusReceiver by download URL,
 * and isDownloading asks that same receiver. onDestroy drops pending requests and cancels the
 * timer.
 */
package com.alipay.mobile.android.security.upgrade.download.normal.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadIntentService;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeExternalDownloadManagerImpl extends UpgradeExternalDownloadManager {
    private static final String LOG_TAG = "ExternalDownloadManagerImpl";
    /**
     * Holds requests waiting for the next batch. It is static, so every instance shares it, and
     * all access in addDownload and the timer task synchronizes on the list itself.
     */
    private static ArrayList<UpgradeDownloadRequest> downloadRequestList = new ArrayList<UpgradeDownloadRequest>();
    /**
     * Created lazily when a batch is first scheduled. It is set to null after cancel in onDestroy,
     * because a cancelled Timer cannot schedule again; the next addDownload then builds a new one.
     */
    private Timer timer;

    @Override
    public void addDownload(UpgradeDownloadRequest downloadRequest,
                            UpgradeDownloadCallback callback) {
        if (downloadRequest != null) {
            // A null, empty or whitespace-only URL goes to the failure branch, which reports
            // through the callback rather than throwing.
            if (downloadRequest.getDownloadUrl() != null
                    && !"".equalsIgnoreCase(downloadRequest.getDownloadUrl().trim())) {
                LoggerFactory.getTraceLogger().debug(LOG_TAG,"downloadRequest.getDownloadUrl()：" + downloadRequest.getDownloadUrl() + " ; downloadRequest.isAutoInstall(): " + downloadRequest.isAutoInstall());
                if (callback != null) {
                    // Registered before any service start, so the receiver already holds the
                    // callback for this URL when status for it comes back.
                    this.registerCallback(downloadRequest.getDownloadUrl(), callback);
                }
                if (!downloadRequest.isAutoInstall()) {
                    synchronized (downloadRequestList) {
                    // An empty list means no flush task is pending, so this request opens a new
                    // batch and schedules one. For example, three requests within 500 ms give one
                    // scheduled task, and that task sends all three; the second and third only
                    // take the else branch and append.
                    if (downloadRequestList == null || downloadRequestList.size() <= 0) {
                        downloadRequestList.add(downloadRequest);
                        if (timer == null) {
                            timer = new Timer();
                        }
                        // Batch requests arriving within a short window into one service start
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                LoggerFactory.getTraceLogger().debug(LOG_TAG,"start-ExternalDownloadIntentService");
                                Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
                                Intent intent = new Intent(context,
                                        UpgradeExternalDownloadIntentService.class);
                                intent.putExtra("command", "add");
                                intent.putExtra("isUsedInAppCenter", true);
                                ArrayList<UpgradeDownloadRequest> batch;
                                synchronized (downloadRequestList) {
                                    // Copying and clearing under the lock means a request added
                                    // during the service start falls into a new batch instead of
                                    // being lost or sent twice.
                                    batch = new ArrayList<UpgradeDownloadRequest>(downloadRequestList);
                                    // Clearing with the copy lets the next request start a new batch
                                    // and timer task.
                                    downloadRequestList.clear();
                                }
                                // The same "request" key carries a single parcelable in the
                                // auto-install branch, where isUsedInAppCenter is false instead of
                                // true.
                                intent.putParcelableArrayListExtra("request", batch);
                                context.startService(intent);
                            }
                        }, 500);
                    } else {
                        LoggerFactory.getTraceLogger().debug(LOG_TAG,"downloadRequestList.size()=>" + downloadRequestList.size());
                        downloadRequestList.add(downloadRequest);
                    }
                    }
                } else {
                    // Auto-install requests skip batching, so each one starts the service on its
                    // own.
                    Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
                    Intent intent = new Intent(context,
                            UpgradeExternalDownloadIntentService.class);
                    intent.putExtra("command", "add");
                    intent.putExtra("isUsedInAppCenter", false);
                    intent.putExtra("request", downloadRequest);
                    context.startService(intent);
                }
            } else {
                LoggerFactory.getTraceLogger().debug(LOG_TAG,"下载地址为空！");
                if (callback != null) {
                    // The failure message is a localized string loaded from the named bundle's
                    // resources.
                    callback.onFailed(downloadRequest,9999,
                            LauncherApplicationAgent
                                    .getInstance()
                                    .getBundleContext()
                                    .getResourcesByBundle(
                                            "android-phone-wallet-openplatform")
                                    .getString(R.string.openplatform_exdownloadservice_fail));
                }
            }

        }
    }

    private void registerCallback(String downloadUrl, UpgradeDownloadCallback callback) {
        UpgradeExternalDownloadStatusReceiver.registerCallback(downloadUrl, callback);
    }

    /**
     * cancel the download task
     */
    @Override
    public void cancel(String downloadUrl) {
        // A null URL is ignored without notice; the service carries out the cancellation.
        if (downloadUrl != null) {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            Intent intent = new Intent(context, UpgradeExternalDownloadIntentService.class);
            intent.putExtra("command", "cancel");
            intent.putExtra("downloadUrl", downloadUrl);
            context.startService(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {
        // Unsent requests are discarded, and because the list is static this empties it for every
        // instance.
        downloadRequestList.clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean isDownloading(String downloadUrl) {
        // The answer comes from the receiver's record keyed by URL, not from the pending batch
        // list.
        return UpgradeExternalDownloadStatusReceiver.isDownloadTaskExists(downloadUrl);
    }
}
