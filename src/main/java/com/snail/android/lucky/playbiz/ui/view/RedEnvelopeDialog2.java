/*
 * Builds a red-envelope result dialog whose views are set up in the constructor, so it can be
 * shown straight away. The longer constructor takes a start amount, bubble text and subtitle,
 * which let animateAmount count up from the start value to the final amount. The shorter
 * constructor leaves these null, so the final amount is only shown. The status chooses the action
 * button label and whether a show-off link appears. showAfterPreload shows the dialog once the
 * banner download reports back, and animateAmount shows it and runs the count-up.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.badge.bubble.AUBubbleView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 红包弹窗
 */
public final class RedEnvelopeDialog2 extends Dialog {

    private final String amount;
    /**
     * Stays null with the shorter constructor, and then animateAmount only shows the dialog.
     */
    private String startAmount;
    private String status;
    private String subtitle;
    /**
     * A non-empty value makes the bubble visible and, together with startAmount, enables the
     * count-up.
     */
    private String bubbleText;
    private String actionLabel;

    private final RedEnvelopeListener listener;

    private AUBubbleView bubbleView;

    public RedEnvelopeDialog2(Context context,
                              String startAmount, String amount, String bubble, String subtitle, String status, RedEnvelopeListener listener) {
        super(context, R.style.lottery_dialog);
        this.listener = listener;
        this.amount = amount;
        this.startAmount = startAmount;
        this.bubbleText = bubble;
        this.subtitle = subtitle;
        this.status = status;
        // Views are built here and read the fields, so every field must be assigned before this
        // call.
        setupViews(context);
    }

    /**
     * Leaves startAmount, subtitle and bubbleText null, so there is no bubble, no custom subtitle
     * and no animation.
     */
    public RedEnvelopeDialog2(@NonNull Context context,
                              String amount, String status, RedEnvelopeListener listener) {
        super(context, R.style.lottery_dialog);
        this.listener = listener;
        this.amount = amount;
        this.status = status;
        setupViews(context);
    }

    /**
     * True only for these two exact strings; null or any other value gives false.
     */
    public static boolean isPersonType(String status) {
        return TextUtils.equals(status, "PERSON_SIMILAR") || TextUtils.equals(status, "PERSON");
    }

    private ImageView bannerImage;
    private ImageView closeButton;
    private TextView amountText;
    private TextView detailText;
    private Button actionButton;
    private TextView showOffText;

