/*
 * Pull-to-refresh container whose first child is the content; dragging down at the content's top
 * moves that child down by offsetting its top, while a loading view from the RefreshListener
 * reports pull progress. dispatchTouchEvent feeds events to a GestureDetector whose onScroll drags
 * the child through moveView. On finger-up, release picks a travel distance, and Flinger animates
 * the child back by feeding per-frame steps to moveView. If the pull passed loadingHeight, the
 * animation ends at loadingHeight, moveView enters the refreshing state 5 and calls onRefresh. The
 * caller must then call refreshFinished, which springs the content back. setRefreshListener must
 * come before any pull, because loadingView and loadingHeight come from it.
 */
package com.snail.android.lucky.playbiz.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUPullLoadingView;
import com.alipay.mobile.antui.utils.AuiLogger;

import java.util.ArrayList;

/**
 * 支持的下拉刷新
 *
 */
public class AUPullRefreshViewEx extends AUFrameLayout implements GestureDetector.OnGestureListener {

    protected AUPullLoadingView loadingView;

    private GestureDetector gestureDetector;

    // 下拉状态: 0空闲, 1下拉中, 2超过加载高度, 3回弹, 4回弹后刷新, 5刷新中, 6刷新结束回弹
    private byte state = 0;

    private Flinger flinger;

    private RefreshListener refreshListener;

    private LoadingHeightChangeListener loadingHeightChangeListener;

    private boolean enablePull = true;

    /**
     * Holds the previous onScroll's finger delta, positive downward. Each onScroll moves the child
     * by the stored value and then replaces it, so the content trails the finger by one event.
     */
    private int pullDistance; // 下拉距离
    /**
     * Set at the first global layout after setRefreshListener, and 0 until then. While it is 0,
     * moveView sends no progress callbacks and treats any pull as past the loading height.
     */
    protected int loadingHeight;// loading最大高度

    /**
     * Constructor
     *
     * @param context context
     */
    public AUPullRefreshViewEx(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attribute set
     */
    public AUPullRefreshViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor
     *
     * @param context  context
     * @param attrs    attribute set
     * @param defStyle defined style
     */
    public AUPullRefreshViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // This view is its own gesture listener, and only onScroll ever reports an event as
        // handled.
        gestureDetector = new GestureDetector(this);
        flinger = new Flinger();
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    // onScroll函数是当手指在屏幕上滚动的时候所有调用的函数
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        AuiLogger.debug("AUPullRefreshView::onScroll", "disX:" + distanceX + ";disY:" + distanceY);
        // Moves that are mostly horizontal are left to the child.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return false;
        }

