/*
 * Rounds the corners of an image view by letting the image draw first, then erasing each corner's
 * outside region with a DST_OUT fill in onDraw. All four radii start from the roundWidth attribute
 * of the RoundImageView styleable in XML, or 0 when built without attributes. They can then be
 * changed all at once or one corner at a time.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUImageView;

public class LSRoundImageView extends AUImageView {

    private Paint clipPaint;
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomLeft;
    private float radiusBottomRight;

    public LSRoundImageView(Context context) {
        this(context, null);
    }

    public LSRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // getDimensionPixelSize converts the attribute to whole pixels, and it yields 0 when
            // the attribute is missing, which means no rounding.
            float roundWidth = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_roundWidth, 0);
            typedArray.recycle();
            radiusTopLeft = radiusTopRight = radiusBottomLeft = radiusBottomRight = roundWidth;
        } else {
            radiusTopLeft = radiusTopRight = radiusBottomLeft = radiusBottomRight = 0;
        }
        clipPaint = new Paint();
        clipPaint.setColor(Color.WHITE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // A software layer gives the view its own bitmap, so the DST_OUT fill erases only this
        // view's pixels rather than what was drawn behind it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * These setters only store values, which onDraw reads the next time the view draws. Setting a
     * radius to 0 or less turns that corner's erase off.
     */
    public void setRadius(float radius) {
        radiusTopLeft = radius;
        radiusTopRight = radius;
        radiusBottomLeft = radius;
        radiusBottomRight = radius;
    }

    public void setRadiusTopLeft(float radiusTopLeft) {
        this.radiusTopLeft = radiusTopLeft;
    }

    public void setRadiusTopRight(float radiusTopRight) {
        this.radiusTopRight = radiusTopRight;
    }

    public void setRadiusBottomLeft(float radiusBottomLeft) {
        this.radiusBottomLeft = radiusBottomLeft;
    }

    public void setRadiusBottomRight(float radiusBottomRight) {
        this.radiusBottomRight = radiusBottomRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, because the corner fills can only erase pixels that already
        // exist.
        super.onDraw(canvas);
        if (radiusTopLeft > 0) {
            Path path = new Path();
            path.moveTo(0, radiusTopLeft);
            path.lineTo(0, 0);
            path.lineTo(radiusTopLeft, 0);
            final RectF oval = new RectF();
            oval.left = 0;
            oval.top = 0;
            oval.right = radiusTopLeft * 2;
            oval.bottom = radiusTopLeft * 2;
            // Uses the same corner geometry as the frame layout. For r = 20, the arc of the oval
            // (0,0,40,40) runs from its top point to its left point, and the region between it and
            // the corner is cleared.
            path.arcTo(oval, -90, -90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
        if (radiusTopRight > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - radiusTopRight, 0);
            path.lineTo(width, 0);
            path.lineTo(width, radiusTopRight);
            final RectF oval = new RectF();
            oval.left = width - radiusTopRight * 2;
            oval.top = 0;
            oval.right = width;
            oval.bottom = radiusTopRight * 2;
            // The arc starts at (width, r) and turns back to (width - r, 0), closing the wedge
            // against the top-right corner.
            path.arcTo(oval, 0, -90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
        if (radiusBottomLeft > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - radiusBottomLeft);
            path.lineTo(0, height);
            path.lineTo(radiusBottomLeft, height);
            final RectF oval = new RectF();
            oval.left = 0;
            oval.top = height - radiusBottomLeft * 2;
            oval.right = radiusBottomLeft * 2;
            oval.bottom = height;
            // Sweeps clockwise from the bottom point (r, height) to the left point (0, height -
            // r).
            path.arcTo(oval, 90, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
        if (radiusBottomRight > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - radiusBottomRight, height);
            path.lineTo(width, height);
            path.lineTo(width, height - radiusBottomRight);
            final RectF oval = new RectF();
            oval.left = width - radiusBottomRight * 2;
            oval.top = height - radiusBottomRight * 2;
            oval.right = width;
            oval.bottom = height;
            // Sweeps clockwise from the right point to the bottom point, which cuts the
            // bottom-right corner.
            path.arcTo(oval, 0, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }
}
