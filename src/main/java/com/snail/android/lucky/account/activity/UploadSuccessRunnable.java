/*
 * Runs after the upload service reports success and checks the task status for a cloud ID. Without
 * one it ends the flow with a generic failure toast; with one it sends that ID as the new avatar
 * in an update-user RPC.
 */
package com.snail.android.lucky.account.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateUserRequest;
import com.alipay.mobile.antui.basic.AUToast;
import com.snail.android.lucky.account.R;
import com.snail.android.lucky.account.rpc.RpcServiceBiz;

class UploadSuccessRunnable implements Runnable {

    final AvatarUploadCallback callback;
    final APImageUploadRsp rsp;

    UploadSuccessRunnable(AvatarUploadCallback callback, APImageUploadRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        // An empty or null cloud ID counts as failure even though the upload reported success.
        if (TextUtils.isEmpty(rsp.getTaskStatus().getCloudId())) {
            if (callback.activity.progressDialog != null) {
                callback.activity.progressDialog.dismiss();
            }
            AUToast.makeToast(callback.activity, Toast.LENGTH_SHORT, R.string.account_update_failure_no_reason, Toast.LENGTH_SHORT).show();

        } else {
            // 上传图片成功后继续调用更新用户信息的接口将更新到用户信息中
            UpdateUserRequest request = new UpdateUserRequest();
            request.avatar = rsp.getTaskStatus().getCloudId();
            RpcServiceBiz serviceBiz = new RpcServiceBiz();
            // The progress dialog stays open here, and UpdateUserCallback's runnables dismiss it
            // when the RPC answers.
            serviceBiz.updateUserInfo(request, new UpdateUserCallback(callback.activity));
        }
    }

}
