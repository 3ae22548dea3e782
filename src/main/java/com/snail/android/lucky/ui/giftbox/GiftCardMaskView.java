/*
 * Draws a soft glow: a half-transparent filled rectangle with a blur mask, inset from the view's
 * edges and rounded where the platform allows. Nothing is drawn until setBlurSize builds the paint
 * and turns its dp sizes into pixels; after that, onDraw fills the inset area on each draw.
 */
package com.snail.android.lucky.ui.giftbox;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.antui.utils.DensityUtil;

public class GiftCardMaskView extends View {
    private Paint blurPaint;
    private float horizontalInset;
    private float verticalInset;
    private int cornerRadius;

    public GiftCardMaskView(Context context) {
        super(context);
    }

    public GiftCardMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCardMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the same inset on both axes.
     */
    public void setBlurSize(float inset, float blurRadius, float cornerRadius) {
        this.setBlurSize(inset, inset, blurRadius, cornerRadius);
    }

    public void setBlurSize(float horizontalInset, float verticalInset, float blurRadius, float cornerRadius) {
        // Paint flag 1 turns on anti-aliasing. The method does not invalidate, so a view that is
        // already drawn changes only on its next draw.
        this.blurPaint = new Paint(1);
        this.blurPaint.setColor(Color.parseColor("#7fFFDC17"));
        this.blurPaint.setMaskFilter(new BlurMaskFilter((float) DensityUtil.dip2px(this.getContext(), blurRadius), BlurMaskFilter.Blur.NORMAL));
        this.horizontalInset = (float) DensityUtil.dip2px(this.getContext(), horizontalInset);
        this.verticalInset = (float) DensityUtil.dip2px(this.getContext(), verticalInset);
        this.cornerRadius = DensityUtil.dip2px(this.getContext(), cornerRadius);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.blurPaint != null) {
            // Layer type 1 is software rendering, which blur mask filters need because
            // hardware-accelerated drawing does not apply them.
            this.setLayerType(1, null);
            // The float round-rect overload exists from API 21, so older devices get square
            // corners. For example, a 300 px wide view with a 20 px inset fills x from 20 to 280.
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.drawRoundRect(horizontalInset, verticalInset, (float) this.getWidth() - horizontalInset, (float) this.getHeight() - verticalInset, (float) cornerRadius, (float) cornerRadius, this.blurPaint);
            } else {
                canvas.drawRect(horizontalInset, verticalInset, (float) this.getWidth() - horizontalInset, (float) this.getHeight() - verticalInset, this.blurPaint);
            }
        }
    }
}
