/*
 * Acts as a nested-scrolling parent that routes vertical scrolls and flings between two
 * RecyclerViews supplied by a Listener: an outer parent list and an inner child list. It accepts
 * every nested scroll. In onNestedPreScroll it then consumes the delta itself by scrolling one of
 * the two lists, so the originating view scrolls only what is left. The listener's pinned mode
 * decides which list gets the delta, and in pinned mode flings from any other view are redirected
 * to the child. setListener must be called before scrolling starts. Without a listener, pre-scroll
 * consumes nothing and pre-fling uses the default handling, both logging an error.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class NestedHomeLayout extends FrameLayout implements NestedScrollingParent
{

    /**
     * The lists and the mode are read fresh on every event, so they may change between events.
     * Either list may be null.
     */
    public interface Listener
    {
        RecyclerView getChildRecyclerView();

        RecyclerView getParentRecyclerView();

        boolean isPinnedMode();
    }

    private Listener listener;

    public NestedHomeLayout(@NonNull Context context)
    {
        super(context);
    }

    public NestedHomeLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NestedHomeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * Accepts every axis and every target, so each nested scroll from a descendant reaches
     * onNestedPreScroll here.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes)
    {
        return true;
    }

    /**
     * Forwards to the default handling, which records the accepted axes that getNestedScrollAxes
     * later reports.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes)
    {
        try
        {
            super.onNestedScrollAccepted(child, target, axes);
        }
        catch (Throwable e)
        {
            // errors from the default handling are ignored
        }
    }

    @Override
    public void onStopNestedScroll(View target)
    {
        try
        {
            super.onStopNestedScroll(target);
        }
        catch (Throwable e)
        {
            // errors from the default handling are ignored
        }
    }

    /**
     * Distance the target left unconsumed goes to the default handling.
     */
    @Override
    public void onNestedScroll(View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed)
    {
        try
        {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
        catch (Throwable e)
        {
            // errors from the default handling are ignored
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY)
    {
        if (listener == null)
        {
            LoggerFactory.getTraceLogger().error("NestedHomeLayout", "onNestedPreFling listener empty...");
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
        boolean isPinnedMode = listener.isPinnedMode();
        RecyclerView child = listener.getChildRecyclerView();
        LoggerFactory.getTraceLogger().info("NestedHomeLayout", "onNestedPreFling velocityY: " + velocityY + ", isPinnedMode: " + isPinnedMode + ", child empty: " + (child == null));
        // When pinned and the fling started somewhere other than the child, for example on the
        // parent list, the fling is replayed on the child with velocities truncated to int. The
        // child's fling result is returned as whether this view consumed the pre-fling.
        if (isPinnedMode && child != null && target != child)
        {
            return child.fling((int) velocityX, (int) velocityY);
        }
        else
        {
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
    }

    @Override
    public int getNestedScrollAxes()
    {
        return super.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed)
    {
        if (listener == null)
        {
            LoggerFactory.getTraceLogger().error("NestedHomeLayout", "onNestedPreScroll listener empty...");
        }
        else
        {
            boolean isPinnedMode = listener.isPinnedMode();
            RecyclerView parent = listener.getParentRecyclerView();
            RecyclerView child = listener.getChildRecyclerView();
            LoggerFactory.getTraceLogger().info("NestedHomeLayout", "onNestedPreScroll dy: " + dy + ", isPinnedMode: " + isPinnedMode + ", child empty: " + (child == null) + ", parent empty: " + (parent == null));
            // For dy > 0 in pinned mode, the child takes the whole delta. Otherwise the parent
            // scrolls by dy, when it can, and reports it as consumed, so the target does not
            // scroll it again.
            if (dy > 0)
            {
                // There is no canScrollVertically check here: in pinned mode the child receives
                // the whole positive delta, and all of it is reported as consumed.
                if (isPinnedMode && child != null)
                {
                    child.scrollBy(0, dy);
                    consumed[1] = dy;
                }
                else
                {
                    if (parent != null && parent.canScrollVertically(dy))
                    {
                        parent.scrollBy(0, dy);
                        consumed[1] = dy;
                    }
                }
            }
            // For dy < 0 in pinned mode, the child takes the delta only while it can still scroll
            // back; after that the parent scrolls. Example: pinned, child at its top, dy = -30.
            // child.canScrollVertically(-30) is false, so the parent scrolls by -30 if it can. A
            // dy of 0 consumes nothing.
            if (dy < 0)
            {
                if (isPinnedMode && child != null && child.canScrollVertically(dy))
                {
                    child.scrollBy(0, dy);
                    consumed[1] = dy;
                }
                else
                {
                    if (parent != null && parent.canScrollVertically(dy))
                    {
                        parent.scrollBy(0, dy);
                        consumed[1] = dy;
                    }
                }
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed)
    {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }
}
