/*
 * Interpolates Float animator values along a straight line as start + (end - start) × fraction;
 * for example, from 0 to -300 at fraction 0.25 it returns -75.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.animation.TypeEvaluator;

public final class FloatTypeEvaluator implements TypeEvaluator {
    final DivinationView divinationView;

    public FloatTypeEvaluator(DivinationView divinationView) {
        this.divinationView = divinationView;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Float start = (Float) startValue;
        Float end = (Float) endValue;
        return start + (end - start) * fraction;
    }
}
