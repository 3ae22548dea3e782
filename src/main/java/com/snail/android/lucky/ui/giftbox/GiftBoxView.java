/*
 * Renders a floating gift box whose look follows the status string of a box value object, and
 * keeps a pausable seconds timer for the owning screen. processGiftBox posts its work to the
 * view's queue and then picks a layout by status. A box waiting for recommendation is tilted and
 * half hidden and only shows a tip. A box waiting to be opened slides upright into view and can be
 * tapped to open. Other known states hide the view. Opening goes through GiftBoxHelper, whose
 * callback may draw the next box or hide the view. Tips go through showTip and a shared fatigue
 * record, and the timer is reset whenever a box waiting to be opened is processed and again after
 * a successful open.
 */
package com.snail.android.lucky.ui.giftbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsOpenGiftBoxResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.badge.bubble.AUBubbleView;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.ui.giftbox.utils.SpmUtil;

public class GiftBoxView extends AUFrameLayout {
    /**
     * These strings are compared against PropsGiftBoxVo.status. OPENED is not among the switch
     * cases, so such a box falls to the default branch and leaves the view unchanged.
     */
    public static final String GIFT_BOX_STATE_WAIT_OPEN = "WAIT_OPEN";
    public static final String GIFT_BOX_STATE_FINISH_RECOMMEND = "FINISH_RECOMMEND";
    public static final String GIFT_BOX_STATE_WAIT_RECOMMEND = "WAIT_RECOMMEND";
    public static final String GIFT_BOX_STATE_OPEND = "OPENED";
    /**
     * Bubble that shows a tip; showTip makes it visible and hideBubbleTask hides it again.
     */
    private AUBubbleView popBubble;
    /**
     * Created once in initView and reused, so that showTip can cancel a pending hide with
     * removeCallbacks before it posts a new one.
     */
    private Runnable hideBubbleTask;
    RelativeLayout giftBoxLayout;
    ImageView giftBoxIcon;
    ImageView receivedIcon;
    /**
     * Holds all the time state behind resume, pause, reset and getTimeInterval; its constructor
     * resets it once in initView.
     */
    private Timer timer;

    public GiftBoxView(Context context) {
        super(context);
        initView(context);
    }

