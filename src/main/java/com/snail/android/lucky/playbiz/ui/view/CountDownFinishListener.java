/*
 * Links a countdown's finish event to the lottery page, so the page callback is asked to show its
 * content when the countdown ends.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

/**
 * countdown finish listener
 *
 */
public final class CountDownFinishListener implements CountDownView.OnFinishListener {
    final LotteryCodeView view;
    final LotteryPageView callback;

    public CountDownFinishListener(LotteryCodeView view, LotteryPageView callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        // A null callback makes the finish event a no-op instead of a failure.
        if (callback != null) {
            callback.showContent();
        }
    }
}
