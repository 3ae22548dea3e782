/*
 * A NestedScrollView that reports each scroll change to at most one listener and passes only the
 * new vertical offset.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class LotteryNestedScrollView extends NestedScrollView {

    private ScrollViewListener scrollViewListener = null;

    public LotteryNestedScrollView(Context context) {
        super(context);
    }

    public LotteryNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LotteryNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass has handled the change. With no listener set, the offset is
        // dropped; the horizontal values and the old vertical offset are never passed on.
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(t);
        }
    }

    public interface ScrollViewListener {
        void onScroll(int scrollY);
    }
}
