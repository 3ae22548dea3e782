/*
 * Runs on the main thread after an upload error and only closes the progress dialog if one exists.
 */
package com.snail.android.lucky.account.activity;

class UploadFailureRunnable implements Runnable {

    final AvatarUploadCallback callback;

    UploadFailureRunnable(AvatarUploadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        if (callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
        }

    }

}
