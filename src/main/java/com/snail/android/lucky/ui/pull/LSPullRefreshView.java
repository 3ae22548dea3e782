/*
 * A FrameLayout that lets the user drag its content down to reveal a header view supplied by a
 * RefreshListener. Releasing past the header height starts a refresh, and releasing past a deeper
 * second-floor margin can open a second floor. Touch goes through dispatchTouchEvent into a
 * GestureDetector, whose onScroll calls moveContent; moveContent offsets child 0 (the header) and
 * child 1 (the content) together and updates the byte state and the header's visual state. On
 * release, settle picks an outcome, and Flinger animates the rest frame by frame through
 * moveContent with finger=false. setRefreshListener must be called before touch, autoRefresh or
 * the finish calls, since the header and both margins come from it.
 */
package com.snail.android.lucky.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.AuiLogger;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;

public class LSPullRefreshView extends AUFrameLayout implements GestureDetector.OnGestureListener {
    public static final int SCROLLER_RECOVER_DURATION = 300;

    /**
     * Header taken from the listener; setRefreshListener inserts it at index 0, so all offset
     * logic treats child 0 as this view and child 1 as the content.
     */
    protected LSPullLoadingView mOverView;
    /**
     * Header height and second-floor height, read by resetOverMargin; both stay 0 until the first
     * global layout after setRefreshListener, so moveContent skips onPullTo and
     * scrollToSecondFloorPosition refuses until then.
     */
    protected int mOverMargin;
    protected int mSecondFloorMargin;
    /**
     * Holds one of the STATE_* bytes; onScroll, moveContent, dispatchTouchEvent and onLayout all
     * branch on it.
     */
    private byte mState;

    /**
     * Pull distance of the previous scroll event, positive when the finger moves down; onScroll
     * applies it one event late.
     */
    private int lastScrollY;

