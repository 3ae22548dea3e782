/*
 * Frame layout that, when both ratio attributes are positive, forces its height to its measured
 * width times height/width before the normal frame measure runs. The attributes are read once in
 * the constructors that take an AttributeSet. The context-only constructor leaves both parts at
 * zero, so the layout then measures like a plain frame.
 */
package com.snail.android.lucky.launcher.api.goods;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.launcher.api.R;

public class AspectRatioFrameLayout extends AUFrameLayout {
    /**
     * Ratio parts from XML. Zero or negative in either one turns the ratio off.
     */
    private int aspectRatioWidth = 0;
    private int aspectRatioHeight = 0;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);
        aspectRatioWidth = typedArray.getInt(R.styleable.AspectRatioFrameLayout_aspect_ratio_width, 0);
        aspectRatioHeight = typedArray.getInt(R.styleable.AspectRatioFrameLayout_aspect_ratio_height, 0);
        // Recycle only after both reads, because the TypedArray cannot be used once it is
        // returned.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatioWidth > 0 && aspectRatioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 3:4 ratio gives about 1.3333. A 300px width then becomes an EXACTLY
            // height of 400px, and the cast truncates any fraction.
            float ratio = 1.0f * aspectRatioHeight / aspectRatioWidth;
            if (ratio != 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
