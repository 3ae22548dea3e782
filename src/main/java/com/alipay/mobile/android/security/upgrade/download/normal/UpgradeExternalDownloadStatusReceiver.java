/*
 * Routes the service's status broadcasts to the callbacks kept per URL. The first registerCallback
 * registers one shared instance with the local broadcast manager; later calls only add callbacks.
 * The service also uses this class's static TASKS set to decide whether an "add" or "cancel"
 * applies. A callback is dropped when its URL reaches finish, failed or cancel, so each callback
 * hears at most one end.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Receives the status broadcasts of UpgradeExternalDownloadIntentService and hands them to the
 * callback registered for the download URL. It registers itself (in-process) with the first
 * callback, and keeps the set of URLs whose download is running.
 */
public class UpgradeExternalDownloadStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "UpgradeDownloadStatus";

    public static final String ACTION_STATUS = "com.alipay.mobile.android.security.upgrade.download.STATUS";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_REQUEST = "request";
    public static final String EXTRA_PERCENT = "percent";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_ERROR_MSG = "errorMsg";
    public static final String EXTRA_FILE = "file";

    public static final String STATUS_PREPARE = "prepare";
    public static final String STATUS_PROGRESS = "progress";
    public static final String STATUS_FINISH = "finish";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_CANCEL = "cancel";

    /**
     * One callback per URL; registering again for a URL replaces the earlier callback.
     */
    private static final Map<String, UpgradeDownloadCallback> CALLBACKS =
            Collections.synchronizedMap(new HashMap<String, UpgradeDownloadCallback>());
    private static final Set<String> TASKS = Collections.synchronizedSet(new HashSet<String>());
    private static UpgradeExternalDownloadStatusReceiver registered;

    /** Keeps the callback for this URL until its download ends, failed or cancelled. */
    public static void registerCallback(String downloadUrl, UpgradeDownloadCallback callback) {
        // The callback is stored before registering, so a broadcast that arrives right after
        // registration already finds it.
        CALLBACKS.put(downloadUrl, callback);
        register();
    }

    public static boolean isDownloadTaskExists(String downloadUrl) {
        // A null URL counts as not running.
        return downloadUrl != null && TASKS.contains(downloadUrl);
    }

    /** Marks a download as running or ended (the service does, as it starts and ends one). */
    public static void setDownloadTask(String downloadUrl, boolean running) {
        if (running) {
            TASKS.add(downloadUrl);
        } else {
            TASKS.remove(downloadUrl);
        }
    }

    /**
     * Synchronized so that two first callers cannot register two receivers, which would deliver
     * each status twice.
     */
    private static synchronized void register() {
        if (registered == null) {
            Context context = com.alipay.mobile.framework.LauncherApplicationAgent.getInstance().getApplicationContext();
            registered = new UpgradeExternalDownloadStatusReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(registered, new IntentFilter(ACTION_STATUS));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UpgradeDownloadRequest request = intent.getParcelableExtra(EXTRA_REQUEST);
        String status = intent.getStringExtra(EXTRA_STATUS);
        // Broadcasts without a request or a status are ignored.
        if (request == null || status == null) {
            return;
        }
        String url = request.getDownloadUrl();
        UpgradeDownloadCallback callback = CALLBACKS.get(url);
        LoggerFactory.getTraceLogger().debug(TAG, "status " + status + " of " + url + ", callback " + callback);
        // The callback is removed before it is called, so a late status for the same URL, such as
        // a second cancel, finds none and is dropped.
        boolean ended = STATUS_FINISH.equals(status) || STATUS_FAILED.equals(status) || STATUS_CANCEL.equals(status);
        if (ended) {
            CALLBACKS.remove(url);
        }
        // No callback: the URL already ended, or no callback was registered for it.
        if (callback == null) {
            return;
        }
        if (STATUS_PREPARE.equals(status)) {
            callback.onPrepare(request);
        } else if (STATUS_PROGRESS.equals(status)) {
            // A missing percent or error code reads as 0.
            callback.onProgress(request, intent.getIntExtra(EXTRA_PERCENT, 0));
        } else if (STATUS_FINISH.equals(status)) {
            callback.onFinish(request, intent.getStringExtra(EXTRA_FILE));
        } else if (STATUS_FAILED.equals(status)) {
            callback.onFailed(request, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_ERROR_MSG));
        } else if (STATUS_CANCEL.equals(status)) {
            callback.onCancel(request);
        }
    }
}
