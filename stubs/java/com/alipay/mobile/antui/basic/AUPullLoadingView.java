/* Stand-in for the AntUI widget library (mPaaS): header view of a pull-to-refresh container. */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Header shown above the content while it is pulled down. Every constructor calls {@link #init()},
 * where subclasses build their views. The container moves it through its states with the
 * {@code on*} callbacks and {@link #setState(byte)}.
 */
public class AUPullLoadingView extends AURelativeLayout {

    private byte state;

    public AUPullLoadingView(Context context) {
        super(context);
        init();
    }

    public AUPullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AUPullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Builds the header's views; called once from each constructor. */
    public void init() {
    }

    /** The pull reached the given fraction of the header height. */
    public void onPullto(double percent, byte state) {
    }

    /** The header opened (pull started). */
    public void onOpen() {
    }

    /** The pull went past the refresh point. */
    public void onOver() {
    }

    /** Refresh started. */
    public void onLoad() {
    }

    /** Refresh finished. */
    public void onFinish() {
    }

    /** Height the content must be pulled to trigger a refresh: the measured height by default. */
    public int getOverViewHeight() {
        int height = getMeasuredHeight();
        if (height <= 0) {
            measure(0, 0);
            height = getMeasuredHeight();
        }
        return height;
    }

    /** How much longer, in ms, the loading state should stay visible; 0 by default. */
    public long getRemainedLoadingDuration() {
        return 0;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }
}
