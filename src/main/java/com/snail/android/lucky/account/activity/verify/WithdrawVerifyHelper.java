/*
 * Account cancellation behind a phone captcha. start requests a code and starts the countdown at
 * once, and doVerify sends the code and its token in a cancel RPC. On success it clears stored
 * login state, broadcasts a logout action locally and starts another micro app. On a failed or
 * null response it shows a toast and resets the activity.
 */
package com.snail.android.lucky.account.activity.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.aggrbillinfo.biz.snail.model.request.CancelAccountRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.account.activity.VerifyCaptchaActivity;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public class WithdrawVerifyHelper extends BaseVerifyHelper {

    public WithdrawVerifyHelper(VerifyCaptchaActivity activity) {
        super(activity);
    }

    @Override
    public void start() {
        // Requests a code first, then starts the countdown; the login helper only starts the
        // countdown.
        mActivity.doResendCode();
        mActivity.startTiming();
    }

    @Override
    public String getBizType() {
        return "SNAIL_CANCEL";
    }

    @Override
    public String getRdsType() {
        return "CANCEL_BY_PHONE";
    }

    @Override
    public void doVerify(String phoneNum, String identifyingCode, String identifyingCodeToken) {
        // Same in-flight guard as the login flow; repeated taps during a cancel RPC are ignored.
        if (isRequestingNetWork) {
            return;
        }

        isRequestingNetWork = true;
        mActivity.updateSendingStatus();
        // The phone number is not put on this request; only the code and its token are sent.
        CancelAccountRequest request = new CancelAccountRequest();
        request.identifyingCode = identifyingCode;
        request.identifyingCodeToken = identifyingCodeToken;
        new com.snail.android.lucky.account.rpc.RpcServiceBiz().cancelAccount(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse response) {
                // Cleared before branching, so every outcome allows another doVerify call.
                isRequestingNetWork = false;
                if (response != null) {
                    if (response.success) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AUToast.makeToast(mActivity, 0, "\u6ce8\u9500\u6210\u529f", 0).show();
                                // Local state is cleared, then logout listeners are notified
                                // through LocalBroadcastManager on the application context, then
                                // the app with id 60000001 is started with an empty bundle; the
                                // activity itself is not finished or reset here.
                                DataPersistence.clearLoginState(mActivity);
                                LocalBroadcastManager.getInstance(
                                        LauncherApplicationAgent.getInstance().getApplicationContext())
                                        .sendBroadcast(new Intent("com.snail.android.action.account.logout"));
                                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                                        "", "60000001", new Bundle());
                            }
                        });

                    }
                    else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A server rejection shows errorMsg; a null response below shows a
                                // fixed string resource instead, and both reset the activity.
                                AUToast.makeToast(mActivity, 0, response.errorMsg, 0).show();
                                mActivity.resetStatus();
                            }
                        });
                    }
                }
                else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AUToast.makeToast(mActivity, 0, 1359478822, 0).show();
                            mActivity.resetStatus();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getVerifyingBtnText() {
        // Resource ids for the button while verifying and when idle, distinct from the login
        // helper's.
        return 1359478818;
    }

    @Override
    public int getDefaultBtnText() {
        return 1359478814;
    }
}