    public GiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_gift_box, this, true);
        this.giftBoxLayout = (RelativeLayout) this.findViewById(R.id.rl_gift_box);
        this.giftBoxIcon = (ImageView) this.findViewById(R.id.iv_gift_box);
        this.receivedIcon = (ImageView) this.findViewById(R.id.iv_gift_box_received);
        this.popBubble = (AUBubbleView) this.findViewById(R.id.bv_pop);
        this.hideBubbleTask = new Runnable() {
            public void run() {
                GiftBoxView.this.popBubble.setVisibility(View.GONE);
            }
        };
        this.timer = new Timer();
    }

    /**
     * The work is posted rather than run at once, so the view changes happen on a later pass of
     * this view's message queue. Any throwable inside is logged together with the box instead of
     * reaching the caller.
     */
    public void processGiftBox(final PropsGiftBoxVo giftBoxVo, final String scene) {
        this.post(new Runnable() {
            public void run() {
                try {
                    // A null box or an empty status hides the whole view. This check also keeps a
                    // null string out of the switch below.
                    if (giftBoxVo != null && !TextUtils.isEmpty(giftBoxVo.status)) {
                        switch (giftBoxVo.status) {
                            case GIFT_BOX_STATE_WAIT_RECOMMEND:
                                if (giftBoxVo != null && TextUtils.equals(giftBoxVo.status, GIFT_BOX_STATE_WAIT_RECOMMEND)) {
                                    // Waiting for recommendation: the box sits 182 dp up with a
                                    // left margin of -31 dp and is turned 45 degrees. These are
                                    // the same values the WAIT_OPEN slide starts from.
                                    RelativeLayout.LayoutParams llayoutParams = (RelativeLayout.LayoutParams) GiftBoxView.this.giftBoxLayout.getLayoutParams();
                                    llayoutParams.bottomMargin = DensityUtil.dip2px(GiftBoxView.this.getContext(), 182.0F);
                                    llayoutParams.leftMargin = DensityUtil.dip2px(GiftBoxView.this.getContext(), -31.0F);
                                    GiftBoxView.this.giftBoxLayout.setRotation(45.0F);
                                    GiftBoxView.this.giftBoxLayout.setLayoutParams(llayoutParams);
                                    (new SnailBaseHelper()).loadImageWithSize(giftBoxVo.icon, GiftBoxView.this.giftBoxIcon, GiftBoxView.this.getResources().getDrawable(R.drawable.ic_gift_box), DensityUtil.dip2px(GiftBoxView.this.getContext(), 62.0F), DensityUtil.dip2px(GiftBoxView.this.getContext(), 52.0F));
                                    GiftBoxView.this.setVisibility(View.VISIBLE);
                                    GiftBoxView.this.giftBoxIcon.setVisibility(View.VISIBLE);
                                    GiftBoxView.this.receivedIcon.setVisibility(View.INVISIBLE);
                                    // A tap passes isAutoShow false, so the tip shows again even
                                    // after the fatigue record has it. The automatic call below
                                    // shows it only the first time.
                                    GiftBoxView.this.giftBoxIcon.setOnClickListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            GiftBoxView.this.showTip(giftBoxVo.tip, false);
                                        }
                                    });
                                    GiftBoxView.this.showTip(giftBoxVo.tip, true);
                                }
                                break;
                            case GIFT_BOX_STATE_WAIT_OPEN:
                                // The icon goes into receivedIcon, which becomes the visible box
                                // once the slide ends. Unlike the tilted icon, it gets no fallback
                                // drawable.
                                if (giftBoxVo != null && TextUtils.equals(giftBoxVo.status, GIFT_BOX_STATE_WAIT_OPEN)) {
                                    (new SnailBaseHelper()).loadImageWithSize(giftBoxVo.icon, GiftBoxView.this.receivedIcon, null, DensityUtil.dip2px(GiftBoxView.this.getContext(), 62.0F), DensityUtil.dip2px(GiftBoxView.this.getContext(), 52.0F));
                                    // The params are set to the final pose first: 4 dp left margin
                                    // and upright.
                                    RelativeLayout.LayoutParams llayoutParams = (RelativeLayout.LayoutParams) GiftBoxView.this.giftBoxLayout.getLayoutParams();
                                    llayoutParams.bottomMargin = DensityUtil.dip2px(GiftBoxView.this.getContext(), 182.0F);
                                    llayoutParams.leftMargin = DensityUtil.dip2px(GiftBoxView.this.getContext(), 4.0F);
                                    GiftBoxView.this.giftBoxLayout.setRotation(0.0F);
                                    GiftBoxView.this.giftBoxLayout.setLayoutParams(llayoutParams);
                                    // Only a box not yet showing its received icon gets the
                                    // slide-in animation and the exposure tracking. A repeat call
                                    // for a box that is already shown just offers the tip again.
                                    if (GiftBoxView.this.receivedIcon.getVisibility() != View.VISIBLE) {
                                        // Runs when the animation set ends. It swaps the tilted
                                        // icon for the received one and offers the tip
                                        // automatically.
                                        final Runnable receivedTask = new Runnable() {
                                            public void run() {
                                                GiftBoxView.this.receivedIcon.setVisibility(View.VISIBLE);
                                                GiftBoxView.this.giftBoxIcon.setVisibility(View.INVISIBLE);
                                                GiftBoxView.this.showTip(giftBoxVo.tip, true);
                                            }
                                        };
                                        GiftBoxView.this.setVisibility(View.VISIBLE);
                                        // Moves leftMargin from -31 dp to 4 dp and rewrites the
                                        // layout params on every frame. The first frame puts the
                                        // box back at -31 dp, even though the params were just set
                                        // to 4 dp.
                                        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(DensityUtil.dip2px(GiftBoxView.this.getContext(), -31.0F), DensityUtil.dip2px(GiftBoxView.this.getContext(), 4.0F));
                                        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                int currentValue = (Integer) animation.getAnimatedValue();
                                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) GiftBoxView.this.giftBoxLayout.getLayoutParams();
                                                lp.leftMargin = currentValue;
                                                GiftBoxView.this.giftBoxLayout.setLayoutParams(lp);
                                            }
                                        });
                                        valueAnimator1.setDuration(200L);
                                        // Turns the box from 45 to 0 degrees in whole-degree
                                        // steps. Its 200 ms start delay makes the turn begin after
                                        // the slide has started.
                                        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(45, 0);
                                        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                int currentValue = (Integer) animation.getAnimatedValue();
                                                GiftBoxView.this.giftBoxLayout.setRotation((float) currentValue);
                                            }
                                        });
                                        valueAnimator2.setStartDelay(200L);
                                        valueAnimator2.setDuration(200L);
                                        AnimatorSet animatorSet = new AnimatorSet();
                                        // setDuration on the set gives each child 450 ms, which
                                        // replaces the 200 ms set above. The rotation keeps its
                                        // 200 ms start delay, so it ends about 650 ms after start.
                                        animatorSet.setDuration(450L);
                                        animatorSet.playTogether(new Animator[]{valueAnimator1, valueAnimator2});
                                        animatorSet.addListener(new AnimatorListenerAdapter() {
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                if (receivedTask != null) {
                                                    receivedTask.run();
                                                }

                                            }
                                        });
                                        animatorSet.start();
                                        // Exposure is logged only on this first, animated display.
                                        SpmTracker.expose(GiftBoxView.this.getContext(), "a2098.b29003.c73615", "snailapp",
                                                SpmUtil.getSpmParams(giftBoxVo, scene));
                                    } else {
                                        GiftBoxView.this.setVisibility(View.VISIBLE);
                                        GiftBoxView.this.showTip(giftBoxVo.tip, true);
                                    }

                                    // The listener is set again on every WAIT_OPEN pass and
                                    // replaces the earlier one, so a tap opens the latest box
                                    // value.
                                    GiftBoxView.this.receivedIcon.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            GiftBoxHelper.openGiftBox(GiftBoxView.this.getContext(), giftBoxVo, scene,
                                                    new GiftBoxHelper.OpenGiftBoxCallback() {
                                                public void onGiftCardUsed(boolean toastShown) {
                                                }

                                                public void onGiftCardAccepted() {
                                                }

                                                // Only a non-null successful response changes the
                                                // view; a null or failed one leaves the box in
                                                // place. On success the timer restarts, and the next
                                                // box is drawn in the WAIT_RECOMMEND layout if it
                                                // has that status; otherwise the view hides.
                                                public void onGiftBoxOpen(PropsOpenGiftBoxResponse openGiftBoxResponse) {
                                                    if (openGiftBoxResponse != null && openGiftBoxResponse.success) {
                                                        GiftBoxView.this.reset();
                                                        if (openGiftBoxResponse.nextGiftBox != null && TextUtils.equals(openGiftBoxResponse.nextGiftBox.status, GIFT_BOX_STATE_WAIT_RECOMMEND)) {
                                                            final PropsGiftBoxVo nextGiftBox = openGiftBoxResponse.nextGiftBox;
                                                            if (nextGiftBox != null && TextUtils.equals(nextGiftBox.status, GIFT_BOX_STATE_WAIT_RECOMMEND)) {
                                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) GiftBoxView.this.giftBoxLayout.getLayoutParams();
                                                                layoutParams.bottomMargin = DensityUtil.dip2px(GiftBoxView.this.getContext(), 182.0F);
                                                                layoutParams.leftMargin = DensityUtil.dip2px(GiftBoxView.this.getContext(), -31.0F);
                                                                GiftBoxView.this.giftBoxLayout.setRotation(45.0F);
                                                                GiftBoxView.this.giftBoxLayout.setLayoutParams(layoutParams);
                                                                (new SnailBaseHelper()).loadImageWithSize(nextGiftBox.icon, GiftBoxView.this.giftBoxIcon, GiftBoxView.this.getResources().getDrawable(R.drawable.ic_gift_box), DensityUtil.dip2px(GiftBoxView.this.getContext(), 62.0F), DensityUtil.dip2px(GiftBoxView.this.getContext(), 52.0F));
                                                                GiftBoxView.this.setVisibility(View.VISIBLE);
                                                                GiftBoxView.this.giftBoxIcon.setVisibility(View.VISIBLE);
                                                                GiftBoxView.this.receivedIcon.setVisibility(View.INVISIBLE);
                                                                GiftBoxView.this.giftBoxIcon.setOnClickListener(new OnClickListener() {
                                                                    public void onClick(View v) {
                                                                        GiftBoxView.this.showTip(nextGiftBox.tip, false);
                                                                    }
                                                                });
                                                                GiftBoxView.this.showTip(nextGiftBox.tip, true);
                                                            }
                                                        } else {
                                                            GiftBoxView.this.setVisibility(View.GONE);
                                                        }
                                                    }

                                                }
                                            });
                                            // Tracked on each tap once the request has been handed
                                            // to GiftBoxHelper, whatever the later result.
                                            SpmTracker.click(GiftBoxView.this.getContext(), "a2098.b29003.c73615.d151506", "snailapp", SpmUtil.getSpmParams(giftBoxVo, scene));
                                        }
                                    });
                                }

                                // Runs for every WAIT_OPEN value, animated or not, and restarts
                                // the timer from zero.
                                GiftBoxView.this.reset();
                                break;
                            case GIFT_BOX_STATE_FINISH_RECOMMEND:
                                // A finished box hides the view. The default case returns without
                                // touching the view at all.
                                GiftBoxView.this.setVisibility(View.GONE);
                                break;
                            default:
                                return;
                        }
                    } else {
                        GiftBoxView.this.setVisibility(View.GONE);
                    }
                } catch (Throwable ee) {
                    LoggerFactory.getTraceLogger().error("GiftBoxView", "processGiftBox giftBoxVo: " + String.valueOf(giftBoxVo), ee);
                }

            }
        });
    }

    final void showTip(String tip, boolean isAutoShow) {
        // An automatic tip is skipped once it has already been shown; a tapped one always shows.
        boolean canShow;
        if (isAutoShow && FatigueHelper.get().isShown(tip)) {
            canShow = false;
        } else {
            canShow = true;
        }

        // A tip shows only when it is non-empty. Each show cancels any pending hide and posts a
        // new one, so quick repeated taps keep the bubble up until 3 seconds after the last tap.
        if (this.hideBubbleTask != null && !TextUtils.isEmpty(tip) && canShow) {
            this.popBubble.setText(tip);
            this.popBubble.setVisibility(View.VISIBLE);
            this.popBubble.removeCallbacks(this.hideBubbleTask);
            this.popBubble.postDelayed(this.hideBubbleTask, 3000L);
            // Recording the text here is what later automatic calls with the same text check
            // against.
            FatigueHelper.get().markShown(tip);
        }

    }

    /**
     * resume, pause and reset forward to the private Timer, which holds all the state.
     */
    public void resume() {
        this.timer.resume();
    }

    public void pause() {
        this.timer.pause();
    }

    public void reset() {
        this.timer.reset();
    }

    /**
     * Whole seconds counted since the last reset, with paused stretches left out.
     */
    public int getTimeInterval() {
        return this.timer.getTimeInterval();
    }

    /**
     * Stopwatch in milliseconds on elapsedRealtime, which keeps counting through deep sleep and
     * ignores wall-clock changes. elapsed holds the time banked at pauses, and startTime marks the
     * beginning of the current running stretch.
     */
    private static class Timer {
        private long startTime;
        private int elapsed;
        private boolean paused;

        public Timer() {
            this.reset();
        }

        public void reset() {
            this.startTime = SystemClock.elapsedRealtime();
            this.elapsed = 0;
            this.paused = false;
        }

        /**
         * Starts a new running stretch and leaves elapsed alone. Called while running, it drops
         * the time since the previous start, because only pause adds that time to elapsed.
         */
        public void resume() {
            this.startTime = SystemClock.elapsedRealtime();
            this.paused = false;
        }

        public void pause() {
            // A second pause in a row is ignored, so the same stretch is never counted twice.
            if (this.paused) {
                return;
            }
            // Banks the current stretch; for example, elapsed 0 plus a 2500 ms stretch gives 2500.
            this.elapsed = (int)(this.elapsed + (SystemClock.elapsedRealtime() - this.startTime));
            this.paused = true;
        }

        /**
         * Truncates to whole seconds. After 2500 ms banked and 1800 ms more of running, total is
         * 4300 ms and the result is 4.
         */
        public int getTimeInterval() {
            if (this.paused) {
                return this.elapsed / 1000;
            }
            int total = (int)(this.elapsed + (SystemClock.elapsedRealtime() - this.startTime));
            return total / 1000;
        }
    }
}
