/*
 * A FrameLayout acting as nested-scrolling parent that shares vertical scroll between an outer
 * list and an inner list, both supplied by Listener. It accepts every nested scroll. In
 * onNestedPreScroll, pinned mode gives drags to the child, and other drags go to the parent while
 * it can still scroll. In pinned mode, a fling from any view other than the child is redirected to
 * the child. With no listener set, an error is logged and scrolling passes through unchanged.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class NestedHomeGoodsLayout
		extends FrameLayout
		implements NestedScrollingParent {

	private Listener listener;

	public NestedHomeGoodsLayout(@NonNull Context context) {
		super(context);
	}

	public NestedHomeGoodsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NestedHomeGoodsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		// Accepts any axis from any descendant, so every nested scroll reaches the pre-scroll
		// routing below.
		return true;
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int axes) {
		// Any Throwable from the superclass handling is caught and dropped, here and in the two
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
		if (listener == null) {
			LoggerFactory.getTraceLogger().error("NestedHomeLayout", "onNestedPreFling listener empty...");
			return super.onNestedPreFling(target, velocityX, velocityY);
		} else {
			boolean pinnedMode = listener.isPinnedMode();
			final RecyclerView child = listener.getChildList();
			LoggerFactory.getTraceLogger().info("NestedHomeLayout", "onNestedPreFling velocityY: " + velocityY + ", isPinnedMode: " + pinnedMode + ", child empty: " + (child == null));
			// A fling that starts in the child itself is not redirected. The child's fling result
			// is returned, and true marks the fling as consumed.
			if (pinnedMode && child != null && target != child) {
				return child.fling((int) velocityX, (int) velocityY);
			}
			return super.onNestedPreFling(target, velocityX, velocityY);
		}
	}

	@Override
	public int getNestedScrollAxes() {
		return super.getNestedScrollAxes();
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

		if (listener == null) {
			LoggerFactory.getTraceLogger().error("NestedHomeLayout", "onNestedPreScroll listener empty...");
		} else {
			boolean pinnedMode = listener.isPinnedMode();
			final RecyclerView parent = listener.getParentList();
			final RecyclerView child = listener.getChildList();
			LoggerFactory.getTraceLogger().info("NestedHomeLayout", "onNestedPreScroll dy: " + dy + ", isPinnedMode: " + pinnedMode + ", child empty: " + (child == null) + ", parent empty: " + (parent == null));

			//pullupping
			if (dy > 0) {
				// In pinned mode an upward drag goes to the child with no canScrollVertically
				// check, so the parent never moves. If neither list takes the drag, consumed is
				// left at zero and the target scrolls itself.
				if (pinnedMode && child != null) {
					child.scrollBy(0, dy);
					// The whole delta is always reported as consumed, never part of it. For dy 30,
					// consumed[1] is 30 even if the child could move only 10.
					consumed[1] = dy;
				} else {
					if (parent != null && parent.canScrollVertically(dy)) {
						parent.scrollBy(0, dy);
						consumed[1] = dy;
					}
				}
			}

			if (dy < 0) {
				// A downward drag goes to the child only while the child can still scroll up;
				// after that the parent takes it.
				if (pinnedMode && child != null && child.canScrollVertically(dy)) {
					child.scrollBy(0, dy);
					consumed[1] = dy;
				} else {
					if (parent != null && parent.canScrollVertically(dy)) {
						parent.scrollBy(0, dy);
						consumed[1] = dy;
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
	 * isPinnedMode chooses the routing; either list getter may return null, and each use checks
	 * for null.
	 */
	public interface Listener {
		boolean isPinnedMode();

		RecyclerView getChildList();

		RecyclerView getParentList();
	}
}
