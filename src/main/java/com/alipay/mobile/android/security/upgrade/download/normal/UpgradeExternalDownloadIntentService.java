/*
 * Runs each "add" or "cancel" intent on the IntentService worker thread, one at a time. Downloads
 * themselves run in the DownloadService, whose callbacks come later and report through local
 * broadcasts. The receiver's set of running URLs is shared with this service: it is set when a
 * download starts and cleared when it finishes, fails or is cancelled. The CANCELLED set quiets
 * the callbacks of a download after a "cancel".
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the commands of UpgradeExternalDownloadManagerImpl: "add" downloads the packages of the
 * "request" extra (one request, or a list when "isUsedInAppCenter" is true) into the upgrade
 * download directory through the DownloadService; "cancel" stops reporting on "downloadUrl".
 * Status goes out as UpgradeExternalDownloadStatusReceiver broadcasts. A finished package whose
 * request asks for it is handed to the system installer.
 */
public class UpgradeExternalDownloadIntentService extends IntentService {
    private static final String TAG = "UpgradeDownloadService";
    /**
     * URLs cancelled while their download may still be running. Prepare and progress callbacks
     * check it, and finish and failure callbacks take the mark out and return without reporting.
     * It is shared between the worker thread and the download callbacks, hence the synchronized
     * set.
     */
    private static final Set<String> CANCELLED = Collections.synchronizedSet(new HashSet<String>());

