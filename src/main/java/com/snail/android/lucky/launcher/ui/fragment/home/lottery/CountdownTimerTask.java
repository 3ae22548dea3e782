/*
 * A TimerTask that, each time it runs, posts the holder's countdown refresh onto the countdown
 * layout's view queue, so updateCountdown runs on the UI thread and not on the timer's thread.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final CountdownViewHolder holder;

    CountdownTimerTask(CountdownViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.countdownLayout.post(new Runnable() {
            @Override
            public final void run() {
                holder.updateCountdown();
            }
        });
    }
}
