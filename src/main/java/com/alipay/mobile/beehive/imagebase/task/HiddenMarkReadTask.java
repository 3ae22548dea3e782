/*
 * Extracts the embedded token from a bitmap through the Security Guard mark component and reports
 * the token and a threshold value to a listener. The caller passes the bitmap and listener to the
 * constructor and sets the config before submitting. isValid does a null-only check at submit
 * time, and run repeats a stricter check before calling decrypt. Failures use the same codes as
 * the add task: -100 for bad input, -101 for an unexpected exception, -102 for a missing result,
 * or the SecException's code.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;
import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

import java.util.HashMap;

/**
 * 隐式水印抽取任务
 */
public class HiddenMarkReadTask extends OperTask {
    private static final String TAG = "HiddenMarkReadTask";
    private Bitmap mSrcBitmap;
    private byte[] mConfig;
    private IReadMarkListener mOperListener;

    public HiddenMarkReadTask(Context context, Bitmap srcBitmap, IReadMarkListener operListener) {
        super(context);
        mSrcBitmap = srcBitmap;
        mOperListener = operListener;
    }

    /**
     * Config must be non-null to pass isValid and non-empty to pass checkParam.
     */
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
                HashMap<String, Object> input = new HashMap<>();
                input.put("Bitmap", mSrcBitmap);
                input.put("config", mConfig);
                HashMap<String, Object> output = securityMarkComp.decrypt(input);
                if(output != null) {
                    // Success depends only on "id" being present; the threshold is passed along as
                    // read, null included.
                    final byte[] tokenBytes = (byte[]) output.get("id");
                    // A value under "threshold" that is not a Float throws ClassCastException,
                    // which the generic catch turns into -101.
                    final Float threshold = (Float) output.get("threshold");
                    LogUtils.d(TAG, "run, decrypt finished, threshold=" + threshold + ", used " + (System.currentTimeMillis() - ts) + " ms");
                    if(tokenBytes != null) {
                        if(mOperListener != null) {
                            mOperListener.onSuccess(tokenBytes, threshold, null);
                        }
                    } else {
                        if(mOperListener != null) {
                            // The raw output map is attached so the caller can see what decrypt
                            // returned without an id.
                            mOperListener.onFailed(-102, "result returned is null!", output);
                        }
                    }
                } else {
                    if(mOperListener != null) {
                        mOperListener.onFailed(-102, "result from decrypt is null!", null);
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
     * Stops at the first failed check, so a null bitmap with empty config yields only the "bitmap
     * invalid!" failure.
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
        // A recycled bitmap or empty config passes here and is rejected only when run executes.
        return mSrcBitmap != null && mConfig != null;
    }
}
