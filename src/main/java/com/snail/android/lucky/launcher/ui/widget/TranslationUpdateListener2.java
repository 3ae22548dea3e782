/*
 * Moves a HomeTabController up or down while a ValueAnimator runs by copying each animated value
 * into its translationY.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.animation.ValueAnimator;

public final class TranslationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final HomeTabController controller;
    public TranslationUpdateListener2(HomeTabController homeTabController) {
        controller = homeTabController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // update translation Y value
        int value = (int) animation.getAnimatedValue();
        // The value read above must be an Integer, as from ValueAnimator.ofInt. A Float would fail
        // the cast with ClassCastException.
        controller.setTranslationY(value);
    }
}
