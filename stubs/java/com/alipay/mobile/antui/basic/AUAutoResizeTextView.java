/* Stand-in for the AntUI widget library (mPaaS): a text view (text is shown at its set size). */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view (text is shown at its set size).
 */
public class AUAutoResizeTextView extends AUTextView {

    public AUAutoResizeTextView(Context context) {
        super(context);
    }

    public AUAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
