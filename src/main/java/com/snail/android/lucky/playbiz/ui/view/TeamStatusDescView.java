/*
 * Inflates a status row layout and exposes its icon, more-text and arrow as public fields, so
 * callers set images and text directly and use setMoreVisibility to show or hide the more part as
 * one unit.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.playbiz.R;

public class TeamStatusDescView extends AULinearLayout {

    public AUImageView icon;
    public AUTextView moreText;
    public AUImageView moreArrow;

    public TeamStatusDescView(Context context) {
        super(context);
        initView(context);
    }

    public TeamStatusDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TeamStatusDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, the layout's children are attached here and the returned view is
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.ls_view_team_status_desc, this);
        icon = (AUImageView) view.findViewById(R.id.ls_team_status_icon);
        moreText = (AUTextView) view.findViewById(R.id.ls_team_status_more_text);
        moreArrow = (AUImageView) view.findViewById(R.id.ls_team_status_more_arrow);
    }

    /**
     * The text and arrow always share one visibility value, so View.GONE hides both; the icon is
     * left unchanged.
     */
    public void setMoreVisibility(int visibility) {
        moreText.setVisibility(visibility);
        moreArrow.setVisibility(visibility);
    }

}
