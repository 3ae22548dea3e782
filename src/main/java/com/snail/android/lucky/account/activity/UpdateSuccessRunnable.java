/*
 * Finishes a successful avatar update on the main thread. It closes the progress dialog, confirms
 * with a toast, then saves the returned user data.
 */
package com.snail.android.lucky.account.activity;

import android.widget.Toast;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateUserInfoResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.snail.android.lucky.account.R;
import com.snail.android.lucky.account.data.DataPersistence;

class UpdateSuccessRunnable implements Runnable {

    final UpdateUserCallback callback;
    final UpdateUserInfoResponse response;

    UpdateSuccessRunnable(UpdateUserCallback callback, UpdateUserInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
        }
        AUToast.makeToast(callback.activity, Toast.LENGTH_SHORT,
                callback.activity.getString(R.string.account_update_success), Toast.LENGTH_SHORT).show();

        // Persists the avatar and nickname the server returned, not the values from the request,
        // through the application context. It expects snailUserVo to be present in a successful
        // response.
        DataPersistence.updateSnailUserVo(callback.activity.getApplicationContext(), response.snailUserVo.avatar,
                response.snailUserVo.nickName);
    }
}
