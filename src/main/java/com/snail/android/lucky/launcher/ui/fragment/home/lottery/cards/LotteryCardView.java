/*
 * Base for the duplicate-activity cards: it inflates a subclass layout with a banner, four item
 * slots and a countdown, and routes a tap to the duplicate list page for the current activity
 * type. Subclasses store the bound activity in activityVo and call bindActivity, which runs a
 * one-second Timer whose ticks are posted to the UI thread to redraw the remaining time.
 * Reattaching restarts the countdown and detaching cancels it. When the time runs out the
 * container listener is told once per timer.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.TimeItemInfoVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryContainer;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class LotteryCardView extends AUFrameLayout {
    /**
     * The activity currently shown; read by the tap handler, onAttachedToWindow and the
     * same-activity check in subclasses.
     */
    protected DuplicateActivityVo activityVo;
    /**
     * Only the latest timer is kept here; ticks from replaced timers are dropped by comparing
     * against this field.
     */
    protected Timer timer;
    protected LotteryContainer.Listener listener;

    protected ImageView bannerImage;

    protected View firstItemView;
    protected ImageView firstImage;
    protected TextView firstGroupText;

    protected View secondItemView;
    protected ImageView secondImage;
    protected TextView secondGroupText;

    protected View thirdItemView;
    protected ImageView thirdImage;
    protected TextView thirdGroupText;

    protected View fourthItemView;
    protected ImageView fourthImage;
    protected TextView fourthGroupText;

    protected LinearLayout countdownLayout;
    protected TextView countdownText;
    protected SnailBaseHelper imageHelper = new SnailBaseHelper();

    /**
     * Set by subclasses to the monotonic clock time of their last bind call.
     */
    protected long baseElapsedTime = 0;


    public LotteryCardView(@NonNull Context context, LotteryContainer.Listener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bannerImage = findViewById(R.id.image_banner);

        firstItemView = findViewById(R.id.layout_item_first);
        firstImage = findViewById(R.id.image_first);
        firstGroupText = findViewById(R.id.text_first_group);

        secondItemView = findViewById(R.id.layout_item_second);
        secondImage = findViewById(R.id.image_second);
        secondGroupText = findViewById(R.id.text_second_group);

        thirdItemView = findViewById(R.id.layout_item_third);
        thirdImage = findViewById(R.id.image_third);
        thirdGroupText = findViewById(R.id.text_third_group);

        fourthItemView = findViewById(R.id.layout_item_fourth);
        fourthImage = findViewById(R.id.image_fourth);
        fourthGroupText = findViewById(R.id.text_fourth_group);

        countdownLayout = findViewById(R.id.layout_lottery_countdown);
        countdownText = findViewById(R.id.text_lottery_countdown);

        // Banner size is given in dp and converted to pixels for the screen density.
        imageHelper.loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*GziMS6COQ1EAAAAAAAAAAAAAARQnAQ", bannerImage, null, DensityUtil.dip2px(getContext(), 187f), DensityUtil.dip2px(getContext(), 90f));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no activity bound yet, an empty activity type is passed to the page.
                H5PageRouter.goDuplicateListPage(activityVo == null ? "" : activityVo.activityType);
                SpmTracker.click(getContext(), "a2098.b29003.c73611.d151490", "snailapp");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown that onDetachedFromWindow cancelled; with no activity the
        // countdown is hidden.
        bindActivity(activityVo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any error from cancelling is swallowed so detaching never fails here.
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * The group label is only made visible for a positive group number, so it stays hidden when
     * callers have hidden it first and the number is zero or less.
     */
    protected final void bindItem(View view, TextView textView, ImageView imageView, int widget, int height, TimeItemInfoVo itemInfoVo) {
        view.setVisibility(VISIBLE);
        imageHelper.loadImageWithSize(itemInfoVo.pictUrl, imageView, null, widget, height);
        if (itemInfoVo.groupNum > 0) {
            textView.setVisibility(VISIBLE);
            textView.setText(String.format("%d人团", itemInfoVo.groupNum));
        }
    }

    protected final void bindActivity(final DuplicateActivityVo activity) {
        // Cancelling first keeps at most one running timer per card.
        if (timer != null) {
            timer.cancel();
        }
        if (activity == null || activity.endTime == null) {
            countdownLayout.setVisibility(GONE);
        } else {
            final Date now = new Date();
            final long startElapsed = SystemClock.elapsedRealtime();
            // An end time already past hides the countdown without starting a timer or calling the
            // listener.
            if (now.getTime() >= activity.endTime.getTime()) {
                countdownLayout.setVisibility(GONE);
            } else {
                // Held in a final local so each posted tick can tell whether it still belongs to
                // the current timer.
                final Timer currentTimer = new Timer();
                timer = currentTimer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on a background thread, so the view update is posted to
                        // the UI thread.
                        LotteryCardView.this.countdownText.post(new Runnable() {
                            @Override
                            public void run() {
                                // A tick queued before a rebind is ignored, so an old activity
                                // never overwrites the new countdown.
                                if (timer != currentTimer) {
                                    return;
                                }
                                Date endTime = activity.endTime;
                                if (now == null || endTime == null) {
                                    timer.cancel();
                                    countdownLayout.setVisibility(GONE);
                                } else {
                                    countdownLayout.setVisibility(VISIBLE);
                                    // remaining time, less the time elapsed since the countdown started
                                    long lastSeconds = (endTime.getTime() - now.getTime() - (SystemClock.elapsedRealtime() - startElapsed)) / 1000;
                                    // Integer division truncates, so less than one full second
                                    // left already counts as ended; cancelling here makes the
                                    // listener fire at most once for this timer.
                                    if (lastSeconds <= 0) {
                                        if (listener != null) {
                                            listener.onAction();
                                        }
                                        countdownText.setText("00:00:00");
                                        timer.cancel();
                                    } else {
                                        // Example: 7379 seconds left gives 2 hours, 2 minutes and
                                        // 59 seconds, shown as 02:02:59; hours above 99 print with
                                        // more than two digits.
                                        long hourLong = lastSeconds / 3600;
                                        long minuteLong = (lastSeconds % 3600) / 60;
                                        long secondLong = lastSeconds % 60;
                                        String hour = String.valueOf(hourLong);
                                        String minute = String.valueOf(minuteLong);
                                        String second = String.valueOf(secondLong);

                                        if (hour.length() == 1) {
                                            hour = "0" + hour;
                                        }
                                        if (minute.length() == 1) {
                                            minute = "0" + minute;
                                        }
                                        if (second.length() == 1) {
                                            second = "0" + second;
                                        }

                                        countdownText.setText(String.format("%s:%s:%s", hour, minute, second));
                                    }
                                }
                            }
                        });
                    }
                }, 0, 1000);
            }
        }
    }

    /**
     * Two nulls or one null always count as different, so a first bind is never skipped.
     */
    protected static boolean isSameActivity(DuplicateActivityVo aInfo, DuplicateActivityVo bInfo) {
        if (aInfo == null || bInfo == null) {
            return false;
        }
        // Only these five texts are compared; endTime and itemInfoList are not.
        return TextUtils.equals(aInfo.activityType, bInfo.activityType) && TextUtils.equals(aInfo.activityStatusText, bInfo.activityStatusText) && TextUtils.equals(aInfo.dateStr, bInfo.dateStr) && TextUtils.equals(aInfo.timeStr, bInfo.timeStr) && TextUtils.equals(aInfo.prizeText, bInfo.prizeText);
    }

    protected abstract int getLayoutId();
}
