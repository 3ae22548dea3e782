/*
 * Abstract strategy for the captcha screen: each subclass supplies business and risk type strings,
 * button-text resource ids, and a verify step run against the shared VerifyCaptchaActivity.
 */
package com.snail.android.lucky.account.activity.verify;

import com.snail.android.lucky.account.activity.VerifyCaptchaActivity;

public abstract class BaseVerifyHelper {

    protected final VerifyCaptchaActivity mActivity;

    /**
     * Guards doVerify against overlapping requests; it is set in doVerify and cleared in the RPC
     * callback, and volatile makes that clear visible to the next caller.
     */
    protected volatile boolean isRequestingNetWork;

    public BaseVerifyHelper(VerifyCaptchaActivity activity) {
        mActivity = activity;
    }
    
    public abstract void start();
    
    public abstract String getBizType();
    
    public abstract String getRdsType();
    
    public abstract void doVerify(String phoneNum, String identifyingCode, String identifyingCodeToken);
    
    public abstract int getVerifyingBtnText();
    
    public abstract int getDefaultBtnText();
}