    public UpgradeExternalDownloadIntentService() {
        super("UpgradeExternalDownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra("command");
        LoggerFactory.getTraceLogger().debug(TAG, "command " + command);
        if ("add".equals(command)) {
            // With this flag the extra is a list, and each request is started in turn; a null list
            // does nothing.
            if (intent.getBooleanExtra("isUsedInAppCenter", false)) {
                ArrayList<UpgradeDownloadRequest> requests = intent.getParcelableArrayListExtra("request");
                if (requests != null) {
                    for (UpgradeDownloadRequest request : requests) {
                        download(request);
                    }
                }
            } else {
                download((UpgradeDownloadRequest) intent.getParcelableExtra("request"));
            }
        } else if ("cancel".equals(command)) {
            String url = intent.getStringExtra("downloadUrl");
            // A cancel for a URL that is not running is ignored. Otherwise the mark is set, the
            // running flag is cleared and a cancel status is sent at once, built from a new
            // request holding only the URL. The transfer is not told to stop here; the mark only
            // keeps its later callbacks quiet.
            if (url != null && UpgradeExternalDownloadStatusReceiver.isDownloadTaskExists(url)) {
                CANCELLED.add(url);
                UpgradeExternalDownloadStatusReceiver.setDownloadTask(url, false);
                UpgradeDownloadRequest request = new UpgradeDownloadRequest();
                request.setDownloadUrl(url);
                send(status(UpgradeExternalDownloadStatusReceiver.STATUS_CANCEL, request));
            }
        }
    }

    private void download(final UpgradeDownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.getDownloadUrl())) {
            return;
        }
        final String url = request.getDownloadUrl();
        // A second "add" for a running URL does nothing, so its caller's callback only hears from
        // the first download.
        if (UpgradeExternalDownloadStatusReceiver.isDownloadTaskExists(url)) {
            LoggerFactory.getTraceLogger().debug(TAG, "already downloading " + url);
            return;
        }
        // Drops a mark left over from an earlier cancelled run of this URL, which would otherwise
        // silence this one.
        CANCELLED.remove(url);
        final Context context = getApplicationContext();
        String dir = UpdatePackageManager.getInstance().getDownloadDir();
        // A URL ending in /pkg/app.apk is saved as dir/app.apk, and one with no path segment as
        // dir/upgrade.apk. Two URLs with the same last segment share one file.
        String name = Uri.parse(url).getLastPathSegment();
        final String path = dir + File.separator + (TextUtils.isEmpty(name) ? "upgrade.apk" : name);
        DownloadService downloadService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(DownloadService.class.getName());
        // Marked running before the service check, so that fail() on the next line has a flag to
        // clear and the failure is reported like any other.
        UpgradeExternalDownloadStatusReceiver.setDownloadTask(url, true);
        if (downloadService == null) {
            fail(request, 9999, "no download service");
            return;
        }
        DownloadRequest downloadRequest = new DownloadRequest(url);
        downloadRequest.setPath(path);
        downloadRequest.setTransportCallback(new TransportCallback() {
            @Override
            public void onCancelled(Request r) {
                // Clears the running flag and reports the cancel, whether or not a cancel command
                // marked the URL.
                UpgradeExternalDownloadStatusReceiver.setDownloadTask(url, false);
                send(status(UpgradeExternalDownloadStatusReceiver.STATUS_CANCEL, request));
            }

            @Override
            public void onPreExecute(Request r) {
                if (!CANCELLED.contains(url)) {
                    send(status(UpgradeExternalDownloadStatusReceiver.STATUS_PREPARE, request));
                }
            }

            @Override
            public void onPostExecute(Request r, Response response) {
                // remove returns true only when the URL was marked. A cancelled download's
                // completion is therefore dropped and the mark used up, because the cancel command
                // already cleared the running flag and reported.
                if (CANCELLED.remove(url)) {
                    return;
                }
                UpgradeExternalDownloadStatusReceiver.setDownloadTask(url, false);
                send(status(UpgradeExternalDownloadStatusReceiver.STATUS_FINISH, request)
                        .putExtra(UpgradeExternalDownloadStatusReceiver.EXTRA_FILE, path));
                // Install is tried only after the finish broadcast, so the callback learns the
                // file path even when the installer cannot be started.
                if (request.isAutoInstall()) {
                    install(context, new File(path));
                }
            }

            @Override
            public void onProgressUpdate(Request r, double percent) {
                if (!CANCELLED.contains(url)) {
                    send(status(UpgradeExternalDownloadStatusReceiver.STATUS_PROGRESS, request)
                            .putExtra(UpgradeExternalDownloadStatusReceiver.EXTRA_PERCENT, (int) Math.round(percent * 100)));
                }
            }

            @Override
            public void onFailed(Request r, int code, String msg) {
                if (CANCELLED.remove(url)) {
                    return;
                }
                // Failures reported by the transport pass on their code and message; a missing
                // service reports code 9999.
                fail(request, code, msg);
            }
        });
        downloadService.addDownload(downloadRequest);
    }

    private void fail(UpgradeDownloadRequest request, int code, String msg) {
        UpgradeExternalDownloadStatusReceiver.setDownloadTask(request.getDownloadUrl(), false);
        send(status(UpgradeExternalDownloadStatusReceiver.STATUS_FAILED, request)
                .putExtra(UpgradeExternalDownloadStatusReceiver.EXTRA_ERROR_CODE, code)
                .putExtra(UpgradeExternalDownloadStatusReceiver.EXTRA_ERROR_MSG, msg));
    }

    /**
     * The receiver finds the callback by the URL of the attached request, so that request must
     * carry the URL.
     */
    private static Intent status(String status, UpgradeDownloadRequest request) {
        return new Intent(UpgradeExternalDownloadStatusReceiver.ACTION_STATUS)
                .putExtra(UpgradeExternalDownloadStatusReceiver.EXTRA_STATUS, status)
                .putExtra(UpgradeExternalDownloadStatusReceiver.EXTRA_REQUEST, request);
    }

    /**
     * Local broadcasts stay in this process, where the receiver registered itself with the same
     * manager.
     */
    private static void send(Intent intent) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void install(Context context, File apk) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".upgrade.fileprovider", apk)
                    : Uri.fromFile(apk);
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } catch (Throwable t) {
            // A failure to start the installer is only logged; the finish status has already gone
            // out.
            LoggerFactory.getTraceLogger().error(TAG, "install " + apk, t);
        }
    }
}
