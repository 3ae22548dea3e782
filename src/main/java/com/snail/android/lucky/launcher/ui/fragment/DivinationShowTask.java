package com.snail.android.lucky.launcher.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.launcher.ui.widget.DivinationView;

/**
 * Builds the divination sign-in view from fragment.signInResponse, adds it over the activity
 * content and drops it in with a bounce. The view is kept in fragment.signInDialog so the shake
 * handler can see it, and its dismiss runnable clears that field.
 */
final class DivinationShowTask implements Runnable {

    /**
     * The shake handler compares against SOURCE_CLICK to decide whether a shake may act on an open
     * dialog.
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
        try {
            // signInResponse must already be set; signIn stores it before posting this task.
            fragment.signInDialog = new DivinationView(fragment.activity, fragment.signInResponse, source,
                    new DivinationView.DismissCallback() {
            }, new Runnable() {
                @Override
                public void run() {
                    fragment.signInDialog = null;
                }
            });
            DivinationView divinationView = fragment.signInDialog;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            divinationView.activity.addContentView(divinationView, params);
            if (DivinationView.isShownToday()) {
                // already drawn today: start with the card turned over and the result shown
                divinationView.state = 2;
                divinationView.updateViews();
                divinationView.cardLayout.setTranslationY(DensityUtil.dip2px(divinationView.activity, -642.0F));
                divinationView.cardFrontView.setRotationY(180.0F);
                divinationView.cardFrontView.setAlpha(0.0F);
                divinationView.cardBackView.setRotationY(0.0F);
                divinationView.cardBackView.setAlpha(1.0F);
                DensityUtil.dip2px(divinationView.activity, 99.0F);
                divinationView.resultTitleView.setAlpha(1.0F);
                divinationView.resultContentView.setAlpha(1.0F);
                divinationView.resultQuotaView.setAlpha(1.0F);
                divinationView.resultTipView.setAlpha(1.0F);
                divinationView.resultActionView.setAlpha(1.0F);
                divinationView.resultFooterView.setAlpha(1.0F);
                divinationView.resultPanel.setVisibility(View.VISIBLE);
            } else {
                // State 0 shows the card front up, which is the only state in which a shake
                // triggers the action click.
                divinationView.state = 0;
                divinationView.updateViews();
                divinationView.cardLayout.setTranslationY(DensityUtil.dip2px(divinationView.activity, -642.0F));
                divinationView.cardFrontView.setRotationY(0.0F);
                divinationView.cardFrontView.setAlpha(1.0F);
                divinationView.cardBackView.setRotationY(-180.0F);
                divinationView.cardBackView.setAlpha(0.0F);
            }
            // drop the card in from above the screen
            float startY = DensityUtil.dip2px(divinationView.activity, -642.0F);
            float endY = DensityUtil.dip2px(divinationView.activity, 0.0F);
            // Over 500ms the card moves from 642dp above its place down to 0; DivinationView's own
            // evaluator and listeners apply each value.
            ValueAnimator animator = ValueAnimator.ofObject(new DivinationView.DropEvaluator(divinationView), startY, endY);
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(500L);
            animator.addUpdateListener(new DivinationView.DropUpdateListener(divinationView));
            animator.addListener(new DivinationView.DropAnimatorListener(divinationView));
            animator.start();
            SpmTracker.expose(fragment.getActivity(),"a2098.b29003.c73614","snailapp");
        } catch (Throwable throwable) {
        }
    }
}
