/* Stand-in for the AntUI widget library (mPaaS): a badge showing a count, a text or a red dot. */
package com.alipay.mobile.antui.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;

/**
 * Red badge. It shows the message text when there is one, else a small red dot when the red
 * point is on, else nothing (the view is gone).
 */
public class AUBadgeView extends TextView {

    private String msgText;
    private boolean redPoint;
    private boolean smallTextSize;

    public AUBadgeView(Context context) {
        super(context);
        setup();
    }

    public AUBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AUBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xF5, 0x22, 0x2D));
        background.setCornerRadius(DensityUtil.dip2px(getContext(), 8));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        refresh();
    }

    public void setSmallTextSize(boolean small) {
        this.smallTextSize = small;
        refresh();
    }

    public void setMsgText(String text) {
        this.msgText = text;
        refresh();
    }

    /** A count of 0 or less clears the text. */
    public void setMsgCount(int count) {
        this.msgText = count > 0 ? String.valueOf(count) : null;
        refresh();
    }

    public void setRedPoint(boolean show) {
        this.redPoint = show;
        refresh();
    }

    private void refresh() {
        Context context = getContext();
        if (!TextUtils.isEmpty(msgText)) {
            int pad = DensityUtil.dip2px(context, 4);
            int size = DensityUtil.dip2px(context, 16);
            setTextSize(smallTextSize ? 10 : 12);
            setPadding(pad, 0, pad, 0);
            setMinWidth(size);
            setMinimumWidth(size);
            setMinHeight(size);
            setMinimumHeight(size);
            setMaxWidth(Integer.MAX_VALUE);
            setMaxLines(1);
            setText(msgText);
            setVisibility(VISIBLE);
        } else if (redPoint) {
            int dot = DensityUtil.dip2px(context, 8);
            setText("");
            setPadding(0, 0, 0, 0);
            setMinWidth(dot);
            setMinimumWidth(dot);
            setMinHeight(dot);
            setMinimumHeight(dot);
            setWidth(dot);
            setHeight(dot);
            setVisibility(VISIBLE);
        } else {
            setText("");
            setVisibility(GONE);
        }
    }
}
