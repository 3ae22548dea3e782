/* Stand-in for the AntUI widget library (mPaaS): one cell of a bottom tab bar. */
package com.alipay.mobile.antui.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab cell: an icon above a title. Its selected state passes to both, so state-list icons and
 * colours switch with it.
 */
public class AUTabBarItem extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public AUTabBarItem(Context context) {
        super(context);
        setup(context);
    }

    public AUTabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AUTabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    /** Shows {@code icon} as a square of {@code size} pixels. */
    public void setIconInfo(int size, Drawable icon) {
        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        iconView.setLayoutParams(lp);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }
}
