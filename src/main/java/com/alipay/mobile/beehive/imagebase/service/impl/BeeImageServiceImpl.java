/*
 * Offers hidden-mark add and read as asynchronous calls that build a task and hand it to one
 * shared pipeline. Results come back only through the listener, on the pipeline thread. onCreate
 * creates the pipeline and onDestroy quits and drops it. A call made before onCreate or after
 * onDestroy still builds a task, but discards it without calling the listener.
 */
package com.alipay.mobile.beehive.imagebase.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.base.OperPipeLine;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkAddTask;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkReadTask;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

public class BeeImageServiceImpl extends BeeImageService {
    private static final String TAG = "BeeImageServiceImpl";
    private OperPipeLine mOperPipeline;

    @Override
    public void addHiddenMark(Context context, Bitmap originalBitmap, byte[] tokenBytes, byte[] config, IAddMarkListener callback, Bundle extra) {
        HiddenMarkAddTask task = new HiddenMarkAddTask(context, originalBitmap, callback);
        task.setConfig(config);
        // Token and config must both be set before submit, because the task's isValid rejects null
        // for either.
        task.setToken(tokenBytes);
        // With no live pipeline the task is dropped here and the callback is never invoked.
        if(mOperPipeline != null) {
            mOperPipeline.submit(task);
        }
    }

    @Override
    public void readHiddenMark(Context context, Bitmap originalBitmap, byte[] config, IReadMarkListener callback, Bundle extra) {
        HiddenMarkReadTask task = new HiddenMarkReadTask(context, originalBitmap, callback);
        task.setConfig(config);
        if(mOperPipeline != null) {
            mOperPipeline.submit(task);
        }
    }

    /****************************************************
     * 以下是Service生命周期相关方法
     ***************************************************/

    @Override
    protected void onCreate(Bundle extra) {
        LogUtils.d(TAG, "onCreate");
        // The guard keeps a repeated onCreate from starting a second worker thread.
        if(mOperPipeline == null) {
            mOperPipeline = new OperPipeLine();
        }
    }

    @Override
    protected void onDestroy(Bundle extra) {
        LogUtils.d(TAG, "onDestroy");
        if(mOperPipeline != null) {
            mOperPipeline.quit();
            // Clearing the field makes later add and read calls skip submit instead of posting to
            // a stopped thread.
            mOperPipeline = null;
        }
    }
}