    private GestureDetector mGestureDetector;
    private Flinger mFlinger;
    private boolean pullEnabled = true;

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Mostly horizontal drags are left to the children.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return false;
        }
        if (null != mRefreshListener && !mRefreshListener.canRefresh()) {
            return false;
        }

        View currentTarget = getChildAt(0);
        View adapterView = getChildAt(1);
        // only pull when the content is scrolled to its top
        if (adapterView instanceof AdapterView) {
            if (((AdapterView) adapterView).getFirstVisiblePosition() != 0 || (((AdapterView) adapterView).getFirstVisiblePosition() == 0 && null != ((AdapterView) adapterView).getChildAt(0) && ((AdapterView) adapterView).getChildAt(0).getTop() < 0)) {
                return false;
            }
        } else {
            if (adapterView.getScrollY() > 0) {
                return false;
            }
        }

        LoggerFactory.getTraceLogger().debug("LSPullRefreshView", "onScroll state: " + mState + ", disY: " + distanceY + ", head top: " + currentTarget.getTop() + ", child top: " + adapterView.getTop());
        // 自动刷新中头部仍可见且向上滑动，或者 content 已到顶部并向上滑动时，不处理
        if ((mState == STATE_AUTO_FRESH && currentTarget.getTop() > 0 && distanceY > 0)
                || (adapterView.getTop() <= 0 && distanceY > 0)) {
            return false;
        }

        if (!(mState == STATE_UP || mState == STATE_LOADING || mState == STATE_POST_EXCUTE || mState == STATE_PREPARE_ENTER_2ND)) {// last action is still animating
            // While the header is still at or below the top, the drag is halved to give
            // resistance: a 20px downward finger move gives lastScrollY 20 and moves the content
            // 10px on the next event.
            final int posY = (currentTarget.getTop() >= 0) ? lastScrollY / 2 : lastScrollY;
            moveContent(posY, true);
        } else {
            return false;
        }
        // GestureDetector reports distanceY as previous minus current position, so negating it
        // makes a downward drag positive.
        lastScrollY = (int) -distanceY;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * These are the view's own states, separate from the LSPullLoadingView.STATE_* codes passed to
     * mOverView.setState.
     */
    private static final byte STATE_NORMAL = 0;
    private static final byte STATE_OVER = 1;
    private static final byte STATE_RE_OVER = 2;
    private static final byte STATE_2ND = 3;
    private static final byte STATE_UP = 4;
    private static final byte STATE_LOADING = 5;
    private static final byte STATE_POST_EXCUTE = 6;
    private static final byte STATE_AUTO_FRESH = 7;
    private static final byte STATE_PREPARE_ENTER_2ND = 8;
    private static final byte STATE_PREPARE_LEAVE_2ND = 9;

    RefreshListener mRefreshListener;

    /**
     * Only onRefresh, canRefresh and getOverView must be implemented; the second-floor hooks
     * default to off, with canEnterSecondFloor returning false.
     */
    public static abstract class RefreshListener {
        public abstract void onRefresh();

        public abstract boolean canRefresh();

        public abstract LSPullLoadingView getOverView();

        public void onPreEnterSecondFloor() {
        }

        public void onEnterSecondFloor() {
        }

        public boolean canEnterSecondFloor() {
            return false;
        }

        public void onScroll(int position, boolean canvas) {

        }

        public int getSecondFloorOverMarginTop() {
            return 0;
        }

    }

    public LSPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LSPullRefreshView(Context context) {
        super(context);
        init();
    }

    public LSPullRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), this);
        mFlinger = new Flinger();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getChildAt(0);
        View child = getChildAt(1);

        if (child == null) {
            LoggerFactory.getTraceLogger().debug("LSPullRefreshView", "child is null");
            return;
        } else {
            LoggerFactory.getTraceLogger().debug("LSPullRefreshView", "onLayout changed: " + changed + ", adapterViewTop: " + child.getTop());
        }

        // Layout keeps the content at its current top, so offsets made by offsetTopAndBottom
        // survive a layout pass instead of snapping back to 0.
        final int adapterViewTop = child.getTop();

        if (mState == STATE_AUTO_FRESH) {
            // 自动刷新过程中如果发生滚动，已经滚出上拉视图（上拉视图不可见）时，不做处理
            AdapterView<?> targetAdapterView = null;
            if (child instanceof AdapterView<?>) {
                targetAdapterView = (AdapterView<?>) child;
            } else {
                View adapterChild = ((ViewGroup) child).getChildAt(0);
                if (adapterChild instanceof AdapterView<?>) {
                    targetAdapterView = (AdapterView<?>) adapterChild;
                }
            }

            // atTop is false when the list's first visible item is not 0, or item 0 is partly
            // scrolled above the list top; it stays true when no AdapterView was found.
            final boolean atTop = ((targetAdapterView != null && targetAdapterView.getFirstVisiblePosition() != 0) ? false : (targetAdapterView != null && targetAdapterView.getFirstVisiblePosition() == 0
                    && targetAdapterView.getChildAt(0) != null && targetAdapterView.getChildAt(0).getTop() < 0) ? false : true);
            if (!atTop) {
                return;
            }

            // During auto refresh the header is pinned fully open: its bottom and the content's
            // top both sit at mOverMargin.
            target.layout(0, mOverMargin - target.getMeasuredHeight(), r, mOverMargin);
            child.layout(0, mOverMargin, r, mOverMargin + child.getMeasuredHeight());

        } else {

            target.layout(0, adapterViewTop - target.getMeasuredHeight(), r, adapterViewTop);
            child.layout(0, adapterViewTop, r, adapterViewTop + child.getMeasuredHeight());

        }
    }

    private boolean moveContent(int disY, boolean finger) {

        View headView = getChildAt(0);
        View contentView = getChildAt(1);

        // Example with mOverMargin 150: content top 60 and disY 15 give targetTop 75, so onPullTo
        // receives 0.5.
        int targetTop = contentView.getTop() + disY;

        if (mOverMargin > 0 && finger) {
            mOverView.onPullTo((double) targetTop / mOverMargin, mState);
        }

        if (targetTop < 0) {// 下不过零点
            // Clamps so the content stops exactly at 0 instead of moving above the view's top.
            disY = -contentView.getTop();
        }

        if (mRefreshListener != null) {
            // 通知顶部滑动
            mRefreshListener.onScroll(contentView.getTop(), finger);
        }

        // The zones are: at or above 0 the pull is closed, up to mOverMargin is the first screen,
        // and beyond that is the second screen. While auto-refreshing without second-floor
        // support, nothing moves past mOverMargin.
        if (targetTop <= 0) {
            headView.offsetTopAndBottom(disY);
            contentView.offsetTopAndBottom(disY);
            if (mState != STATE_AUTO_FRESH) {
                mState = STATE_NORMAL;
            }
        } else if (targetTop <= mOverMargin) {// 还在第一屏
            headView.offsetTopAndBottom(disY);
            contentView.offsetTopAndBottom(disY);
            if (!finger || mState == STATE_AUTO_FRESH) {
                // Reached during the recover animation started by settle in STATE_LOADING. Once
                // the content drops to mOverMargin, startRefresh switches the state to
                // STATE_AUTO_FRESH, so the refresh fires only once.
                if (targetTop <= mOverMargin && mState == STATE_LOADING) {
                    startRefresh();
                }
            } else {
                mState = STATE_OVER;
                mOverView.onOpen();
                mOverView.setState(LSPullLoadingView.STATE_OPEN);
            }
        } else if (mRefreshListener != null && mRefreshListener.canEnterSecondFloor()) {// 第二屏，支持进入第二屏的场景

            if (targetTop <= mSecondFloorMargin) {// 未超过二楼高度
                headView.offsetTopAndBottom(disY);
                contentView.offsetTopAndBottom(disY);
                if (finger) {
                    mState = STATE_RE_OVER;
                    mOverView.onOver();
                    mOverView.setState(LSPullLoadingView.STATE_OVER);
                }
            } else {
                headView.offsetTopAndBottom(disY);
                contentView.offsetTopAndBottom(disY);
                if (finger) {
                    mState = STATE_2ND;
                    mOverView.onOverSecondFloor();
                    mOverView.setState(LSPullLoadingView.STATE_SECOND_FLOOR);
                }
            }

        } else if (mState != STATE_AUTO_FRESH) {// 第二屏，不支持进入第二屏
            headView.offsetTopAndBottom(disY);
            contentView.offsetTopAndBottom(disY);
            if (finger) {
                mState = STATE_RE_OVER;
                mOverView.onOver();
                mOverView.setState(LSPullLoadingView.STATE_OVER);
            }
        }

        invalidate();
        return true;
    }

    private void startRefresh() {
        if (mRefreshListener != null) {
            // Without a listener nothing happens, and the state is left unchanged.
            mState = STATE_AUTO_FRESH;
            mOverView.onLoad();
            mOverView.setState(LSPullLoadingView.STATE_LOAD);
            mRefreshListener.onRefresh();
        }
    }

    public void autoRefresh() {
        mState = STATE_AUTO_FRESH;
        mOverView.setVisibility(VISIBLE);
        mOverView.onOpen();
        // Posted so the header has been made visible and measured before the loading state and the
        // relayout run; requestLayout then lets onLayout pin it open at mOverMargin.
        mOverView.post(new Runnable() {
            @Override
            public void run() {
                mOverView.onLoad();
                if (mRefreshListener != null) {
                    mRefreshListener.onScroll(mOverMargin, true);
                }
                mOverView.setState(LSPullLoadingView.STATE_LOAD);
                startRefresh();
                requestLayout();
            }
        });
    }

    public boolean scrollToSecondFloorPosition() {
        // Refuses unless a second floor is allowed and the header height is known.
        if (mRefreshListener == null || !mRefreshListener.canEnterSecondFloor() || mOverMargin <= 0) {
            return false;
        }
        resetOverMargin();
        View headView = getChildAt(0);
        View contentView = getChildAt(1);

        // Jumps without animation so the header's bottom lands exactly at mOverMargin.
        int delta = mOverMargin - headView.getBottom();
        headView.offsetTopAndBottom(delta);
        contentView.offsetTopAndBottom(delta);
        mState = STATE_RE_OVER;
        mOverView.onOver();
        mOverView.setState(LSPullLoadingView.STATE_OVER);
        mRefreshListener.onScroll(mOverMargin, true);
        return true;
    }

    public void autoEnterSecondFloor() {
        View target = getChildAt(0);
        // finger=true makes settle take the second-floor branch even when the header has not
        // passed mSecondFloorMargin.
        settle(target.getBottom(), true, false);
    }

    /**
     * originScrollY is the header's bottom, in pixels of pull. Example with mOverMargin 150 and
     * mSecondFloorMargin 300: release at 320 with a second floor allowed animates to the full
     * height; release at 200 recovers 50 to rest at 150 and then refreshes; release at 100
     * recovers 100 back to 0.
     */
    private void settle(int originScrollY, boolean finger, boolean forceRecovery) {
        // 支持进入第二屏 && (大于二楼距离 || 主动要求进入) && 不是强制回弹
        if (mRefreshListener != null && mRefreshListener.canEnterSecondFloor() && (originScrollY > mSecondFloorMargin || finger) && !forceRecovery) {

            mState = STATE_POST_EXCUTE;
            mFlinger.secondFloor(originScrollY);

            if (null != mRefreshListener) {
                mState = STATE_POST_EXCUTE;
                mRefreshListener.onPreEnterSecondFloor();
                mOverView.onEnterSecondFloor();
                mOverView.setState(LSPullLoadingView.STATE_SECOND_FLOOR);
                // onEnterSecondFloor fires after the same duration the Flinger animation uses.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mRefreshListener.onEnterSecondFloor();
                        mOverView.onFinish();
                        mOverView.setState(LSPullLoadingView.STATE_FINISH);

                    }
                }, SCROLLER_RECOVER_DURATION);
            }

        } else if (mRefreshListener != null && originScrollY > mOverMargin && !forceRecovery) {// 到达了一定距离 && 不是强制回弹

            mState = STATE_LOADING;
            // Only the overshoot above the header height is animated back, so the content comes to
            // rest at mOverMargin.
            mFlinger.recover(originScrollY - mOverMargin);

        } else {// 小于一定距离
            mState = STATE_UP;
            mFlinger.recover(originScrollY);
        }
    }

    /**
     * Runs a Scroller on the view's message queue, reposting itself each frame until
     * computeScrollOffset reports the end. finished gates dispatchTouchEvent.
     */
    private class Flinger implements Runnable {

        private final Scroller scroller;

        private int lastY;
        private int startY;

        private boolean finished;
        private boolean recovering;

        public Flinger() {
            scroller = new Scroller(getContext());
            finished = true;
        }

        @Override
        public void run() {
            try {
                if (scroller.computeScrollOffset()) {
                    LoggerFactory.getTraceLogger().debug("LSPullRefreshView", "mStartY: " + startY + ", mLastY: " + lastY + ", CurY: " + scroller.getCurrY());
                    if (recovering) {
                        // In recover mode the scroller counts 0 up to y, and each frame moves the
                        // content up by that frame's increment, so the total move is -y.
                        moveContent(lastY - scroller.getCurrY(), false);
                        lastY = scroller.getCurrY();
                    } else {
                        // In second-floor mode the scroller counts from y to the measured height,
                        // and each frame moves the content down by the increment.
                        moveContent(scroller.getCurrY() - startY, false);
                        startY = scroller.getCurrY();
                    }
                    post(this);
                } else {
                    finished = true;
                    removeCallbacks(this);
                }
            } catch (Throwable ex) {
                LoggerFactory.getTraceLogger().error("LSPullRefreshView", "Flinger run", ex);
            }
        }

        public void recover(int y) {
            if (y > 0) {
                // Dropping any pending frame keeps two animations from driving moveContent at
                // once.
                removeCallbacks(this);
                recovering = true;
                lastY = 0;
                finished = false;
                scroller.startScroll(0, 0, 0, y, SCROLLER_RECOVER_DURATION);
                post(this);
            }
        }

        /** 直接回弹到 content 的bottom 到底部 */
        public void secondFloor(int y) {
            if (y > 0) {
                removeCallbacks(this);
                recovering = false;
                startY = y;
                finished = false;
                // The header's bottom ends at this view's measured height, so the content is
                // pushed fully down.
                scroller.startScroll(0, y, 0, getMeasuredHeight() - y, SCROLLER_RECOVER_DURATION);
                post(this);
            }
        }

        public boolean isFinished() {
            return finished;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!pullEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        // While an animation runs, every event is swallowed without reaching the children or the
        // gesture detector.
        if (mFlinger.isFinished()) {
            View target = getChildAt(0);

            // Matches ACTION_UP, ACTION_CANCEL or either of two raw action codes, but only while
            // the header is at least partly shown.
            if (!(ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL && ev.getAction() != 0x106 && ev.getAction() != 0x206)
                    && target.getBottom() > 0) {

                if (mState == STATE_2ND) {// 超过二楼高度时松开
                    settle(target.getBottom(), false, false);
                    return false;
                } else if (mState == STATE_AUTO_FRESH && target.getBottom() > mOverMargin) {// 自动下拉时，如果拉过了，则再弹回
                    settle(target.getBottom() - mOverMargin, false, false);
                    return false;
                } else if (mState != STATE_AUTO_FRESH && mState != STATE_POST_EXCUTE) {
                    // 松开时回弹
                    settle(target.getBottom(), false, false);
                    return false;
                }
            }

            final boolean gd = mGestureDetector.onTouchEvent(ev);
            // Children get the event only if the detector did not take it while idle or
            // auto-refreshing, or if the header is fully hidden.
            if ((!gd && (mState == STATE_NORMAL || mState == STATE_AUTO_FRESH)) || target.getBottom() == 0) {
                return gd || super.dispatchTouchEvent(ev);
            } else {
                // Otherwise the event is rewritten as a cancel, so children drop their own gesture
                // while the pull owns the touch.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                return super.dispatchTouchEvent(ev);
            }
        }

        return false;
    }

    public void setEnablePull(boolean enablePull) {
        this.pullEnabled = enablePull;
    }

    /**
     * 设置刷新回调
     */
    public void setRefreshListener(RefreshListener refreshListener) {

        if (mOverView != null) {
            removeView(mOverView);
        }
        // A previous header is removed first, so repeated calls leave only one header at index 0.
        this.mRefreshListener = refreshListener;

        // Turning off child clipping lets the header draw even when it lies partly outside this
        // view's bounds.
        setClipChildren(false);
        mOverView = mRefreshListener.getOverView();
        mOverView.bind(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mOverView, 0, lp);

        // 获取了外部 overView 的高度之后，便可以计算了
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                resetOverMargin();
                // The listener removes itself so the margins are read only once; later header size
                // changes need resetOverMargin.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);// 移除观察者
            }
        });
    }

    public boolean isPullEnable() {
        return pullEnabled;
    }

    public void enterSecondFloorFinished() {
        AuiLogger.debug("AUPullRefreshView", "enterSecondFloorFinished");
        // The collapse is delayed until the header's remaining loading time has passed.
        long loadingDuration = mOverView.getRemainedLoadingDuration();
        postDelayed(new Runnable() {
            public void run() {
                View target = getChildAt(0);
                mOverView.onFinish();
                mOverView.setState(LSPullLoadingView.STATE_FINISH);
                if (target.getBottom() > 0) {// 回弹到起始状态
                    // STATE_PREPARE_ENTER_2ND makes onScroll ignore drags during the collapse, and
                    // forceRecovery=true makes settle take the STATE_UP branch, which animates the
                    // header fully back to 0.
                    mState = STATE_PREPARE_ENTER_2ND;// 强制回弹
                    settle(target.getBottom(), false, true);
                } else {
                    mState = STATE_NORMAL;
                }
            };
        }, loadingDuration);
    }

    public void refreshFinished() {
        AuiLogger.debug("AUPullRefreshView", "refreshFinished");

        long loadingDuration = mOverView.getRemainedLoadingDuration();
        postDelayed(new Runnable() {
            public void run() {
                View target = getChildAt(0);
                mOverView.onFinish();
                mOverView.setState(LSPullLoadingView.STATE_FINISH);
                // If the header is already hidden there is nothing to animate, so only the state
                // resets.
                if (target.getBottom() > 0) {
                    mState = STATE_PREPARE_ENTER_2ND;
                    settle(target.getBottom(), false, true);
                } else {
                    mState = STATE_NORMAL;
                }
            };
        }, loadingDuration);
    }

    public void resetOverMargin() {
        mOverMargin = mOverView.getOverViewHeight();
        mSecondFloorMargin = mOverView.getSecondFloorHeight();
    }

    @Override
    public void addTouchables(ArrayList<View> views) {
        super.addTouchables(views);
        // Registers this view itself among its touchables, alongside those its children report.
        views.add(this);
    }

}
