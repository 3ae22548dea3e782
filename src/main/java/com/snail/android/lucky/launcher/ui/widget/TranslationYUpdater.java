/*
 * Update listener that writes each animated Float value into the translationY of a
 * DivinationView's swing layout.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.animation.ValueAnimator;

public final class TranslationYUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DivinationView divinationView;

    public TranslationYUpdater(DivinationView divinationView) {
        this.divinationView = divinationView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values, as the view's own slide
        // animation does.
        float translate = (Float) animation.getAnimatedValue();
        String.valueOf(translate);
        divinationView.swingLayout.setTranslationY(translate);
    }
}
