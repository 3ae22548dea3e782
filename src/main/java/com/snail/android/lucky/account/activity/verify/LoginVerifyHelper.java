/*
 * Phone-number login for the captcha screen. doVerify sends the phone number, code and code token
 * in one login RPC. On success it stores the returned user and token, then either opens the
 * profile-completion screen for a new registration or finishes the activity with RESULT_OK. On any
 * failure it shows a toast and resets the activity's UI, and all UI work from the callback is
 * posted with runOnUiThread.
 */
package com.snail.android.lucky.account.activity.verify;

import android.app.Activity;
import android.content.Intent;

import com.alipay.aggrbillinfo.biz.snail.model.request.LoginByPhoneRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.snail.android.lucky.account.activity.CompleteInfoActivity;
import com.snail.android.lucky.account.activity.VerifyCaptchaActivity;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.utils.Utils;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public class LoginVerifyHelper extends BaseVerifyHelper {

    public LoginVerifyHelper(VerifyCaptchaActivity activity) {
        super(activity);
    }

    @Override
    public void start() {
        // Starts the countdown without calling doResendCode, unlike WithdrawVerifyHelper.
        mActivity.startTiming();
    }

    @Override
    public String getBizType() {
        return "SNAIL_LOGIN";
    }

    @Override
    public String getRdsType() {
        return "LOGIN_BY_PHONE";
    }

    @Override
    public void doVerify(final String phoneNum, final String identifyingCode, final String identifyingCodeToken) {
        // Drops taps while a login RPC is in flight, so one submission makes one request.
        if (isRequestingNetWork) {
            return;
        }

        // Set before the RPC starts and cleared first thing in the callback, whatever the outcome.
        isRequestingNetWork = true;
        mActivity.updateSendingStatus();

        LoginByPhoneRequest request = new LoginByPhoneRequest();
        request.phoneNum = phoneNum;
        request.identifyingCode = identifyingCode;
        request.IdentifyingCodeToken = identifyingCodeToken;
        new com.snail.android.lucky.account.rpc.RpcServiceBiz().loginByPhone(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse baseResponse) {
                isRequestingNetWork = false;

                // Anything that is not a LoginResponse, null included, falls through to the
                // generic error toast below.
                if (baseResponse instanceof LoginResponse) {
                    final LoginResponse response = (LoginResponse) baseResponse;
                    if (response.success) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AUToast.makeToast(mActivity, 0, "\u767b\u5f55\u6210\u529f", 0).show();
                                // Saved before navigating away, so the login state is stored
                                // whether the user goes on to CompleteInfoActivity or returns to
                                // the caller.
                                DataPersistence.saveSnailUserVo(mActivity.getApplicationContext(), Utils.convertUserInfo(
                                        response.snailUserVo), response.loginToken);
                                mActivity.updateSuccessStatus();

                                // A newly registered account goes on to complete its profile,
                                // prefilled with nickname and avatar when the user object is
                                // present; the captcha screen stays open and its UI is reset one
                                // second later.
                                if (response.isRegister) {
                                    Intent intent = new Intent(mActivity, CompleteInfoActivity.class);
                                    if (response.snailUserVo != null) {
                                        intent.putExtra("nick_name", response.snailUserVo.nickName);
                                        intent.putExtra("avatar_url", response.snailUserVo.avatar);
                                    }
                                    mActivity.startActivityForResult(intent, 0);
                                    mActivity.runOnUiThreadDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.resetStatus();
                                        }
                                    }, 1000L);
                                }
                                else {
                                    // An existing account returns RESULT_OK to whatever started
                                    // this activity and closes it.
                                    mActivity.setResult(Activity.RESULT_OK);
                                    mActivity.finish();
                                }
                            }
                        });
                    }
                    else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A server-side failure shows the server-supplied errorMsg, then
                                // calls resetStatus.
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
                            // Same reset path, but with a fixed string resource in place of a
                            // server message.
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
        // Button text while a verify request runs; getDefaultBtnText gives the idle text.
        return 1359478797;
    }

    @Override
    public int getDefaultBtnText() {
        return 1359478798;
    }
}
