/* Stand-in for the AntUI widget library (mPaaS): a tip bubble, here a TextView. */
package com.alipay.mobile.antui.badge.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tip bubble showing a short text.
 */
public class AUBubbleView extends TextView {

    public AUBubbleView(Context context) {
        super(context);
    }

    public AUBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
