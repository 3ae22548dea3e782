/*
 * Base for trackers that each keep the Behavor.Builder passed at construction and leave commit to
 * subclasses.
 */
package com.alipay.mobile.monitor.track.spm.monitor.tracker;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * 页面埋点公共抽象
 */
public abstract class BaseTracker implements Comparable<BaseTracker> {

    protected static String TAG = BaseTracker.class.getSimpleName();

    protected Behavor.Builder mBehavorBuilder;

    public abstract void commit();

    public BaseTracker(Behavor.Builder builder){
        mBehavorBuilder = builder;
    }

    public Behavor.Builder getBehavorBuilder() {
        return mBehavorBuilder;
    }

    /**
     * All trackers are ranked equally.
     */
    @Override
    public int compareTo(BaseTracker another) {
        // Every pair compares equal, so stable sorts keep trackers in insertion order.
        return 0;
    }
}
