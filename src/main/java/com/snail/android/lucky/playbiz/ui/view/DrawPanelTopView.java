/*
 * Top panel with a close area, a tip view and title, content and footer texts, inflated from
 * layout_draw_panel_top_info by every constructor. showContent puts the caller's text in the
 * content view, sets the title and footer from fixed ids and makes the tip visible.
 * setOnCloseClickListener hands a handler to the close area. Both methods rely on initView having
 * found the child views.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.playbiz.R;

public class DrawPanelTopView extends AULinearLayout {

    public DrawPanelTopView(Context context) {
        super(context);
        initView(context);
    }

    public DrawPanelTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawPanelTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_draw_panel_top_info, this, true);
        closeLayout = (RelativeLayout) findViewById(R.id.close_layout_rt);
        tipView = findViewById(R.id.dev_tip_text_rt);
        titleText = (AUTextView) findViewById(R.id.title_text_rt);
        contentText = (AUTextView) findViewById(R.id.content_text_rt);
        footerText = (AUTextView) findViewById(R.id.footer_text_rt);
    }

    private RelativeLayout closeLayout;

    private View tipView;

    private AUTextView titleText;
    private AUTextView contentText;
    private AUTextView footerText;

    public final void showContent(String info) {
        // title and footer come from string resources
        titleText.setText(1376124932);
        contentText.setText(info);
        footerText.setText(1376124933);
        // Nothing in this class hides the tip view again once it is shown.
        tipView.setVisibility(VISIBLE);
    }

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        closeLayout.setOnClickListener(onCloseClickListener);
    }
}
