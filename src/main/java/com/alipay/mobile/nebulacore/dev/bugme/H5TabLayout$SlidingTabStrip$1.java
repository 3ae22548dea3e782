/*
 * Animates a tab strip's indicator by recomputing its left and right edges on every animation
 * frame from fixed start and end values.
 */
package com.alipay.mobile.nebulacore.dev.bugme;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class H5TabLayout$SlidingTabStrip$1 extends Animation {
    final H5TabLayout.SlidingTabStrip strip;

    // Поля для интерполяции
    final int fromLeft;
    final int toLeft;
    final int fromRight;
    final int toRight;

    H5TabLayout$SlidingTabStrip$1(H5TabLayout.SlidingTabStrip strip, int fromLeft, int toLeft, int fromRight, int toRight) {
        this.strip = strip;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.fromRight = fromRight;
        this.toRight = toRight;
    }

    @Override
    protected void applyTransformation(float paramFloat, Transformation paramTransformation) {
        // Android passes the interpolated time fraction, normally from 0 to 1, so frame 0 gets the
        // from values and the last frame the to values; each lerp result is cast to int, dropping
        // any fraction, before the strip takes it.
        strip.setIndicatorPosition(
                (int)H5TabLayout.lerp(fromLeft, toLeft, paramFloat),
                (int)H5TabLayout.lerp(fromRight, toRight, paramFloat)
        );
    }
}
