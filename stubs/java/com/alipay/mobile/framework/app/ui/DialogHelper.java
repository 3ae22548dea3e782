/* Stand-in for the mPaaS framework's DialogHelper: progress dialogs over an Activity. */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/** Shows and hides a progress dialog over its Activity. */
public class DialogHelper {
    private final Activity activity;
    private ProgressDialog progressDialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows a progress dialog with this message (replacing one already shown). */
    public void showProgressDialog(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                }
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        });
    }

    /** Hides the progress dialog, if one is shown; may be called from any thread. */
    public void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
