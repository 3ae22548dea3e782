/*
 * Sorts the update-user RPC result into one of three runnables posted to the activity's
 * main-thread handler.
 */
package com.snail.android.lucky.account.activity;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateUserInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

class UpdateUserCallback implements RpcServiceBiz.RpcCallBack {

    final UpdateAvatarActivity activity;

    UpdateUserCallback(UpdateAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseRpcResponse response) {
        // A null or other response type fails this check and gets the generic error runnable. A
        // typed response then branches on its success flag, and failures carry the response so its
        // errorMsg can be shown.
        if (response instanceof UpdateUserInfoResponse) {
            UpdateUserInfoResponse userInfoResponse = (UpdateUserInfoResponse) response;
            if (userInfoResponse.success) {
                activity.handler.post(new UpdateSuccessRunnable(this, userInfoResponse));
            } else {
                activity.handler.post(new UpdateFailureRunnable(this, userInfoResponse));
            }
        } else {
            activity.handler.post(new UpdateErrorRunnable(this));
        }
    }
}
