/*
 * Draws a translucent dark scrim over the whole view with a rounded-rectangle hole cut out at a
 * given rectangle, and a line of centred white prompt text below the hole. It also sends each
 * finger-up tap to one of two listeners, depending on whether the tap lands inside the hole. The
 * constructor renders the hole shape into a bitmap the size of that rectangle. onDraw fills the
 * scrim and then erases that shape from it with DST_OUT blending.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.mobile.antui.utils.DensityUtil;

public final class CutoutOverlayView extends View {

    private Bitmap overlayBitmap;
    private Paint clearPaint;
    private RectF holeRect;

    private OnClickListener clickListener;
    private OnClickListener cancelListener;

    private Paint textPaint;
    private int textX;
    private int textY;

    public CutoutOverlayView(Context context, Rect holeRect) {
        super(context);
        // Drawing into a software layer gives the view its own offscreen buffer, so the DST_OUT
        // pass in onDraw turns scrim pixels transparent instead of blending against the window
        // beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setClickable(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), 24));

        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The bitmap is exactly the hole's size and only its alpha matters later, so the default
        // paint colour is enough to make the rounded shape opaque.
        Bitmap bitmap = Bitmap.createBitmap(holeRect.width(), holeRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint temPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The shape sits at the bitmap's origin because onDraw places the bitmap at the hole's
        // left and top; for example, a hole from (100,200) to (300,260) gives a 200 by 60 local
        // rectangle.
        RectF rectF = new RectF(0, 0,
                holeRect.right - holeRect.left,
                holeRect.bottom - holeRect.top);
        float angle = DensityUtil.dip2px(getContext(), 4);

        canvas.drawRoundRect(rectF, angle, angle, temPaint);

        this.overlayBitmap = bitmap;
        this.holeRect = new RectF(holeRect);

        int x = getResources().getDisplayMetrics().widthPixels;
        // The text is centred against the full screen width, not the view width; for example, a
        // 1080 px screen and 600 px of measured text give textX 240. textY is the text baseline,
        // 50dp below the hole's bottom edge.
        this.textX = (int) ((x - textPaint.measureText("新人专享，抽奖必中！")) / 2);
        this.textY = holeRect.bottom + DensityUtil.dip2px(getContext(), 50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Alpha 0x88 (136 of 255) leaves the content under the scrim partly visible.
        canvas.drawColor(0x88000000);
        // DST_OUT keeps the scrim only where the source bitmap is transparent, so the opaque
        // rounded rectangle becomes a clear hole. The xfermode is reset right after, so the paint
        // leaves onDraw with no xfermode set.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(overlayBitmap, holeRect.left, holeRect.top, clearPaint);
        clearPaint.setXfermode(null);

        canvas.drawText("新人专享，抽奖必中！", textX, textY, textPaint);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnCancelListener(OnClickListener l) {
        this.cancelListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Only ACTION_UP triggers a listener. Down and move events still reach this method,
        // because it returns true for the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (getLeft() + x < getRight() && getTop() + y < getBottom()) {
                    // The comparisons are strict, so a tap exactly on the hole's border counts as
                    // outside and goes to the cancel listener.
                    if (x > holeRect.left && x < holeRect.right &&
                            y > holeRect.top && y < holeRect.bottom) {
                        // Either listener may be unset; in that case the tap is consumed and
                        // nothing else happens.
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    } else {
                        if (cancelListener != null) {
                            cancelListener.onClick(this);
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so views under the overlay receive no touches, not even through
        // the hole.
        return true;
    }
}
