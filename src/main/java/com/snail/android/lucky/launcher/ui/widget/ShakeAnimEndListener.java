/*
 * Animator end listener tied to a DivinationView. When its animation finishes, it fades the card
 * layout back to full opacity over 300 ms. When the view's source is "SOURCE_SHAKE", it also
 * starts the card calculation right away.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

public final class ShakeAnimEndListener extends AnimatorListenerAdapter {
    final DivinationView divinationView;

    public ShakeAnimEndListener(DivinationView divinationView) {
        this.divinationView = divinationView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        divinationView.cardLayout.animate().setDuration(300).alpha(1).start();

        if (TextUtils.equals(divinationView.source, "SOURCE_SHAKE")) {
            divinationView.startCalculating();
        }
    }
}
