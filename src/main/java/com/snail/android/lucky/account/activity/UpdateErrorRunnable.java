/*
 * Handles an update-user result that was not an UpdateUserInfoResponse. It dismisses any progress
 * dialog and shows a generic failure toast from a string resource, since no server message is
 * available.
 */
package com.snail.android.lucky.account.activity;

import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.snail.android.lucky.account.R;

class UpdateErrorRunnable implements Runnable {

    final UpdateUserCallback callback;

    UpdateErrorRunnable(UpdateUserCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        if (callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
        }
        AUToast.makeToast(callback.activity, Toast.LENGTH_SHORT, R.string.account_update_failure_no_reason, Toast.LENGTH_SHORT).show();
    }
}
