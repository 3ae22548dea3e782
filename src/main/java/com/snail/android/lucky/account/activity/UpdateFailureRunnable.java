/*
 * Handles an UpdateUserInfoResponse whose success flag is false, dismissing the progress dialog
 * and showing the server's message.
 */
package com.snail.android.lucky.account.activity;

import android.widget.Toast;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateUserInfoResponse;
import com.alipay.mobile.antui.basic.AUToast;

class UpdateFailureRunnable implements Runnable {

    final UpdateUserCallback callback;
    final UpdateUserInfoResponse response;

    UpdateFailureRunnable(UpdateUserCallback callback, UpdateUserInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }
    @Override
    public void run() {
        if (callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
        }

        // The toast text is the response's own errorMsg, unlike the fixed string
        // UpdateErrorRunnable shows.
        AUToast.makeToast(callback.activity, Toast.LENGTH_SHORT, response.errorMsg, Toast.LENGTH_SHORT).show();
    }
}
