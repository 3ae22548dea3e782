/*
 * Hours, minutes and seconds countdown shown in three text views from layout_count_down.
 * startCountDown computes the time left as endTime minus serverTime, minus the device time elapsed
 * since the call. The result therefore does not depend on the device clock matching the server. A
 * java.util.Timer fires every second on its own thread, and each tick posts the update to the UI
 * thread through hourText. When time runs out it shows 00 and cancels the timer; detaching from
 * the window cancels it too.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.android.lucky.playbiz.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends LinearLayout {


    public TextView hourText;
    public TextView separator1Text;
    public TextView minuteText;
    public TextView separator2Text;
    public TextView secondText;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_count_down, this);
        hourText = (TextView) findViewById(R.id.hour_text_rt);
        minuteText = (TextView) findViewById(R.id.minute_text_rt);
        secondText = (TextView) findViewById(R.id.second_text_rt);
        separator1Text = (TextView) findViewById(R.id.separator1_rt);
        separator2Text = (TextView) findViewById(R.id.separator2_rt);
    }

    /**
     * Replaced on every startCountDown, so the view counts down toward one deadline at a time.
     */
    private Timer timer;
    private int tickCount = 0;
    /**
     * elapsedRealtime at the latest start. It keeps counting during sleep and ignores user changes
     * to the wall clock.
     */
    private long startTime = 0L;

    public final void startCountDown(final Date endTime, final Date serverTime, final OnFinishListener listener) {
        startTime = SystemClock.elapsedRealtime();
        // The old Timer is cancelled and replaced, not reused, because a cancelled Timer cannot
        // schedule new tasks.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so text changes are posted to
                // the view's UI thread.
                hourText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (endTime != null && serverTime != null) {
                            // Example: endTime 3,600,000 ms after serverTime with 5,000 ms elapsed
                            // gives 3,595,000 ms, so 3595 s.
                            long diffms = endTime.getTime() - serverTime.getTime() - (SystemClock.elapsedRealtime() - startTime);
                            // Integer division truncates, so less than one whole second left
                            // counts as zero and finishes.
                            long diffSeconds = diffms / 1000;
                            if (diffSeconds <= 0) {
                                // The finish callback runs before the digits are set to 00.
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                hourText.setText("00");
                                minuteText.setText("00");
                                secondText.setText("00");
                                timer.cancel();
                            } else {
                                // Hours are not capped at 24, e.g. 90,000 s gives 25 hours. 3595 s
                                // gives 0 h, 59 min, 55 s.
                                long hourDiff = diffSeconds / 3600;
                                long minuteDiff = (diffSeconds % 3600) / 60;
                                long secondDiff = diffSeconds % 60;
                                String hourStr = String.valueOf(hourDiff);
                                String minuteStr = String.valueOf(minuteDiff);
                                String secondStr = String.valueOf(secondDiff);
                                // Pads single digits to two, e.g. 5 becomes 05. Values of three or
                                // more digits stay unpadded.
                                if (hourStr.length() == 1) {
                                    hourStr = "0" + hourStr;
                                }
                                if (minuteStr.length() == 1) {
                                    minuteStr = "0" + minuteStr;
                                }
                                if (secondStr.length() == 1) {
                                    secondStr = "0" + secondStr;
                                }
                                hourText.setText(hourStr);
                                minuteText.setText(minuteStr);
                                secondText.setText(secondStr);
                            }
                        } else {
                            // A missing endTime or serverTime shows 00 on the first tick and stops
                            // without calling the listener.
                            hourText.setText("00");
                            minuteText.setText("00");
                            secondText.setText("00");
                            timer.cancel();
                        }
                    }
                });
            }
        };
        // Delay 0 runs the first update at once, then every 1000 ms with fixed delay. Drift does
        // not skew the display, because each tick recomputes from elapsed time.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Catching Throwable keeps any failure while cancelling from escaping view teardown.
            if(timer!= null){
                timer.cancel();
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Called on the UI thread when the remaining whole seconds reach zero or below.
     */
    public interface OnFinishListener {
        public void onFinish();
    }

}
