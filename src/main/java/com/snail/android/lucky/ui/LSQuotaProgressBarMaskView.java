/*
 * Draws one rounded rectangle, inset from the view's edges and softened by a solid blur mask
 * filter, on a software layer so that the blur takes effect. The paint, insets and corner radius
 * are built once at construction, and onDraw only reads them.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.antui.utils.DensityUtil;

public class LSQuotaProgressBarMaskView extends View {
    private Paint paint;

    private float insetX, insetY;
    private int cornerRadius;

    public LSQuotaProgressBarMaskView(Context context) {
        super(context);
        initPaint();
    }

    public LSQuotaProgressBarMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LSQuotaProgressBarMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#80CF0000"));
        paint.setMaskFilter(new BlurMaskFilter(DensityUtil.dip2px(getContext(), 6), BlurMaskFilter.Blur.SOLID));
        // Converts dp to pixels with rounding; at density 3, insetX is 36.5, insetY is 18.5 and
        // the radius is (int) 96.5 = 96.
        insetX = getResources().getDisplayMetrics().density * 12 + 0.5f;
        insetY = getResources().getDisplayMetrics().density * 6 + 0.5f;
        cornerRadius = (int) (getResources().getDisplayMetrics().density * 32 + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // BlurMaskFilter 需要关闭hardware加速才生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 缩小实现内阴影的效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(insetX, insetY,
                    getWidth() - insetX, getHeight() - insetY, cornerRadius, cornerRadius, paint);
        }
    }
}
