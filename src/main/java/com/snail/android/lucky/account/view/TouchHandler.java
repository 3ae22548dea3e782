/*
 * Turns touches on the cropper view into drag and pinch changes of its shared matrix. A drag
 * starts only when the first finger lands on the image. It becomes a zoom when a second finger
 * goes down with the first finger on the image and the two more than 10 px apart. On release, the
 * pinch midpoint is stored in bitmap coordinates, and the image and clip bounds go to the bounce
 * helper's adjustContainer together with BoundsAdjuster and the view's bounce listener. Each
 * accepted event refreshes imageRect and redraws.
 */
package com.snail.android.lucky.account.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchHandler implements View.OnTouchListener {
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    final ImageCropperView cropperView;

    TouchHandler(ImageCropperView cropperView) {
        this.cropperView = cropperView;
        startPoint = new PointF();
        midPoint = new PointF();
        lastDistance = 1f;
        mode = NONE;
    }

    private PointF startPoint;
    private PointF midPoint;
    /**
     * Finger spacing at the previous zoom step; the ratio of successive spacings gives the step's
     * scale.
     */
    private float lastDistance;
    int mode;

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;

        // Touches are not consumed until the image is fitted and the first draw has built
        // clipRect.
        try {
            ImageCropperView.checkNotNull(cropperView.bitmap, cropperView.imageRect,
                    cropperView.matrix, cropperView.clipRect, cropperView.bounceHelper);
        } catch (RuntimeException e) {
            return result;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                cropperView.bounceHelper.stop();
                if (cropperView.imageRect.contains(event.getX(), event.getY())) {
                    startPoint.set(event.getX(), event.getY());
                    mode = DRAG;
                } else {
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                cropperView.bounceHelper.stop();
                // Only the first pointer must lie on the image; the second may be outside it.
                if (cropperView.imageRect.contains(event.getX(0), event.getY(0))) {
                    lastDistance = distance(event);
                    // Spacing of 10 px or less leaves the mode unchanged, which keeps tiny
                    // divisors out of the scale ratio.
                    if (lastDistance > 10f) {
                        float x = event.getX(0) + event.getX(1);
                        float y = event.getY(0) + event.getY(1);
                        midPoint.set(x / 2, y / 2);
                        mode = ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the distance since the last event, then resets the start point, so
                    // each move is applied incrementally.
                    cropperView.matrix.postTranslate(event.getX() - startPoint.x,
                            event.getY() - startPoint.y);
                    startPoint.set(event.getX(), event.getY());
                } else if (mode == ZOOM) {
                    float currentDistance = distance(event);
                    if (currentDistance > 10f) {
                        // E.g. spacing going from 200 to 220 scales by 1.1 around the midpoint
                        // fixed when the second finger went down.
                        float scale = currentDistance / lastDistance;
                        lastDistance = currentDistance;
                        cropperView.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // For a plain drag, midPoint is the last pinch midpoint, or (0, 0) if there was
                // none.
                cropperView.matrix.invert(cropperView.inverseMatrix);

                // save middle point for scale when bounce back
                cropperView.touchPoint[0] = midPoint.x;
                cropperView.touchPoint[1] = midPoint.y;

                cropperView.inverseMatrix.mapPoints(cropperView.touchPoint, cropperView.touchPoint);
                // mappedPoint starts as a copy of the bitmap-space midpoint.
                System.arraycopy(cropperView.touchPoint, 0, cropperView.mappedPoint, 0, 2);

                cropperView.bounceHelper.adjustContainer(cropperView.imageRect, cropperView.clipRect,
                        cropperView.matrix, midPoint, new BoundsAdjuster(this),
                        cropperView.bounceListener);

                // Lifting any finger ends the gesture, so the remaining finger does not drag until
                // a new down event.
                mode = NONE;

                break;
        }

        cropperView.matrix.mapRect(cropperView.imageRect, cropperView.baseRect);
        cropperView.invalidate();

        // Once the state is present, every event is consumed, even one outside the image.
        return true;
    }
}
