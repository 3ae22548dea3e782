package com.snail.android.lucky.playbiz.ui.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical layout manager for CarouselRecyclerView that repeats its items without end: after the
 * last item the first one follows again. A position past the item count stands for the item at
 * position % count, so a carousel that keeps increasing its target keeps moving forward one item
 * at a time.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /** Adapter position of the item at the top and how far its top sits above the list top. */
    private int firstPosition = 0;
    private int firstOffset = 0;

    public CarouselLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        detachAndScrapAttachedViews(recycler);
        if (count == 0) {
            firstPosition = 0;
            firstOffset = 0;
            return;
        }
        firstPosition = firstPosition % count;
        int top = getPaddingTop() - firstOffset;
        int position = firstPosition;
        // One pass round the items at most, so a short list is not drawn twice.
        for (int i = 0; i < count && top < getHeight() - getPaddingBottom(); i++) {
            top += addItem(recycler, position, top);
            position = (position + 1) % count;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count <= 1 || getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int bottomEdge = getHeight() - getPaddingBottom();
        int topEdge = getPaddingTop();
        if (dy > 0) {
            // Fill below with the items that follow, wrapping to the first one. An item is never
            // shown twice at once.
            View last = getChildAt(getChildCount() - 1);
            while (getDecoratedBottom(last) - dy < bottomEdge && getChildCount() < count) {
                int next = (getPosition(last) + 1) % count;
                addItem(recycler, next, getDecoratedBottom(last));
                last = getChildAt(getChildCount() - 1);
            }
        } else {
            View first = getChildAt(0);
            while (getDecoratedTop(first) - dy > topEdge && getChildCount() < count) {
                int prev = (getPosition(first) - 1 + count) % count;
                View view = recycler.getViewForPosition(prev);
                addView(view, 0);
                measureChildWithMargins(view, 0, 0);
                int height = getDecoratedMeasuredHeight(view);
                int top = getDecoratedTop(first) - height;
                layoutDecorated(view, getPaddingLeft(), top,
                        getPaddingLeft() + getDecoratedMeasuredWidth(view), top + height);
                first = getChildAt(0);
            }
        }
        offsetChildrenVertical(-dy);
        recycleOutside(recycler, topEdge, bottomEdge);
        if (getChildCount() == 0) {
            // A move longer than all items together; the next layout starts again at the top.
            firstOffset = 0;
            requestLayout();
            return dy;
        }
        View first = getChildAt(0);
        firstPosition = getPosition(first);
        firstOffset = topEdge - getDecoratedTop(first);
        return dy;
    }

    /**
     * Scrolls forward until the next copy of position % count is at the top of the list. When that
     * item is not on screen, the list moves on by the height of the top item.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = getItemCount();
        if (count == 0 || getChildCount() == 0) {
            return;
        }
        int target = position % count;
        int distance = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == target) {
                distance = getDecoratedTop(child) - getPaddingTop();
                break;
            }
        }
        if (distance <= 0) {
            distance = getDecoratedBottom(getChildAt(0)) - getPaddingTop();
        }
        recyclerView.smoothScrollBy(0, distance);
    }

    @Override
    public void scrollToPosition(int position) {
        int count = getItemCount();
        firstPosition = count == 0 ? 0 : position % count;
        firstOffset = 0;
        requestLayout();
    }

    private int addItem(RecyclerView.Recycler recycler, int position, int top) {
        View view = recycler.getViewForPosition(position);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        int height = getDecoratedMeasuredHeight(view);
        layoutDecorated(view, getPaddingLeft(), top,
                getPaddingLeft() + getDecoratedMeasuredWidth(view), top + height);
        return height;
    }

    private void recycleOutside(RecyclerView.Recycler recycler, int topEdge, int bottomEdge) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedBottom(child) <= topEdge || getDecoratedTop(child) >= bottomEdge) {
                removeAndRecycleView(child, recycler);
            }
        }
    }
}
