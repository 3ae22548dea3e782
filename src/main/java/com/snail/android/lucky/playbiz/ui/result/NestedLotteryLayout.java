/*
 * A FrameLayout that acts as a nested-scrolling parent and divides vertical scrolls and flings
 * between an outer and an inner RecyclerView, both supplied by a ScrollListener. In pinned mode
 * the inner list takes upward scrolls, and takes downward scrolls while it can still move;
 * otherwise the outer list is scrolled. The listener is asked again on every event, so the mode
 * and the lists can change between gestures. Without a listener, events are only logged, and
 * pre-scrolls move nothing.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class NestedLotteryLayout extends FrameLayout implements NestedScrollingParent {

    /**
     * Set through setListener and may stay null; every callback below checks for that case.
     */
    private ScrollListener scrollListener;

    public NestedLotteryLayout(@NonNull Context context) {
        super(context);
    }

    public NestedLotteryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedLotteryLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    /**
     * Accepts every nested scroll from any child on any axis, so all pre-scroll and fling
     * callbacks reach this layout.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Exceptions thrown by the framework's default handling are swallowed here and in the two
        // overrides that follow.
        try {
            super.onNestedScrollAccepted(child, target, axes);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        try {
            super.onStopNestedScroll(target);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        try {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean result;
        LoggerFactory.getTraceLogger().debug("NestedLotteryLayout", "onNestedPreFling velocityY: " + velocityY);
        if(scrollListener == null){
            LoggerFactory.getTraceLogger().error("NestedLotteryLayout", "onNestedPreFling listener empty...");
            result = super.onNestedPreFling(target, velocityX, velocityY);
        } else{
            boolean isPinnedMode = scrollListener.isPinnedMode();
            RecyclerView childRv = scrollListener.childRecycler();
            LoggerFactory.getTraceLogger().info("NestedLotteryLayout", "onNestedPreFling velocityY: " + velocityY + ", isPinnedMode: " + isPinnedMode + ", child empty: " + (childRv == null));
            // When pinned, a fling from any view other than the inner list is redirected into the
            // inner list. Its fling result is returned as consumed, so the target does not fling
            // as well. A fling from the inner list itself takes the default path.
            result = isPinnedMode && childRv != null && target != childRv? childRv.fling((int)velocityX, (int)velocityY): super.onNestedPreFling(target, velocityX, velocityY);
        }

        return result;
    }

    @Override
    public int getNestedScrollAxes() {
        return super.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if(scrollListener == null){
            LoggerFactory.getTraceLogger().error("NestedLotteryLayout", "onNestedPreScroll listener empty...");
        } else{
            boolean isPinnedMode = scrollListener.isPinnedMode();
            RecyclerView parentRv = scrollListener.parentRecycler();
            RecyclerView childRv = scrollListener.childRecycler();
            LoggerFactory.getTraceLogger().info("NestedLotteryLayout", "onNestedPreScroll dy: " + dy + ", isPinnedMode: " + isPinnedMode + ", child empty: " + (childRv == null) + ", parent empty: " + (parentRv == null));

            // Example: with dy = 30 in pinned mode, the inner list scrolls 30 and consumed[1] =
            // 30, so the target does not move. Otherwise the outer list scrolls 30 while consumed
            // stays 0, leaving the full 30 for the target too.
            if (dy > 0) {//手指上滑  父控件滚动，recyclerView滚动
                if(isPinnedMode && childRv != null){
                    childRv.scrollBy(0, dy);
                    consumed[1] = dy;
                } else{
                    if(parentRv != null){
                        parentRv.scrollBy(0, dy);
                    }
                }
            }

            if (dy < 0) {  //子控件向下滑，先滚动自己，自己滚动结束后滚动父控件

                // With a negative dy, canScrollVertically checks whether the inner list can still
                // move toward its top. Once it reaches the top, downward scrolls go to the outer
                // list.
                if(isPinnedMode && childRv != null && childRv.canScrollVertically(dy)){
                    childRv.scrollBy(0,dy);
                    consumed[1] = dy;
                } else{
                    if(parentRv != null){
                        parentRv.scrollBy(0, dy);
                    }
                }
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    /**
     * Supplies the mode and the two lists on demand. Either list may be null, and the code that
     * uses them checks for that.
     */
    public interface ScrollListener{
        boolean isPinnedMode();

        RecyclerView parentRecycler();

        RecyclerView childRecycler();
    }
}
