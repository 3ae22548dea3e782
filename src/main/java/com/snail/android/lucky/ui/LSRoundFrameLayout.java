/*
 * Rounds the corners of a FrameLayout and its children by drawing them into an offscreen layer,
 * then erasing each corner's outside region with a DST_OUT fill. Each corner is handled only when
 * its radius is above zero. setRadius gives all four corners the same value, and a layout that
 * never calls it draws with square corners.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LSRoundFrameLayout extends FrameLayout {

    /**
     * The DST_OUT mode removes layer pixels wherever this paint fills; the colour only has to be
     * opaque.
     */
    private Paint clipPaint;
    /**
     * Has no transfer mode, so the finished layer is composited back normally when restore is
     * called.
     */
    private Paint layerPaint;
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomLeft;
    private float radiusBottomRight;

    public LSRoundFrameLayout(Context context) {
        this(context, null);
    }

    public LSRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPaint = new Paint();
        clipPaint.setColor(Color.WHITE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    /**
     * Only stores the value. The new radius is read at the next dispatchDraw, so a layout that is
     * already on screen shows it only after it redraws.
     */
    public void setRadius(float radius) {
        radiusTopLeft = radius;
        radiusTopRight = radius;
        radiusBottomLeft = radius;
        radiusBottomRight = radius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //用来画4个角落的区域
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        if (radiusTopLeft > 0) {
            // The path runs from (0,r) to the corner to (r,0), then arcs back to (0,r) along the
            // circle of the 2r box. With r = 20, the filled region is the corner piece outside
            // that arc within the 20×20 square.
            Path path = new Path();
            path.moveTo(0, radiusTopLeft);
            path.lineTo(0, 0);
            path.lineTo(radiusTopLeft, 0);
            final RectF oval = new RectF();
            oval.left = 0;
            oval.top = 0;
            oval.right = radiusTopLeft * 2;
            oval.bottom = radiusTopLeft * 2;
            // Angles are measured clockwise from 3 o'clock. A start of -90 is the top point of the
            // oval, and a sweep of -90 turns counter-clockwise to its left point.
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
            // Starts at the oval's right point (width, r) and sweeps back to its top point,
            // meeting the edge at (width - r, 0).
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
            // Goes from the oval's bottom point (r, height) clockwise to its left point (0, height
            // - r).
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
            // Goes from the right point (width, height - r) clockwise to the bottom point (width -
            // r, height).
            path.arcTo(oval, 0, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
        // Restoring composites the layer, with its corners removed, back onto the real canvas.
        canvas.restore();
    }

}
