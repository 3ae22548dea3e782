/*
 * Draws a dimmed overlay across the whole view with a rounded hole cut around a given rectangle
 * and a hand image placed over that hole, and it consumes every touch so nothing beneath gets it.
 * The constructor computes the hole path and the image bounds once from the target rectangle.
 * onDraw paints the dim layer, erases the hole and then draws the image. Taps reach the caller
 * only through the listener stored by setOnClickListener, and it fires when a finger lifts.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.playbiz.R;

public final class CutoutMaskView extends View {


    private Paint maskPaint;
    private RectF imageRect;
    private RectF targetRect;
    private Path holePath;
    private View.OnClickListener clickListener;

    public CutoutMaskView(Context context, RectF targetRect) {
        super(context);

        // A software layer gives the view its own offscreen buffer, so the DST_OUT draw in onDraw
        // clears those pixels to transparent and shows what lies beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setClickable(true);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Copied, so later changes to the caller's rectangle do not move the hole.
        this.targetRect = new RectF(targetRect);
        holePath = new Path();
        // The hole is the target grown by 1dp on every side, with 30dp corner radii. For example,
        // a target from 100 to 200 px at density 2 gives a hole from 98 to 202 px.
        holePath.addRoundRect(new RectF(this.targetRect.left - DensityUtil.dip2px(getContext(), 1),
            this.targetRect.top - DensityUtil.dip2px(getContext(), 1),
            this.targetRect.right + DensityUtil.dip2px(getContext(), 1),
            this.targetRect.bottom + DensityUtil.dip2px(getContext(), 1)
        ),
            DensityUtil.dip2px(getContext(), 30), DensityUtil.dip2px(getContext(), 30), Path.Direction.CW);

        // The image's top-left corner sits 52dp left of and above the target's centre, so the 213
        // by 297dp image starts inside the hole and extends right and down.
        float imageLeft = (this.targetRect.left + this.targetRect.right) / 2 - DensityUtil.dip2px(getContext(), 52);
        float imageTop = (this.targetRect.top + this.targetRect.bottom) / 2 - DensityUtil.dip2px(getContext(), 52);
        imageRect = new RectF(
            imageLeft,
            imageTop,
            imageLeft + DensityUtil.dip2px(getContext(), 213),
            imageTop + DensityUtil.dip2px(getContext(), 297)
        );
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // 绘制半透明背景
        canvas.drawColor(0xCC000000);

        // 清除目标区域
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With DST_OUT, the path erases the dim background instead of painting over it.
        canvas.drawPath(holePath, maskPaint);
        // Cleared so the bitmap is blended normally over the dim layer and does not erase it.
        maskPaint.setXfermode(null);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cutout_hand), null, imageRect, maskPaint);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        // Stored instead of being passed to super, so the View's own click handling never sees it;
        // onTouchEvent calls it directly.
        this.clickListener = listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Fires on any finger lift inside the view, whether over the hole or not, and does not
        // check where the press began.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return true; // 消费所有触摸事件
    }
}
