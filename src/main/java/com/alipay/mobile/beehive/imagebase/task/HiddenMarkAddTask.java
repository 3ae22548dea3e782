/*
 * Embeds a token into a bitmap through the Security Guard mark component and reports the outcome
 * to a listener. The caller passes the bitmap and listener to the constructor, then sets the token
 * and config before submitting. isValid is a null-only check used at submit time. run repeats a
 * stricter check before calling encrypt. Error codes: -100 for bad input, -101 for an unexpected
 * exception, -102 for a missing result, and otherwise the SecException's own code. Every callback
 * fires on whichever thread calls run.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;
import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

import java.util.HashMap;

/**
 * 隐式水印添加任务
 */
public class HiddenMarkAddTask extends OperTask {
    private static final String TAG = "HiddenMarkAddTask";
    private Bitmap mSrcBitmap;
    private byte[] mToken;
    private byte[] mConfig;
    private IAddMarkListener mOperListener;

    public HiddenMarkAddTask(Context context, Bitmap srcBitmap, IAddMarkListener operListener) {
        super(context);
        mSrcBitmap = srcBitmap;
        mOperListener = operListener;
    }

    /**
     * The token must be non-empty; an empty array passes isValid but fails checkParam when run.
     */
    public void setToken(byte[] tokenBytes) {
        mToken = tokenBytes;
    }

    public void setConfig(byte[] config) {
        mConfig = config;
    }

    @Override
    public void run() {
        if(checkParam()) {
            try {
                long ts = System.currentTimeMillis();
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(mContext);
                ISecurityMarkComponent securityMarkComp = securityGuardManager.getInterface(ISecurityMarkComponent.class);
                // The map keys "Bitmap", "id" and "config" are the input names the encrypt call is
                // given.
                HashMap<String, Object> input = new HashMap<>();
                input.put("Bitmap", mSrcBitmap);
                input.put("id", mToken);
                input.put("config", mConfig);
                HashMap<String, Object> output = securityMarkComp.encrypt(input);
                if(output != null) {
                    final Bitmap destBitmap = (Bitmap) output.get("Bitmap");
                    // If "quality" is absent, unboxing the null throws and the generic catch
                    // reports -101 instead of success.
                    final int quality = (Integer) output.get("quality");
                    LogUtils.d(TAG, "run, encrypt finished, quality=" + quality + ", used " + (System.currentTimeMillis() - ts) + " ms");
                    if(destBitmap != null) {
                        if(mOperListener != null) {
                            mOperListener.onSuccess(destBitmap, quality, null);
                        }
                    } else {
                        if(mOperListener != null) {
                            // The whole output map goes back as the third argument so the caller
                            // can inspect what encrypt did return.
                            mOperListener.onFailed(-102, "Bitmap returned is null!", output);
                        }
                    }

                } else {
                    if(mOperListener != null) {
                        mOperListener.onFailed(-102, "result from encrypt is null!", null);
                    }
                }
            } catch(SecException se) {
                LogUtils.e(TAG, se);
                if(mOperListener != null) {
                    mOperListener.onFailed(se.getErrorCode(), se.getMessage(), se);
                }
            } catch(Exception e) {
                LogUtils.e(TAG, e);
                if(mOperListener != null) {
                    mOperListener.onFailed(-101, "exception occured!", e);
                }
            }
        }
    }

    /**
     * Checks bitmap, then token, then config, and stops at the first failure so the listener gets
     * exactly one onFailed. For example, a recycled bitmap with an empty token reports only
     * "bitmap invalid!".
     */
    private boolean checkParam() {
        boolean valid = true;
        if(mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            valid = false;
            LogUtils.e(TAG, "checkParam, mSrcBitmap invalid, mSrcBitmap=" + mSrcBitmap);
            if(mOperListener != null) {
                mOperListener.onFailed(-100, "bitmap invalid!", null);
            }
        }

        if(valid && (mToken == null || mToken.length == 0)) {
            valid = false;
            LogUtils.e(TAG, "checkParam, mTokenString invalid, mToken=" + mToken);
            if(mOperListener != null) {
                mOperListener.onFailed(-100, "token string invalid!", null);
            }
        }

        if(valid && (mConfig == null || mConfig.length == 0)) {
            valid = false;
            LogUtils.e(TAG, "checkParam, mConfig invalid, mConfig=" + mConfig);
            if(mOperListener != null) {
                mOperListener.onFailed(-100, "config invalid!", null);
            }
        }

        return valid;
    }

    @Override
    public boolean isValid() {
        // Null checks only; recycled bitmaps and zero-length arrays are caught later in
        // checkParam, on the worker thread.
        return mSrcBitmap != null && mToken != null && mConfig != null;
    }
}
