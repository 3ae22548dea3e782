/*
 * Builds the DivinationView overlay from the fragment's latest sign-in response, adds it on top of
 * the activity's content, and drops it in from above with a bouncing animation. It reads
 * HomeFragment.signInResponse and stores the new overlay in HomeFragment.signInDialog. The
 * Runnable handed to the view sets that field back to null, and HomeFragment's shake listener
 * checks the field to decide whether an overlay is open. The starting look depends on
 * DivinationView.isShownToday(): state 2 with the back card and result already showing, or state 0
 * with the front card up. QuotaDialogRunnable runs this task on the UI thread after a successful
 * sign-in.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.launcher.ui.widget.DivinationView;
import com.snail.android.lucky.launcher.ui.widget.FloatTypeEvaluator;
import com.snail.android.lucky.launcher.ui.widget.ShakeAnimEndListener;
import com.snail.android.lucky.launcher.ui.widget.TranslationYUpdater;

final class DivinationShowTask implements Runnable {

    /**
     * Source tags stored on the overlay. HomeFragment's shake handler forwards a shake to an open
     * overlay only when its source is SOURCE_CLICK and it is still in state 0.
     */
    static final String SOURCE_CLICK = "SOURCE_CLICK";
    static final String SOURCE_SHAKE = "SOURCE_SHAKE";

    final HomeFragment fragment;
    final String source;

    DivinationShowTask(HomeFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void run() {
        // All steps sit inside one catch of Throwable, so a failure at any step ends the method
        // quietly and skips the steps after it, including the exposure event.
        try {
            // The field is set before the view is shown so the shake handler already sees an
            // overlay as open. The trailing Runnable clears the field, and only then can a later
            // click or shake open a new overlay.
            fragment.signInDialog = new DivinationView(fragment.activity, fragment.signInResponse, source,
                    new DivinationView.DismissCallback() {
            }, new Runnable() {
                @Override
                public void run() {
                    fragment.signInDialog = null;
                }
            });
            DivinationView divinationView = fragment.signInDialog;
            // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole
            // content area.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            divinationView.activity.addContentView(divinationView, params);
            if (DivinationView.isShownToday()) {
                // already drawn today: start with the card turned over and the result shown
                divinationView.state = 2;
                divinationView.bindResponse();
                // Both branches park swingLayout 642dp above its resting place, so the drop-in
                // animation below starts off screen.
                divinationView.swingLayout.setTranslationY(DensityUtil.dip2px(divinationView.activity, -642.0F));
                // The front card is turned away and hidden while the back card faces forward and
                // is opaque, which is the flipped look of an already drawn card.
                divinationView.frontCard.setRotationY(180.0F);
                divinationView.frontCard.setAlpha(0.0F);
                divinationView.backCard.setRotationY(0.0F);
                divinationView.backCard.setAlpha(1.0F);
                DensityUtil.dip2px(divinationView.activity, 99.0F);
                // The result texts, the divider, guaLayout and the gift image are made fully
                // visible here directly, so the result is on screen as soon as the card lands.
                divinationView.yaoCiText.setAlpha(1.0F);
                divinationView.guaLayout.setAlpha(1.0F);
                divinationView.revelation1Text.setAlpha(1.0F);
                divinationView.revelation2Text.setAlpha(1.0F);
                divinationView.divider.setAlpha(1.0F);
                divinationView.giftInfoText.setAlpha(1.0F);
                divinationView.giftImage.setVisibility(View.VISIBLE);
            } else {
                // State 0 is the undrawn state. The shake handler calls onActionClick only on an
                // overlay in this state.
                divinationView.state = 0;
                divinationView.bindResponse();
                divinationView.swingLayout.setTranslationY(DensityUtil.dip2px(divinationView.activity, -642.0F));
                divinationView.frontCard.setRotationY(0.0F);
                divinationView.frontCard.setAlpha(1.0F);
                divinationView.backCard.setRotationY(-180.0F);
                divinationView.backCard.setAlpha(0.0F);
            }
            // drop the card in from above the screen
            float startY = DensityUtil.dip2px(divinationView.activity, -642.0F);
            float endY = DensityUtil.dip2px(divinationView.activity, 0.0F);
            // Over 500ms the card (swingLayout) moves from 642dp above its place down to 0; the
            // evaluator and listeners bound to the DivinationView apply each value.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatTypeEvaluator(divinationView), startY, endY);
            // BounceInterpolator makes the card settle into place with a few bounces at the end of
            // the drop.
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(500L);
            animator.addUpdateListener(new TranslationYUpdater(divinationView));
            animator.addListener(new ShakeAnimEndListener(divinationView));
            animator.start();
            // The exposure event is recorded only after the overlay has been added and its
            // animation started.
            SpmTracker.expose(fragment.getActivity(),"a2098.b29003.c73614","snailapp");
        } catch (Throwable throwable) {
        }
    }
}
