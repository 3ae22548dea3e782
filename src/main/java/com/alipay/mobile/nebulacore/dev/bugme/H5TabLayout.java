package com.alipay.mobile.nebulacore.dev.bugme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar of the bugme debug console: a scrollable row of text tabs with a sliding indicator
 * under the selected one. A tap on a tab selects it (H5TabLayout$1); the indicator slides to it
 * (H5TabLayout$SlidingTabStrip$1). This class and its nested classes use no anonymous classes, as
 * those two loose classes hold the names the compiler would give them.
 */
public class H5TabLayout extends HorizontalScrollView {
    private final SlidingTabStrip tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final View.OnClickListener tabClickListener;
    private Tab selectedTab;

    public H5TabLayout(Context context) {
        this(context, null);
    }

    public H5TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabClickListener = new H5TabLayout$1(this);
    }

    /** Linear interpolation from start to end by fraction (0..1). */
    static float lerp(int start, int end, float fraction) {
        return start + fraction * (end - start);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        TabView view = new TabView(getContext(), tab);
        view.setOnClickListener(tabClickListener);
        tab.view = view;
        tabStrip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        tabStrip.animateIndicatorToPosition(tab.position);
    }

    /** One tab: its text and position. */
    public static final class Tab {
        private final H5TabLayout parent;
        private CharSequence text;
        private int position = -1;
        private TabView view;

        Tab(H5TabLayout parent) {
            this.parent = parent;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        /** Makes this the selected tab. */
        public void select() {
            parent.selectTab(this);
        }
    }

    /** The view of one tab. */
    class TabView extends TextView {
        private final Tab tab;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setPadding(24, 0, 24, 0);
            setText(tab.getText());
        }

        Tab getTab() {
            return tab;
        }
    }

    /** The row of tab views, drawing the indicator line under the selected one. */
    class SlidingTabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private int indicatorLeft = -1;
        private int indicatorRight = -1;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(Color.parseColor("#108EE9"));
        }

        void setIndicatorPosition(int left, int right) {
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                invalidate();
            }
        }

        /** Slides the indicator from where it is to the tab at position. */
        void animateIndicatorToPosition(int position) {
            View target = getChildAt(position);
            if (target == null) {
                return;
            }
            int toLeft = target.getLeft();
            int toRight = target.getRight();
            if (indicatorLeft < 0 || getWidth() == 0) {
                setIndicatorPosition(toLeft, toRight);
                return;
            }
            H5TabLayout$SlidingTabStrip$1 animation =
                    new H5TabLayout$SlidingTabStrip$1(this, indicatorLeft, toLeft, indicatorRight, toRight);
            animation.setDuration(300);
            startAnimation(animation);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (selectedTab != null && (getAnimation() == null || getAnimation().hasEnded())) {
                View selected = getChildAt(selectedTab.position);
                if (selected != null) {
                    setIndicatorPosition(selected.getLeft(), selected.getRight());
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                canvas.drawRect(indicatorLeft, getHeight() - 6, indicatorRight, getHeight(), indicatorPaint);
            }
        }
    }
}
