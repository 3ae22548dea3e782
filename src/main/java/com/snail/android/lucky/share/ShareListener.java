/*
 * Turns share outcomes into toasts, serving both as the framework ShareService listener and as the
 * Weibo SDK callback. It holds the activity only weakly, so once the activity has been collected
 * nothing is shown. Every toast goes through runOnUiThread, so it appears on the UI thread
 * whichever thread reports the outcome. Completion shows share_success, cancellation shows
 * share_cancel, and errors show share_error with the code and message appended.
 */
package com.snail.android.lucky.share;

import android.app.Activity;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.PublicResources;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.snail.android.lucky.base.R;

import java.lang.ref.WeakReference;

public class ShareListener implements ShareService.ShareActionListener, WbShareCallback {
    /**
     * The reference is weak, so a pending callback does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;

    public ShareListener(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onComplete(int platform) {
        LoggerFactory.getTraceLogger().debug("ShareListener", "onComplete: " + platform);
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AUToast.makeToast(activity, PublicResources.Toast_OK, activity.getString(R.string.share_success), 0).show();
                }
            });
        }
    }

    @Override
    public void onException(int platform, final ShareException e) {
        // A null exception is ignored, with no log and no toast.
        if (e != null) {
            LoggerFactory.getTraceLogger().debug("ShareListener", "onException: " + e.getStatusCode() + ", " + e.getMessage());

            final Activity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        int status = e.getStatusCode();

                        // Status 1001 shows the share_cancel warning and 40501 shows the
                        // share_uninstall warning; any other status, say 7 with message "x", shows
                        // share_error, a newline, then "7, x".
                        if (1001 == status) {
                            AUToast.makeToast(activity, PublicResources.Toast_Warn, activity.getString(R.string.share_cancel), 0)
                                    .show();
                        } else if (40501 == status) {
                            AUToast.makeToast(activity, PublicResources.Toast_Warn, activity.getString(R.string.share_uninstall), 0)
                                    .show();
                        } else {
                            String errorMsg = activity.getString(R.string.share_error) + "\n" + status + ", " + e.getMessage();
                            AUToast.makeToast(activity, PublicResources.Toast_False, errorMsg, 0).show();
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onComplete() {
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AUToast.makeToast(activity, PublicResources.Toast_OK, activity.getString(R.string.share_success), 0).show();
                }
            });
        }
    }

    @Override
    public void onError(final UiError uiError) {
        final Activity activity = activityRef.get();
        // Nothing is shown when the activity is gone or the SDK passes a null error.
        if (activity != null && uiError != null) {
            activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The SDK's code and message are appended after a newline, in the same pattern
                    // as the fallback in onException.
                    String errorMsg = activity.getString(R.string.share_error) + "\n" + uiError.errorCode + ", " + uiError.errorMessage;
                    AUToast.makeToast(activity, PublicResources.Toast_False, errorMsg, 0).show();
                }
            });
        }
    }

    @Override
    public void onCancel() {
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                    AUToast.makeToast(activity, PublicResources.Toast_Warn, activity.getString(R.string.share_cancel), 0).show();
                }
            });
        }
    }
}
