/* Stand-in for the AntUI widget library (mPaaS): a plain FrameLayout. */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout.
 */
public class AUFrameLayout extends FrameLayout {

    public AUFrameLayout(Context context) {
        super(context);
    }

    public AUFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