    private void setupViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lottery_dialog_red_envelope, null);
        setContentView(view);

        bannerImage = (ImageView) findViewById(R.id.banner_image);
        amountText = (TextView) findViewById(R.id.prize_text);
        detailText = (TextView) findViewById(R.id.sub_text);
        bubbleView = (AUBubbleView) findViewById(R.id.bubble_view);
        showOffText = (TextView) findViewById(R.id.show_off_text);
        closeButton = (ImageView) findViewById(R.id.close_button);
        actionButton = (Button) findViewById(R.id.action_button);

        SnailBaseHelper baseHelper = new SnailBaseHelper();
        // The same banner URL and size are preloaded in showAfterPreload, so the image is likely
        // ready when the dialog appears.
        baseHelper.loadImageWithSize(
            "https://gw.alipayobjects.com/zos/bmw-prod/e089354b-a966-44c5-b369-5edcd1ec6acc.webp", bannerImage, null,
            DensityUtil.dip2px(context, 357), DensityUtil.dip2px(context, 390.5f));

        amountText.setText(amount);
        // When subtitle is empty, the layout's default sub-text stays.
        if (!TextUtils.isEmpty(subtitle)) {
            detailText.setText(subtitle);
        }

        if (!TextUtils.isEmpty(bubbleText)) {
            bubbleView.setText(bubbleText);
            bubbleView.setVisibility(View.VISIBLE);
        }
        // Precedence: an explicit label comes first. Next, a person-type status gets the show-off
        // label and a visible show-off link. Anything else gets the view label, and the link is
        // hidden.
        if (!TextUtils.isEmpty(actionLabel)) {
            actionButton.setText(actionLabel);
            showOffText.setVisibility(View.GONE);
        } else if (isPersonType(status)) {
            actionButton.setText("去炫耀");
            showOffText.setVisibility(View.VISIBLE);
            showOffText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowOff();
                    }
                }
            });
        } else {
            actionButton.setText("去查看");
            showOffText.setVisibility(View.GONE);
        }
        // Every branch above leads to the same onView call; only the show-off link reaches
        // onShowOff.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onView(RedEnvelopeDialog2.this);
                }
            }
        });

        // Closing only dismisses the dialog and does not notify the listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Tells the page view to show its error state before the download starts. Both runnables given
     * to downloadImages switch it to the empty state and show the dialog, so the dialog appears
     * whichever one runs.
     */
    public final void showAfterPreload(final LotteryPageView callback) {
        if (callback != null) {
            callback.showError();
        }
        List<String> images = new ArrayList<>();
        images.add("https://gw.alipayobjects.com/zos/bmw-prod/e089354b-a966-44c5-b369-5edcd1ec6acc.webp");
        SnailBaseHelper baseHelper = new SnailBaseHelper();
        baseHelper.downloadImages(images, new Runnable() {
            @Override
            public void run() {
                // Dialog.show can throw, for example when the host window is no longer valid, so
                // the failure is logged instead of escaping the callback.
                try {
                    if (callback != null) {
                        callback.showEmpty();
                    }
                    RedEnvelopeDialog2.this.show();
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("RedEnvelopeDialog", "show", e);
                }
            }
        }, DensityUtil.dip2px(getContext(), 357), DensityUtil.dip2px(getContext(), 390.5f), 2000, new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.showEmpty();
                    }
                    RedEnvelopeDialog2.this.show();
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("RedEnvelopeDialog", "show", e);
                }
            }
        });
    }

    /**
     * Always shows the dialog first. The count-up runs only when both startAmount and bubbleText
     * are non-empty; otherwise the constructor's final amount stays on screen.
     */
    public final void animateAmount() {
        show();
        if (TextUtils.isEmpty(startAmount) || TextUtils.isEmpty(bubbleText)) {
            return;
        }
        try {

            // Shows the start value and hides the bubble right away, so they stay in place during
            // the one-second start delay.
            amountText.setText(startAmount);
            bubbleView.setAlpha(0f);
            // A non-numeric or null amount throws here. The catch below then shows the final
            // amount and a fully visible bubble, as if the animation had finished.
            float start = Float.parseFloat(startAmount);
            float end = Float.parseFloat(amount);
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator va1 = ValueAnimator.ofFloat(start, end);
            va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Rounds half-up to two decimals before display. For example, 3.456 shows as
                    // 3.46, while 3.5 shows as "3.5" because String.valueOf drops trailing zeros.
                    value = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    amountText.setText(String.valueOf(value));
                }
            });
            ValueAnimator va2 = ValueAnimator.ofFloat(0f, 1f);
            va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    bubbleView.setAlpha(value);
                }
            });
            // On end, the original amount string replaces the last animated value, so the final
            // text matches the given value exactly; for example "5.00" is not left as "5.0".
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    amountText.setText(amount);
                    bubbleView.setAlpha(1f);
                }
            });
            // The duration applies to both child animators. With the one-second start delay, the
            // count-up and bubble fade-in run together from one to two seconds after the call.
            animatorSet.setDuration(1000);
            animatorSet.playTogether(va1, va2);
            animatorSet.setStartDelay(1000);
            animatorSet.start();
        } catch (Throwable e) {
            amountText.setText(amount);
            bubbleView.setAlpha(1f);
        }
    }

    /**
     * onView receives the dialog so the receiver can close it. onShowOff is called only from the
     * show-off link, which is shown only for a person-type status.
     */
    public interface RedEnvelopeListener {
        void onView(Dialog dialog);

        void onShowOff();
    }

}
