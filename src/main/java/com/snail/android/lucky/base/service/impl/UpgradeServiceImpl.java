/*
 * Asks the backend whether a newer client build exists and either reports a yes/no answer or shows
 * an upgrade dialog for it. Both public paths send a client-upgrade RPC and read the status of a
 * successful ClientUpgradeResponse. The dialog path switches to the activity's UI thread and
 * limits some optional prompts per version with a counter kept in the "LUCKY_UPGRADE" preferences.
 * Tapping the dialog's OK button copies the response into a ClientUpgradeRes and passes it to the
 * mPaaS check-version service. That service's download events reach DownloadCallback, which draws
 * progress, failure and completion in the same dialog.
 */
package com.snail.android.lucky.base.service.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ClientUpgradeResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.service.UpgradeService;
import com.snail.android.lucky.base.dialog.UpgradeDialog;
import com.snail.android.lucky.base.dialog.UpgradeDialog$Builder$1;
import com.snail.android.lucky.base.dialog.UpgradeDialog$Builder$2;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeServiceImpl extends UpgradeService {

    /**
     * Values compared with ClientUpgradeResponse.status; the dialog path also handles the unnamed
     * codes 204 and 206.
     */
    public static final int STATUS_UPGRADE_NONE = 201;
    public static final int STATUS_UPGRADE_OPTIONAL = 202;
    public static final int STATUS_UPGRADE_FORCE = 203;

    //info(ret=STATUS_UPGRADE_NONE) 无升级信息
    //info(STATUS_UPGRADE_OPTIONAL) 有新的版本，但不是强制更新
    //info(STATUS_UPGRADE_FORCE) 强制更新 不更新就不能用

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    /**
     * Only 202 and 203 count as a new version here, so 204 and 206 report false even though the
     * dialog path would show them.
     */
    @Override
    public void onlyCheckNewVersion(final ICallback<Boolean> callback) {
        // With a null callback no request is sent at all, since nobody could receive the answer.
        if (callback != null) {
            SnailCommonRpcServiceBiz rpcServiceBiz = new SnailCommonRpcServiceBiz();
            rpcServiceBiz.doClientVersionUpgradeRequest(new BaseRequest(), new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(BaseRpcResponse result) {
                    try {
                        // instanceof also rejects a null result, so a missing, failed or
                        // differently typed response falls through to false.
                        if (result instanceof ClientUpgradeResponse && result.success) {
                            ClientUpgradeResponse clientUpgradeRes = (ClientUpgradeResponse) result;
                            if (STATUS_UPGRADE_OPTIONAL == clientUpgradeRes.status
                                    || STATUS_UPGRADE_FORCE == clientUpgradeRes.status) {
                                callback.onResult(true);
                                return;
                            }
                        }
                        callback.onResult(false);
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error("checkNewVersion", e);
                        callback.onResult(false);
                    }
                }
            });
        }
    }

    @Override
    public void checkAndPopupDialog(final Activity activity) {
        checkAndPopupDialog(activity, false);
    }

    /**
     * When ignoreLimit is true the per-version show counter is neither checked nor incremented, so
     * the dialog can appear on every call.
     */
    @Override
    public void checkAndPopupDialog(final Activity activity, final boolean ignoreLimit) {
        SnailCommonRpcServiceBiz rpcServiceBiz = new SnailCommonRpcServiceBiz();
        rpcServiceBiz.doClientVersionUpgradeRequest(new BaseRequest(), new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse result) {
                try {
                    if (result instanceof ClientUpgradeResponse && result.success) {
                        final ClientUpgradeResponse clientUpgradeRes = (ClientUpgradeResponse) result;
                        // Any status other than 201 reaches the UI thread, including codes this
                        // class does not name, which land in the switch's default branch.
                        if (clientUpgradeRes.status != STATUS_UPGRADE_NONE) {
                            // The RPC answer may arrive off the main thread; dialog and resource
                            // work must run on the activity's UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        boolean cancelable;
                                        boolean force = false;
                                        String dialogTitle;

                                        // The 201 case repeats the outer guard, so the switch
                                        // stays correct if that guard changes.
                                        switch (clientUpgradeRes.status) {
                                            case STATUS_UPGRADE_NONE:
                                                return;
                                            // 203 and 206 both produce a forced dialog: force
                                            // turns cancelable off, which removes the close button
                                            // and outside-touch dismissal below.
                                            case STATUS_UPGRADE_FORCE:
                                            case 206:
                                                dialogTitle = activity.getString(R.string.force_upgrade);
                                                force = true;
                                                break;
                                            default:
                                                /**
                                                 * 非强升，展示弹窗
                                                 */
                                                if (TextUtils.isEmpty(clientUpgradeRes.latestVersion)) {
                                                    dialogTitle = activity.getString(R.string.force_upgrade);
                                                } else {
                                                    dialogTitle = activity.getString(R.string.upgrade, clientUpgradeRes.latestVersion);
                                                }
                                                // only these statuses are limited by the per-version shown count
                                                if ((clientUpgradeRes.status == STATUS_UPGRADE_OPTIONAL
                                                        || clientUpgradeRes.status == 204) && !ignoreLimit
                                                        && clientUpgradeRes.extInfo != null) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(clientUpgradeRes.extInfo);
                                                        // optInt gives 0 when limitNum is missing or not
                                                        // numeric, and 0 suppresses the dialog because 0 < 0
                                                        // is false; a negative limitNum skips the counter
                                                        // entirely.
                                                        int limitCount = jsonObject.optInt("limitNum");
                                                        if (limitCount >= 0) {
                                                            APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), "LUCKY_UPGRADE");
                                                            // The key includes latestVersion, so each new
                                                            // version starts again from 0. With limitNum 2:
                                                            // first call reads 0 and stores 1, second reads 1
                                                            // and stores 2, third reads 2 and returns without a
                                                            // dialog.
                                                            int shownCount = sp.getInt("KEY_UPGRADE_SHOW_COUNT_" + clientUpgradeRes.latestVersion, 0);

                                                            LoggerFactory.getTraceLogger().info("UpgradeServiceImpl", "shownCount: " + shownCount + ", limitCount: " + limitCount);

                                                            if (shownCount < limitCount) {
                                                                // The count is saved before the dialog is built, so
                                                                // a later failure in this runnable still uses up one
                                                                // showing.
                                                                sp.putInt("KEY_UPGRADE_SHOW_COUNT_" + clientUpgradeRes.latestVersion, ++shownCount);
                                                                sp.apply();
                                                            } else {
                                                                return;
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                break;
                                        }

                                        cancelable = !force;

                                        // The service is looked up when the dialog is built but
                                        // only used when OK is tapped.
                                        final MPaaSCheckVersionService service = (MPaaSCheckVersionService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MPaaSCheckVersionService.class.getName());
                                        // The RPC response is mapped onto the model the mPaaS
                                        // service expects; latestVersion fills both upgradeVersion
                                        // and newestVersion.
                                        final ClientUpgradeRes res = new ClientUpgradeRes();
                                        res.resultStatus = clientUpgradeRes.status;
                                        res.guideMemo = clientUpgradeRes.memo;
                                        res.downloadURL = clientUpgradeRes.url;
                                        res.upgradeVersion = clientUpgradeRes.latestVersion;
                                        res.newestVersion = clientUpgradeRes.latestVersion;
                                        res.fullMd5 = clientUpgradeRes.md5;

                                        UpgradeDialog.Builder builder = new UpgradeDialog.Builder(activity);
                                        builder.title = dialogTitle;
                                        builder.message = clientUpgradeRes.memo;
                                        builder.cancelable = cancelable;
                                        builder.version = clientUpgradeRes.latestVersion;
                                        builder.positiveText = builder.context.getText(R.string.upgrade_ok);
                                        // Each tap restarts the update, including the retry tap
                                        // offered after a failed download.
                                        builder.positiveListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog1, int which) {
                                                try {
                                                    // The installed exit callback always answers false
                                                    // and does nothing on doForceExit, so a forced
                                                    // upgrade started here does not make the service
                                                    // close the app.
                                                    MPaaSCheckVersionServiceImpl.setForceExitCallBack(new UpgradeForceExitCallback() {
                                                        @Override
                                                        public boolean needForceExit(boolean b, MicroApplicationContext microApplicationContext) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public void doForceExit(boolean b, MicroApplicationContext microApplicationContext) {
                                                        }
                                                    });

                                                    // The clicked dialog is passed along, so download
                                                    // progress is drawn inside the same dialog that
                                                    // started it.
                                                    service.update(res, new DownloadCallback(activity, (UpgradeDialog) dialog1));
                                                } catch (Throwable e) {
                                                    LoggerFactory.getTraceLogger().error("UpgradeServiceImpl", e);
                                                }
                                            }
                                        };

                                        // The dialog is built by hand from the builder's fields;
                                        // each view is shown or hidden according to whether its
                                        // field is set.
                                        UpgradeDialog dialog = new UpgradeDialog(builder.context);
                                        // Outside-touch and back-key dismissal are allowed only
                                        // for non-forced prompts.
                                        if (builder.cancelable) {
                                            dialog.setCanceledOnTouchOutside(true);
                                        }
                                        dialog.setCancelable(builder.cancelable);
                                        if (builder.cancelListener != null) {
                                            dialog.setOnCancelListener(builder.cancelListener);
                                        }
                                        // An empty title or memo uses INVISIBLE, keeping its
                                        // layout space, whereas the OK button and version label
                                        // use GONE and collapse.
                                        if (!TextUtils.isEmpty(builder.title)) {
                                            UpgradeDialog.getTitleText(dialog).setText(builder.title);
                                            UpgradeDialog.getTitleText(dialog).setVisibility(View.VISIBLE);
                                        } else {
                                            UpgradeDialog.getTitleText(dialog).setVisibility(View.INVISIBLE);
                                        }
                                        if (!TextUtils.isEmpty(builder.message)) {
                                            UpgradeDialog.getMemoText(dialog).setText(builder.message);
                                            UpgradeDialog.getMemoText(dialog).setVisibility(View.VISIBLE);
                                        } else {
                                            UpgradeDialog.getMemoText(dialog).setVisibility(View.INVISIBLE);
                                        }
                                        // The OK button appears only when both its text and its
                                        // listener are set; both are always set above.
                                        if (!TextUtils.isEmpty(builder.positiveText) && builder.positiveListener != null) {
                                            UpgradeDialog.getOkButton(dialog).setText(builder.positiveText);
                                            UpgradeDialog.getOkButton(dialog).setOnClickListener(new UpgradeDialog$Builder$1(builder, dialog));
                                            UpgradeDialog.getOkButton(dialog).setVisibility(View.VISIBLE);
                                        } else {
                                            UpgradeDialog.getOkButton(dialog).setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(builder.version)) {
                                            // A version such as "2.1.0" is shown as "V2.1.0".
                                            UpgradeDialog.getVersionText(dialog).setText(String.format("V%s", builder.version));
                                            UpgradeDialog.getVersionText(dialog).setVisibility(View.VISIBLE);
                                        } else {
                                            UpgradeDialog.getVersionText(dialog).setVisibility(View.GONE);
                                        }
                                        // Forced prompts get no visible close button, leaving
                                        // upgrade as the only action.
                                        if (builder.cancelable) {
                                            UpgradeDialog.getCloseButton(dialog).setOnClickListener(new UpgradeDialog$Builder$2(builder, dialog));
                                            UpgradeDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
                                        } else {
                                            UpgradeDialog.getCloseButton(dialog).setVisibility(View.INVISIBLE);
                                        }

                                        dialog.show();
                                    } catch (Throwable e) {
                                        LoggerFactory.getTraceLogger().error("UpgradeServiceImpl", e);
                                    }
                                }
                            });
                        }
                        // Logged for every successful response, including 201, whether or not a
                        // dialog was shown.
                        LoggerFactory.getTraceLogger().info("UpgradeServiceImpl", "checkAndPopupDialog"
                                + " downloadURL: " + clientUpgradeRes.url
                                + ", guide: " + clientUpgradeRes.memo
                                + ", md5: " + clientUpgradeRes.md5
                                + ", newestVersion: " + clientUpgradeRes.latestVersion
                                + ", resultStatus: " + clientUpgradeRes.status);
                    } else {
                        LoggerFactory.getTraceLogger().info("UpgradeServiceImpl", "checkAndPopupDialog clientUpgradeRes empty");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the activity and dialog weakly so a long download does not keep a closed screen in
     * memory. Each event is dropped once either one has been collected.
     */
    static final class DownloadCallback implements UpgradeDownloadCallback {

        /**
         * Weak so an activity that has gone away can be reclaimed while the download still reports
         * events.
         */
        private WeakReference<Activity> activityRef;
        private WeakReference<UpgradeDialog> dialogRef;

        public DownloadCallback(Activity activity, UpgradeDialog dialog) {
            activityRef = new WeakReference<Activity>(activity);
            dialogRef = new WeakReference<UpgradeDialog>(dialog);
        }

        /**
         * Notification configuration is left to the download service; nothing is changed here.
         */
        @Override
        public void onLoadNotificationConfig(UpgradeDownloadRequest upgradeDownloadRequest) {

        }

        @Override
        public void onPrepare(UpgradeDownloadRequest upgradeDownloadRequest) {

            // Both referents are read once into locals, so the null check and the UI runnable see
            // the same objects.
            final Activity activity = activityRef.get();
            final UpgradeDialog dialog = dialogRef.get();
            LoggerFactory.getTraceLogger().debug("DownloadCallback", "onPrepare ac: " + activity + ", dialog: " + dialog);
            if (activity != null && dialog != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress row replaces the OK button, which stops a second tap from
                        // starting another update while this one runs.
                        dialog.progressLayout.setVisibility(View.VISIBLE);
                        dialog.progressText.setText("0%");
                        // The bar starts at 1 while the label reads 0%, so the bar is not drawn
                        // empty.
                        dialog.progressBar.setProgress(1);
                        dialog.okButton.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onCancel(UpgradeDownloadRequest upgradeDownloadRequest) {
            // Cancellation is only logged; the dialog keeps its progress row and the OK button
            // stays hidden.
            LoggerFactory.getTraceLogger().debug("DownloadCallback", "onCancel");
        }

        @Override
        public void onProgress(UpgradeDownloadRequest upgradeDownloadRequest, final int percent) {
            final Activity activity = activityRef.get();
            final UpgradeDialog dialog = dialogRef.get();

            LoggerFactory.getTraceLogger().debug("DownloadCallback", "onProgress percent: " + percent + ", ac: " + activity + ", dialog: " + dialog);
            if (activity != null && dialog != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each reported percent is forwarded as-is to the dialog's own progress
                        // rendering.
                        dialog.updateProgress(percent);
                    }
                });
            }
        }

        @Override
        public void onFailed(UpgradeDownloadRequest upgradeDownloadRequest, final int errorCode, final String errorMsg) {
            final Activity activity = activityRef.get();
            final UpgradeDialog dialog = dialogRef.get();

            LoggerFactory.getTraceLogger().error("DownloadCallback", "onFailed: " + errorCode + ", " + errorMsg + ", ac: " + activity + ", dialog: " + dialog);
            if (activity != null && dialog != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the progress row is removed and the OK button comes back with
                        // the retry text; tapping it runs the positive listener and a fresh
                        // update.
                        dialog.progressLayout.setVisibility(View.GONE);
                        dialog.okButton.setVisibility(View.VISIBLE);
                        dialog.okButton.setText(R.string.upgrade_ex);
                        // The toast uses the activity because it must outlive a possibly dismissed
                        // dialog.
                        Toast.makeText(activity, activity.getString(R.string.download_exception), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onFinish(UpgradeDownloadRequest upgradeDownloadRequest, String files) {
            final Activity activity = activityRef.get();
            final UpgradeDialog dialog = dialogRef.get();

            LoggerFactory.getTraceLogger().debug("DownloadCallback", "onFinish: " + files + ", ac: " + activity + ", dialog: " + dialog);
            if (activity != null && dialog != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completion forces 100% even if the last progress event reported less.
                        dialog.updateProgress(100);
                    }
                });
            }
        }
    }
}
