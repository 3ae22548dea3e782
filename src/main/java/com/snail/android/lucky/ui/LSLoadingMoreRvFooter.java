/*
 * A footer view for a list that loads more items when dragged up. It inflates a layout holding a
 * container, an icon and a text label, then switches them between a loading state and a finished
 * state. startLoadMore shows all three with the default loading text. finishLoadMore either keeps
 * them visible with a no-more message or hides the container. Text given to setText replaces the
 * default strings for those finished states, and each change is posted to the container so it runs
 * on the UI thread in call order.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.snail.android.lucky.base.R;

/**
 * 上划加载更多底部window
 */
public class LSLoadingMoreRvFooter extends AURelativeLayout {
    public static final int TYPE_SUCCESS = 0;// 加载更多成功
    public static final int TYPE_FAIL = 1;// 加载失败，下次可以继续加载
    public static final int TYPE_NO_MORE = 2;// 加载更多的内容没有了

    private AURelativeLayout dragLoadingView; // 拖拽的内容部分
    private ImageView loadingMoreIcon; // 加载更多 图标
    private TextView loadingMoreText; // 加载更多 文字提示

    /**
     * Custom messages from setText. A null or empty value falls back to the string resources in
     * finishLoadMore.
     */
    private String noMoreText;
    private String finishText;

    public LSLoadingMoreRvFooter(Context context) {
        super(context);
        initView(context);
    }

    public LSLoadingMoreRvFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LSLoadingMoreRvFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflates into this view itself, so the ids looked up below must exist in that layout.
        inflate(context, R.layout.footer_loading_more, this);

        dragLoadingView = (AURelativeLayout) findViewById(R.id.drag_loading_view);
        loadingMoreIcon = (ImageView) findViewById(R.id.iv_loading_more);
        loadingMoreText = (TextView) findViewById(R.id.tv_loading_more);
    }

    /**
     * Only stores the strings. They take effect at the next finishLoadMore, and they are read when
     * its posted task runs, not when that method is called.
     */
    public void setText(String noMoreText, String finishText) {
        this.noMoreText = noMoreText;
        this.finishText = finishText;
    }

    /**
     * 显示loading状态
     */
    public void startLoadMore() {
        // Posting queues the change on the UI thread, so a finishLoadMore called later is applied
        // after this one.
        dragLoadingView.post(new Runnable() {
            @Override
            public void run() {
                dragLoadingView.setVisibility(View.VISIBLE);
                loadingMoreIcon.setVisibility(View.VISIBLE);
                loadingMoreText.setVisibility(View.VISIBLE);
                loadingMoreText.setText(R.string.loading_more_footer_text);
            }
        });
    }

    /**
     * 停止动效
     *
     * @param finishType
     */
    public void finishLoadMore(int finishType) {
        dragLoadingView.post(new Runnable() {
            @Override
            public void run() {
                // TYPE_NO_MORE keeps the footer visible with its message. Any other value,
                // including TYPE_SUCCESS and TYPE_FAIL, resets the text and hides the container.
                if (finishType == TYPE_NO_MORE) {
                    if (TextUtils.isEmpty(noMoreText)) {
                        loadingMoreText.setText(R.string.loading_no_more_footer_text);
                    } else {
                        loadingMoreText.setText(noMoreText);
                    }
                    loadingMoreIcon.setVisibility(View.VISIBLE);
                    loadingMoreText.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(finishText)) {
                        loadingMoreText.setText(R.string.loading_more_footer_text);
                    } else {
                        loadingMoreText.setText(finishText);
                    }
                    // INVISIBLE rather than GONE keeps the footer's space in the layout.
                    dragLoadingView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