        View child = getChildAt(0);    // 内容视图
        // For an AdapterView child, a pull applies only when item 0 is visible and its top is not
        // cut off. Any other child must not be scrolled down (scrollY > 0).
        if (child instanceof AdapterView) {

            AdapterView absListView = (AdapterView) child;

            if (absListView.getFirstVisiblePosition() == 0) {

                if (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0) != null &&
                        absListView.getChildAt(0).getTop() < 0) {

                    return false;
                }

            } else {

                return false;
            }
        } else if (child.getScrollY() > 0 ) {

            return false;
        }

        // distanceY is the previous Y minus the current Y, so during a refresh only downward
        // finger moves (distanceY <= 0) are taken.
        if (state == 5 && !(distanceY <= 0)) {

            return false;
        }

        // 内容已在顶部且手指上滑时不处理
        if ((child.getTop() <= 0) && !(distanceY <= 0)) {
            return false;
        }

        // In states 3, 4 and 6 the Flinger is moving the child, so drags are ignored.
        if (state == 3 || state == 4 || state == 6) {
            return false;
        }

        int lastDis = pullDistance;
        // 超过拉伸高度后移动距离减半
        if (child.getTop() >= loadingView.getOverViewHeight()) {
            // For example, a stored 40 px moves the child only 20 px once its top reaches the
            // over-view height, which is about twice loadingHeight.
            lastDis /= 2;
        }

        moveView(lastDis, true);
        // A 15 px finger move downward gives a distanceY of -15 and stores 15.
        this.pullDistance = (int) -distanceY;
        return true;
    }

    /**
     * distance is how far the child should travel back up. With a listener and a distance beyond
     * loadingHeight, it animates distance - loadingHeight and sets state 4, so moveView starts a
     * refresh on the way. Otherwise it animates the whole distance with state 3. For example, a
     * top of 250 with loadingHeight 100 animates 150 px and stops at 100.
     */
    private void release(int distance) {
        AuiLogger.debug("AUPullRefreshView", "release");
        if (refreshListener != null && distance > loadingHeight) {
            state = 4;
            flinger.recover(distance - loadingHeight);
        } else {
            state = 3;
            flinger.recover(distance);
        }
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handle = false;
        AuiLogger.debug("AUPullRefreshView", "dispatchTouchEvent");
        if (!enablePull) {
            handle = super.dispatchTouchEvent(event);
        } else {
            // While Flinger is animating, every event returns false and the child receives
            // nothing.
            if (flinger.finished) {

                View view = getChildAt(0);

                // 抬起或取消时回弹 (262、518为多指抬起)
                if ((event.getAction() == 1 || event.getAction() == 3
                        || event.getAction() == 262 || event.getAction() == 518) && view.getTop() > 0) {

                    // During a refresh, a release snaps back only the part above loadingHeight. A
                    // release at or below loadingHeight falls through to normal dispatch.
                    if (state == 5) { // 刷新状态
                        if (view.getTop() > loadingHeight) {
                            release(view.getTop() - loadingHeight);
                            // Returns false without dispatching, so the child never sees this up
                            // event.
                            return handle;
                        }
                    } else {
                        //触发手势状态改回
                        release(view.getTop());
                        return handle;
                    }
                }

                boolean handleByMySelf = gestureDetector.onTouchEvent(event);

                // Once the content is pulled away from the top and either this view took the
                // scroll or a pull is under way, the child gets ACTION_CANCEL instead. This ends
                // the child's own press or scroll handling, so no click fires after a pull.
                if ((handleByMySelf || state != 0 && state != 5) && view.getTop() != 0) {

                    // 下拉中，取消子view的事件
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    handle = super.dispatchTouchEvent(event);
                } else {
                    // 子view自行处理
                    handle = (handleByMySelf ? true : super.dispatchTouchEvent(event));
                }
            } else {
                handle = false;
            }
        }

        return handle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AuiLogger.debug("AUPullRefreshView", "onLayout");
        View child = getChildAt(0);
        if (null != child) {
            int top = child.getTop();
            if (state == 5) {

                AdapterView absListView = null;
                if (child instanceof AdapterView) {
                    absListView = (AdapterView) child;
                } else if (child instanceof AdapterView == false) {
                    View subchild = ((ViewGroup) child).getChildAt(0);
                    if (null != subchild && subchild instanceof AdapterView) {
                        absListView = (AdapterView) subchild;
                    }
                }

                boolean pull2RefreshFromCorrectView = true;
                if (null != absListView) {
                    if (absListView.getFirstVisiblePosition() != 0) {
                        pull2RefreshFromCorrectView = false;
                    } else if (absListView.getChildAt(0) != null &&
                            absListView.getChildAt(0).getTop() < 0) {
                        pull2RefreshFromCorrectView = false;
                    }
                }
                if (pull2RefreshFromCorrectView) {

                    child.layout(0, loadingHeight, r, loadingHeight + child.getMeasuredHeight());
                }

            } else {

                child.layout(0, top, r, top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Moves the content child by dis, positive downward, clamped so its top never goes above 0,
     * updates the loading view's mode and advances state. changeState is true for finger drags and
     * false for Flinger steps. Only drags send onPullto and set states 1 and 2, and only Flinger
     * steps can start a refresh. Returns true on every path.
     */
    private boolean moveView(int dis, boolean changeState) {
        AuiLogger.debug("AUPullRefreshView::moveDown", "dis:" + dis + ";changeState:" + changeState);
        View child = getChildAt(0);
        int top = child.getTop();
        int moveDis = top + dis;

        if (loadingHeight > 0 && changeState) {
            // 只有在下拉时才需要文字提示回调，单纯的回弹不需要回调.
            loadingView.onPullto((double) (moveDis) / loadingHeight, state);
        }

        if (moveDis <= 0) {
            if (moveDis <= 0) {
                // A move past the top is replaced by -top, so the child lands exactly at 0. State
                // returns to idle unless a refresh is running.
                moveDis = -child.getTop();
            }

            child.offsetTopAndBottom(moveDis);

            if (state != 5) {
                state = 0;
            }
        } else if (moveDis <= loadingHeight) {

            // 加载视图状态: 1打开, 2超过
            if (loadingView.getState() == 2) {

                loadingView.onOpen();
                loadingView.setState((byte) 1);
            }

            child.offsetTopAndBottom(dis);

            if (changeState) {
                if (state != 5) {
                    state = 1;
                }
            } else {
                // 回弹到加载高度内时开始刷新
                if (moveDis <= loadingHeight) {
                    // Only state 4, which release sets after a pull past loadingHeight, starts the
                    // refresh. The switch to state 5 keeps later steps from starting it again.
                    if (state == 4) {
                        AuiLogger.debug("AUPullRefreshView", "refresh");
                        if (refreshListener != null) {
                            state = 5;
                            loadingView.onLoad();
                            loadingView.setState((byte) 3);
                            refreshListener.onRefresh();
                        }
                    }
                }

            }

        } else {

            // Past loadingHeight the child moves only when no refresh is running, so during a
            // refresh drags cannot push it further down.
            if (state != 5) {

                if (loadingView.getState() != 2) {

                    loadingView.onOver();
                    loadingView.setState((byte) 2);
                }
                child.offsetTopAndBottom(dis);
                if (changeState) {
                    state = 2;
                }
            }
        }
        if (loadingHeightChangeListener != null) {
            boolean isRefreshing = false;
            if (state == 5) {
                isRefreshing = true;
            }
            AuiLogger.debug("AUPullRefreshView", "childTop:" + child.getTop() + ", isRefreshing:" + isRefreshing + ", state : "
                    + state);
            child.getTop();
        }
        invalidate();
        return true;
    }

    /**
     * Delays finishInternal by the duration the loading view reports as remaining, and runs it on
     * this view's queue.
     */
    public final void refreshFinished() {
        AuiLogger.debug("AUPullRefreshView", "refreshFinished");

        long delay = loadingView.getRemainedLoadingDuration();

        postDelayed(new Runnable() {
            @Override
            public final void run() {
                finishInternal();
            }
        }, delay);
    }

    /**
     * Puts the loading view into finished mode 4. If the content is still pulled down it springs
     * back through release; if its top is already 0 the state goes straight to idle.
     */
    private void finishInternal() {
        AuiLogger.debug("AUPullRefreshView", "finishInternal");
        final View child = getChildAt(0);
        loadingView.onFinish();
        loadingView.setState((byte) 4);
        if (child.getTop() > 0) {
            state = 6;
            release(child.getTop());
        } else {
            state = 0;
            if (loadingHeightChangeListener != null) {
                AuiLogger.debug("AUPullRefreshView", "refreshFinished childTop:" + getChildAt(0).getTop() + ", isRefreshing:false");
                getChildAt(0).getTop();
            }
        }
    }

    public void setEnablePull(boolean enable) {
        enablePull = enable;
    }

    /**
     * 设置下拉刷新的回调函数
     *
     * @param refreshListener 回调函数
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        // Replaces any previous loading view with a new one created by the listener. A null
        // listener throws at createLoadingView.
        AuiLogger.debug("AUPullRefreshView", "setRefreshListener");
        if (loadingView != null) {
            removeView(loadingView);
        }

        this.refreshListener = refreshListener;

        // Children are not clipped to their own bounds when they draw.
        setClipChildren(false);

        loadingView = this.refreshListener.createLoadingView();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Integer half of the over-view height, so 301 px gives 150. The listener is
                // removed after its first call, so later layouts do not recompute this value.
                loadingHeight = loadingView.getOverViewHeight() / 2;
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * 获得刷新的回调函数
     *
     * @return 回调函数
     */
    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public void addTouchables(ArrayList<View> views) {
        super.addTouchables(views);
        views.add(this);
    }

    /**
     * 设置加载高度改变监听器
     *
     * @param listener
     */
    public void setLoadingHeightChangeListener(LoadingHeightChangeListener listener) {
        loadingHeightChangeListener = listener;
    }

    public static interface LoadingHeightChangeListener {
    }

    /**
     * Spring-back animator: recover starts a 300 ms Scroller run over dis pixels, and run hands
     * each frame's step to moveView as an upward move. finished is false while the run lasts,
     * which makes dispatchTouchEvent drop touches.
     */
    private final class Flinger implements Runnable {
        private final Scroller scroller = new Scroller(getContext());
        private int lastY;
        boolean finished = true;

        public Flinger() {
        }

        @Override
        public final void run() {
            AuiLogger.debug("AUPullRefreshView", "Flinger::run");
            if (scroller.computeScrollOffset()) {

                // lastY - currY is negative, so the child moves up by this frame's step: a currY
                // of 40 after 25 moves it up 15.
                moveView(lastY - scroller.getCurrY(), false);
                lastY = scroller.getCurrY();
                post(this);

            } else {
                finished = true;
                removeCallbacks(this);
            }
        }

        public final void recover(int dis) {
            AuiLogger.debug("AUPullRefreshView", "Flinger::recover > dis=" + dis);
            // A dis of zero or less starts nothing and leaves finished unchanged.
            if (dis > 0) {
                // Cancels any pending step so that two runs never overlap.
                removeCallbacks(this);
                lastY = 0;
                finished = false;
                scroller.startScroll(0, 0, 0, dis, 300);
                post(this);
            }
        }
    }

    /**
     * 刷新拉起后，触发的回调函数
     *
     */
    public static interface RefreshListener {

        /**
         * 创建下拉指示的UI
         *
         * @return 创建的UI，不能为空
         */
        public AUPullLoadingView createLoadingView();

        /**
         * 刷新时触发的回调函数，刷新完成后调用refreshFinished()
         */
        void onRefresh();
    }
}
