/*
 * Footer for loading a list's next page: startLoadMore shows the drag_loading_view area and
 * finishLoadMore hides it again. Both post the visibility change to the view's queue, so it runs
 * later on the UI thread instead of at the call.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.snail.android.lucky.launcher.R;

/**
 * 加载下一页控件
 *
 */
public class MyRecyclerViewFooter extends AURelativeLayout {

    /**
     * Result codes that callers pass to finishLoadMore, which hides the loading view the same way
     * whatever the value.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAIL = 1;
    public static final int TYPE_NO_MORE = 2;

    private AURelativeLayout loadingView;

    public MyRecyclerViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public MyRecyclerViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRecyclerViewFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.my_recycler_view_footer, this);
        loadingView = (AURelativeLayout) findViewById(R.id.drag_loading_view);
    }

    public void startLoadMore() {
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void finishLoadMore(int result) {
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE keeps the loading area's space in the layout, so the
                // footer's height does not change.
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
    }
}
