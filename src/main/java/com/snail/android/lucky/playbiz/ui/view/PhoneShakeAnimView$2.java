/*
 * Update listener that sets the host view's bottomLayout Y to each animated value; the animator
 * must produce Float values in absolute Y positions.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.animation.ValueAnimator;

public final class PhoneShakeAnimView$2 implements ValueAnimator.AnimatorUpdateListener {
    final PhoneShakeAnimView view;

    public PhoneShakeAnimView$2(PhoneShakeAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        view.bottomLayout.setY(value);
    }
}
