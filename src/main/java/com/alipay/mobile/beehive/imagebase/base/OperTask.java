package com.alipay.mobile.beehive.imagebase.base;

import android.content.Context;

/**
 * One image operation run by OperPipeLine on its own thread. isValid is checked on submit; run
 * does the work and reports to the task's listener.
 */
public abstract class OperTask implements Runnable {
    protected Context mContext;

    public OperTask(Context context) {
        mContext = context;
    }

    @Override
    public abstract void run();

    /** Whether the task has what it needs to be queued. */
    public abstract boolean isValid();
}
