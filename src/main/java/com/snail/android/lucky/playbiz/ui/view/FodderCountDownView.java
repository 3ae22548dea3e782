/*
 * Single-TextView countdown showing hours, minutes and seconds, each padded to two digits and
 * joined with colons. The time left is endTime minus serverTime, minus the elapsedRealtime that
 * has passed since startCountDown. A java.util.Timer ticks every second off the UI thread and
 * posts each update to the view. At zero it calls the OnFinishListener, shows 00:00:00 and cancels
 * the timer; detaching from the window cancels the timer too.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FodderCountDownView extends TextView {

    public FodderCountDownView(Context context) {
        this(context, null);
    }

    public FodderCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FodderCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each start cancels the previous Timer, so tasks from an earlier call stop updating the text.
     */
    private Timer timer;
    private long startTime = 0L;

    public final void startCountDown(final Date endTime, final Date serverTime, final OnFinishListener listener) {
        startTime = SystemClock.elapsedRealtime();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (endTime != null && serverTime != null) {
                            // Example: 7,265,000 ms between endTime and serverTime with 65,000 ms
                            // elapsed leaves 7,200 s, shown as 02:00:00.
                            long diffms = endTime.getTime() - serverTime.getTime() - (SystemClock.elapsedRealtime() - startTime);
                            long diffSeconds = diffms / 1000;
                            // Integer division means that less than one whole second left already
                            // counts as finished.
                            if (diffSeconds <= 0) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                setText("00:00:00");
                                timer.cancel();
                            } else {
                                long hourDiff = diffSeconds / 3600;
                                long minuteDiff = (diffSeconds % 3600) / 60;
                                long secondDiff = diffSeconds % 60;
                                String hourStr = String.valueOf(hourDiff);
                                String minuteStr = String.valueOf(minuteDiff);
                                String secondStr = String.valueOf(secondDiff);
                                if (hourStr.length() == 1) {
                                    hourStr = "0" + hourStr;
                                }
                                if (minuteStr.length() == 1) {
                                    minuteStr = "0" + minuteStr;
                                }
                                if (secondStr.length() == 1) {
                                    secondStr = "0" + secondStr;
                                }
                                setText(hourStr + ":" + minuteStr + ":" + secondStr);
                            }
                        } else {
                            // A null endTime or serverTime ends the countdown on the first tick
                            // without calling the listener.
                            setText("00:00:00");
                            timer.cancel();
                        }
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Throwable ex) {
        }
    }

    public interface OnFinishListener {
        public void onFinish();
    }
}
