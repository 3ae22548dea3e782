/* Stand-in for the AntUI widget library (mPaaS): a ScrollView that reports its scroll position. */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.alipay.mobile.antui.api.AUScrollViewListener;

/**
 * ScrollView that passes every scroll change to an {@link AUScrollViewListener}.
 */
public class AUScrollView extends ScrollView {

    private AUScrollViewListener scrollViewListener;

    public AUScrollView(Context context) {
        super(context);
    }

    public AUScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(AUScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
