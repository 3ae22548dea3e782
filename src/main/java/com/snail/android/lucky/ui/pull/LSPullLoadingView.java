/*
 * Base class for pull-to-refresh loading views: subclasses build their UI in init and react to the
 * stage callbacks. bind links the view to its LSPullRefreshView, and mState holds the current
 * STATE_ value, starting at STATE_CLOSE.
 */
package com.snail.android.lucky.ui.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.alipay.mobile.antui.basic.AURelativeLayout;

/**
 * 描述: 下拉刷新的带二楼的 loadingView 基类
 */

public abstract class LSPullLoadingView extends AURelativeLayout {

    /**
     * Stage codes stored in mState through setState; this class never changes mState after
     * construction.
     */
    public static final byte STATE_CLOSE = 0;
    public static final byte STATE_OPEN = 1;
    public static final byte STATE_OVER = 2;
    public static final byte STATE_SECOND_FLOOR = 3;
    public static final byte STATE_LOAD = 4;
    public static final byte STATE_FINISH = 5;

    protected static final String TAG = "LSPullLoadingView";

    protected LSPullRefreshView mPullRefreshView;
    protected byte mState = STATE_CLOSE;

    public LSPullLoadingView(Context context) {
        super(context);
        // init runs inside this superclass constructor, before subclass field initializers run, so
        // a subclass field given an initializer would overwrite what init assigned.
        init();
    }

    public LSPullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LSPullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void init();

    public abstract void onOpen();

    public abstract void onOver();

    public abstract void onOverSecondFloor();

    public abstract void onEnterSecondFloor();

    public abstract void onLoad();

    public abstract void onFinish();

    public abstract int getOverViewHeight();

    public abstract int getSecondFloorHeight();

    public long getRemainedLoadingDuration() {
        return 0;// 默认 0 ms
    }

    public void bind(LSPullRefreshView lPullRefreshView) {
        this.mPullRefreshView = lPullRefreshView;
    }

    public void onPullTo(double percent, byte state) {
    }

    public byte getState() {
        return mState;
    }

    public void setState(byte state) {
        this.mState = state;
    }
}
