/*
 * Gives the bounce animation the cropper view's current scale limits, and recomputes an on-screen
 * rectangle from the view's base rectangle.
 */
package com.snail.android.lucky.account.view;

import android.graphics.Matrix;
import android.graphics.RectF;

class BoundsAdjuster implements BounceAnimationHelper.RectAdjuter {
    final TouchHandler touchHandler;

    BoundsAdjuster(TouchHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public float getMaxScale() {
        return touchHandler.cropperView.maxScale;
    }

    @Override
    public float getMinScale() {
        return touchHandler.cropperView.minScale;
    }

    @Override
    public void update(RectF rect, Matrix matrix) {
        // Overwrites the caller's rect with the view's bitmap bounds mapped through matrix.
        matrix.mapRect(rect, touchHandler.cropperView.baseRect);
    }
}
