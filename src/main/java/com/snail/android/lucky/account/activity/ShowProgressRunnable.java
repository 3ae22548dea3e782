/*
 * Creates and shows a non-cancelable progress dialog on the main thread when an upload starts.
 */
package com.snail.android.lucky.account.activity;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.snail.android.lucky.account.R;

class ShowProgressRunnable implements Runnable {

    final AvatarUploadCallback callback;

    ShowProgressRunnable(AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stored on the activity so the later result runnables and onDestroy can dismiss it.
        callback.activity.progressDialog = new AUProgressDialog(callback.activity);
        callback.activity.progressDialog.setCancelable(false);
        callback.activity.progressDialog.setMessage(callback.activity.getString(R.string.account_update_tips));
        callback.activity.progressDialog.show();
    }
}
