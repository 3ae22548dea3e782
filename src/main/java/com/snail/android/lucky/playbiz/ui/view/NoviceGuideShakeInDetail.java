/*
 * Inflates a guide layout with a text line and a close icon into this LinearLayout, and by default
 * the close icon hides the whole view. setGuideText replaces the text. setOnClose swaps in a click
 * handler that still hides the view first and then calls the caller's listener.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.playbiz.R;

public class NoviceGuideShakeInDetail extends LinearLayout {

    private AUTextView guideText;
    private AUImageView closeButton;

    public NoviceGuideShakeInDetail(Context context) {
        super(context);
        initView(context);
    }

    public NoviceGuideShakeInDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoviceGuideShakeInDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this layout and returns this
        // layout, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.ls_view_novice_guide_shake_in_detail, this);
        guideText = (AUTextView) view.findViewById(R.id.ls_novice_guide_text);
        closeButton = (AUImageView) view.findViewById(R.id.ls_novice_guide_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoviceGuideShakeInDetail.this.setVisibility(GONE);
            }
        });
    }

    public void setGuideText(String text) {
        guideText.setText(text);
    }

    /**
     * Replaces the default close handler instead of adding to it. The given listener runs on every
     * click, so passing null makes the click throw.
     */
    public void setOnClose(final OnClickListener onClick) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoviceGuideShakeInDetail.this.setVisibility(GONE);
                onClick.onClick(v);
            }
        });
    }
}
