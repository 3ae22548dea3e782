/*
 * A card view inflated from a layout and driven by a sign-in response. The action button makes the
 * card swing, flip from front to back, and fade in its result texts one after another. After that,
 * the button offers to open the response's gift box. state moves from STATE_INIT through
 * STATE_CALCULATING to STATE_RESULT: bindResponse and onActionClick branch on it, and only the
 * animation chain in startCalculating advances it. Tapping the gift image or the content layout
 * slides the swing layout upward, then removes the view and runs the dismiss action. The date of
 * the last reading is kept in static preferences so isShownToday can compare it with today.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsOpenGiftBoxResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.DivinationInfoVo;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.ui.giftbox.GiftBoxHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DivinationView extends AULinearLayout {

    public interface DismissCallback {
    }

    /**
     * Preference key under which startCalculating stores the current date in the yyyyMMdd form
     * from getCurrentDate.
     */
    private static final String    SHOW_DIVINATORY_LAST_KEY = "SHOW_DIVINATORY_LAST_KEY";
    /**
     * Static, so it is opened once when the class loads and shared by every instance.
     */
    static APSharedPreferences     preferences              = SharedPreferencesManager.getInstance(
                                                                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), "DIVINATORY_DLG");

    public static final int        STATE_INIT               = 0;
    public static final int        STATE_CALCULATING        = 1;
    public static final int        STATE_RESULT             = 2;

    /**
     * bindResponse and onActionClick use this to pick the button's text and action. Only
     * startCalculating changes it, first to STATE_CALCULATING and then to STATE_RESULT.
     */
    public int                     state                    = STATE_INIT;
    /**
     * Never null after construction. ShakeAnimEndListener starts the calculation on its own only
     * when this equals "SOURCE_SHAKE".
     */
    public String                  source;

    public AULinearLayout          swingLayout;
    public AURelativeLayout        frontCard;
    public AURelativeLayout        backCard;
    public AUTextView              yaoCiText;
    public AURelativeLayout        guaLayout;
    public AUTextView              revelation1Text;
    public AUTextView              revelation2Text;
    public View                    divider;
    public AUTextView              giftInfoText;
    public AUImageView             giftImage;
    /**
     * Must be non-null before bindResponse or onActionClick runs. Its propsGiftBox may be null,
     * and bindResponse and the end of the reveal both check for that.
     */
    SignInResponse                 response;
    AULinearLayout                 cardLayout;
    AUButton                       actionButton;
    public Activity                activity;
    private final DismissCallback  callback;
    private final TurnPushOnHelper pushHelper;
    private final Runnable         dismissAction;
    private AULinearLayout         contentLayout;
    private AUTextView             guaChar1Text;
    private AUTextView             guaChar2Text;
    private AUTextView             guaChar3Text;
    private AUTextView             guaChar4Text;

    public DivinationView(Activity activity,
                          SignInResponse response, String source,
                          DismissCallback callback,
                          Runnable dismissAction) {
        super(activity);
        this.activity = activity;
        this.response = response;
        this.source = source == null ? "SOURCE_CLICK" : source;
        this.callback = callback;
        this.pushHelper = new TurnPushOnHelper(activity, "SIGN_NOTIFY");
        this.dismissAction = dismissAction;

        // The layout is attached to this view as its root, so the lookups below find its children.
        // Every id must exist in that layout, because the results are used without null checks.
        LayoutInflater.from(getContext()).inflate(R.layout.guide_overlay_divination_layout, this, true);
        contentLayout = (AULinearLayout) findViewById(R.id.content_layout);
        cardLayout = (AULinearLayout) findViewById(R.id.card_layout);
        swingLayout = (AULinearLayout) findViewById(R.id.swing_layout);
        frontCard = (AURelativeLayout) findViewById(R.id.front_card);
        backCard = (AURelativeLayout) findViewById(R.id.back_card);
        yaoCiText = (AUTextView) findViewById(R.id.yao_ci_text);
        guaLayout = (AURelativeLayout) findViewById(R.id.gua_layout);
        guaChar1Text = (AUTextView) findViewById(R.id.gua_char1_text);
        guaChar2Text = (AUTextView) findViewById(R.id.gua_char2_text);
        guaChar3Text = (AUTextView) findViewById(R.id.gua_char3_text);
        guaChar4Text = (AUTextView) findViewById(R.id.gua_char4_text);
        revelation1Text = (AUTextView) findViewById(R.id.revelation1_text);
        revelation2Text = (AUTextView) findViewById(R.id.revelation2_text);
        divider = findViewById(R.id.divider);
        giftInfoText = (AUTextView) findViewById(R.id.gift_info);
        actionButton = (AUButton) findViewById(R.id.action_button);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
        giftImage = (AUImageView) findViewById(R.id.gift_image);

        // Closes the card. cardLayout fades out over 300 ms while the slide waits 300 ms, so the
        // fade ends as the swing layout starts moving up by 642dp over 500 ms. When the slide
        // ends, dismiss runs.
        giftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.click(getContext(), "a2098.b29003.c73614.d151501", "snailapp");
                pushHelper.showDialogIfNeeded();

                float startTranslate = DensityUtil.dip2px(activity, 0);
                float endTranslate = DensityUtil.dip2px(activity, -642);
                // Straight-line interpolation between the two Float values; for example, halfway
                // through (fraction 0.5) the translation is -321dp in pixels.
                final ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator() {
                    @Override
                    public Object evaluate(float fraction, Object startValue, Object endValue) {
                        Float start = (Float) startValue;
                        Float end = (Float) endValue;
                        return start + (end - start) * fraction;
                    }
                }, startTranslate, endTranslate);
                animator.setDuration(500);
                animator.setStartDelay(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float translate = (Float) animation.getAnimatedValue();
                        String.valueOf(translate);
                        swingLayout.setTranslationY(translate);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        dismiss();
                    }
                });
                cardLayout.animate().setDuration(300).alpha(0).start();
                animator.start();
            }
        });

        // A tap on the content layout runs the same close sequence as a tap on the gift image.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.click(getContext(), "a2098.b29003.c73614.d151501", "snailapp");
                pushHelper.showDialogIfNeeded();

                float startTranslate = DensityUtil.dip2px(activity, 0);
                float endTranslate = DensityUtil.dip2px(activity, -642);
                final ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator() {
                    @Override
                    public Object evaluate(float fraction, Object startValue, Object endValue) {
                        Float start = (Float) startValue;
                        Float end = (Float) endValue;
                        return start + (end - start) * fraction;
                    }
                }, startTranslate, endTranslate);
                animator.setDuration(500);
                animator.setStartDelay(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float translate = (Float) animation.getAnimatedValue();
                        String.valueOf(translate);
                        swingLayout.setTranslationY(translate);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        dismiss();
                    }
                });
                cardLayout.animate().setDuration(300).alpha(0).start();
                animator.start();
            }
        });
    }

    /**
     * Removes the view if it is attached, then runs the dismiss action. If the view is already
     * detached, only the action runs.
     */
    final void dismiss() {
        ViewParent parent = getParent();
        // The cast requires the parent to be a ViewGroup.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        if (null != dismissAction) {
            dismissAction.run();
        }
    }

    /**
     * Does nothing unless both propsGiftBox and its divination are present. In STATE_CALCULATING
     * the texts are filled but the button is left as it is, so the running animation keeps control
     * of it.
     */
    public final void bindResponse() {
        if (response.propsGiftBox != null && response.propsGiftBox.divination != null) {
            DivinationInfoVo divinationInfo = response.propsGiftBox.divination;
            yaoCiText.setText(divinationInfo.yaoCi);
            // Shows the first four characters one per text view. A guaCi shorter than four
            // characters leaves those views unchanged; a longer one has its extra characters
            // ignored.
            if (!TextUtils.isEmpty(divinationInfo.guaCi) && divinationInfo.guaCi.length() >= 4) {
                char[] chars = divinationInfo.guaCi.toCharArray();
                guaChar1Text.setText(String.valueOf(chars[0]));
                guaChar2Text.setText(String.valueOf(chars[1]));
                guaChar3Text.setText(String.valueOf(chars[2]));
                guaChar4Text.setText(String.valueOf(chars[3]));
            }
            revelation1Text.setText(divinationInfo.revelation1);
            revelation2Text.setText(divinationInfo.revelation2);
            giftInfoText.setText(response.giftHighestInfo);

            if (state == STATE_INIT) {
                actionButton.setText("摇一摇，测运势");
                actionButton.setVisibility(VISIBLE);
                actionButton.setBackgroundResource(R.drawable.button_bg);
                actionButton.setEnabled(true);

                SpmTracker.expose(getContext(), "a2098.b29003.c73614.d151502", "snailapp");
            } else if (state == STATE_RESULT) {
                // Only "WAIT_OPEN" leaves the button enabled for opening the box. "OPENED" shows
                // it greyed out and disabled, and any other status hides it.
                if ("WAIT_OPEN".equals(response.propsGiftBox.status)) {
                    actionButton.setText("开宝箱，试运气");
                    actionButton.setVisibility(VISIBLE);
                    actionButton.setBackgroundResource(R.drawable.button_bg);
                    actionButton.setEnabled(true);

                    SpmTracker.expose(getContext(), "a2098.b29003.c73614.d151500", "snailapp");
                } else if ("OPENED".equals(response.propsGiftBox.status)) {
                    actionButton.setText("宝箱已领取");
                    actionButton.setBackgroundResource(R.drawable.button_bg_gray);
                    actionButton.setEnabled(false);
                    actionButton.setVisibility(VISIBLE);
                } else {
                    actionButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * In STATE_INIT it starts the animation. In STATE_RESULT with a box waiting to be opened it
     * opens the box. In every other case, including STATE_CALCULATING, taps do nothing, so the
     * animation chain cannot be started twice.
     */
    public final void onActionClick() {
        if (state == STATE_INIT) {
            startCalculating();

            SpmTracker.click(getContext(), "a2098.b29003.c73614.d151502", "snailapp");
        } else if (state == STATE_RESULT && "WAIT_OPEN".equals(response.propsGiftBox.status)) {
            // The push prompt is shown when a gift card is reported as used with hasCard true, or
            // as accepted; the open result itself is ignored here. The callback's response
            // parameter hides the field of the same name.
            GiftBoxHelper.openGiftBox(getContext(), response.propsGiftBox, "", new GiftBoxHelper.OpenGiftBoxCallback() {
                @Override
                public void onGiftCardUsed(boolean hasCard) {
                    if (hasCard) {
                        pushHelper.showDialogIfNeeded();
                    }
                }

                @Override
                public void onGiftBoxOpen(PropsOpenGiftBoxResponse response) {
                }

                @Override
                public void onGiftCardAccepted() {
                    pushHelper.showDialogIfNeeded();
                }
            });
            // Runs right after the open request starts, without waiting for any callback, so the
            // callbacks may fire after this view has been removed.
            dismiss();

            SpmTracker.click(getContext(), "a2098.b29003.c73614.d151500", "snailapp");
        }
    }

    /**
     * True only when the stored date string matches today's, compared ignoring case.
     */
    public static boolean isShownToday() {
        return getCurrentDate().equalsIgnoreCase(preferences.getString(SHOW_DIVINATORY_LAST_KEY, ""));
    }

    /**
     * Chains three animation stages, each started from the end of the one before. The swing starts
     * after a 500 ms delay and lasts 500 ms. The card flip then takes 1000 ms. The staggered
     * fade-ins finish 4000 ms after the flip ends, about 6000 ms after this call in total.
     */
    final void startCalculating() {

        state = STATE_CALCULATING;
        actionButton.setText("运势测算中...");
        // The gift image stays hidden until the reveal ends, when it is shown again.
        giftImage.setVisibility(GONE);

        // CycleInterpolator(2) maps time to the sine of two full turns, so translationX swings
        // between -30 and +30 px twice and ends back at 0; at one eighth of the duration it
        // reaches +30.
        final ObjectAnimator swing1Animator = ObjectAnimator.ofFloat(swingLayout, "translationX", 0, 30);
        swing1Animator.setInterpolator(new CycleInterpolator(2));
        swing1Animator.setDuration(500);
        swing1Animator.setStartDelay(500);
        swing1Animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // A large camera distance keeps the Y-axis rotation from looking stretched; for
                // example, density 3 gives 48000.
                float scale = getResources().getDisplayMetrics().density * 16000;
                frontCard.setCameraDistance(scale);
                backCard.setCameraDistance(scale);

                // Both cards turn together: the front goes from 0 to 180 degrees and the back from
                // -180 to 0. The zero-length alpha swaps fire at 500 ms, halfway through the turn,
                // when both cards are edge-on at ±90 degrees, so the switch cannot be seen.
                ObjectAnimator rotationFrontAnim = ObjectAnimator.ofFloat(frontCard, "rotationY", 0, 180);
                rotationFrontAnim.setDuration(1000);
                ObjectAnimator alphaFrontAnim = ObjectAnimator.ofFloat(frontCard, "alpha", 1, 0);
                alphaFrontAnim.setDuration(0);
                alphaFrontAnim.setStartDelay(500);
                ObjectAnimator rotationBackAnim = ObjectAnimator.ofFloat(backCard, "rotationY", -180, 0);
                rotationBackAnim.setDuration(1000);
                ObjectAnimator alphaBackAnim = ObjectAnimator.ofFloat(backCard, "alpha", 0, 1);
                alphaBackAnim.setDuration(0);
                alphaBackAnim.setStartDelay(500);

                AnimatorSet cardAnim = new AnimatorSet();
                // with() makes all four animators start at the same moment.
                cardAnim.play(rotationFrontAnim).with(alphaFrontAnim).with(rotationBackAnim).with(alphaBackAnim);
                cardAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        actionButton.setText("卦象解析中...");

                        DensityUtil.dip2px(activity, 99);
                        // Each fade lasts 500 ms and starts 500 ms after the one before. The order
                        // is yaoCi, gua, the two revelations, the divider, then the gift info, so
                        // each starts as the previous one finishes.
                        ObjectAnimator yaoTextAnimator = ObjectAnimator.ofFloat(yaoCiText, "alpha", 0, 1);
                        yaoTextAnimator.setDuration(500);

                        ObjectAnimator guaTextAnimator = ObjectAnimator.ofFloat(guaLayout, "alpha", 0, 1);
                        guaTextAnimator.setDuration(500);
                        guaTextAnimator.setStartDelay(500);

                        ObjectAnimator revelation1Animator = ObjectAnimator.ofFloat(revelation1Text, "alpha", 0, 1);
                        revelation1Animator.setDuration(500);
                        revelation1Animator.setStartDelay(1000);

                        ObjectAnimator revelation2Animator = ObjectAnimator.ofFloat(revelation2Text, "alpha", 0, 1);
                        revelation2Animator.setDuration(500);
                        revelation2Animator.setStartDelay(1500);

                        ObjectAnimator dividerAnimator = ObjectAnimator.ofFloat(divider, "alpha", 0, 1);
                        dividerAnimator.setDuration(500);
                        dividerAnimator.setStartDelay(2000);

                        ObjectAnimator giftAnimator = ObjectAnimator.ofFloat(giftInfoText, "alpha", 0, 1);
                        giftAnimator.setDuration(500);
                        giftAnimator.setStartDelay(2500);

                        AnimatorSet set = new AnimatorSet();
                        // The set's own 1000 ms delay comes before the children's delays, so the
                        // last fade ends at 1000 + 2500 + 500 = 4000 ms.
                        set.setStartDelay(1000);
                        set.playTogether(yaoTextAnimator, guaTextAnimator, revelation1Animator, revelation2Animator, dividerAnimator, giftAnimator);
                        set.start();
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                // STATE_RESULT is set only after every fade has ended. The button
                                // choice matches the STATE_RESULT branch of bindResponse, and the
                                // button is also hidden when there is no gift box.
                                state = STATE_RESULT;
                                if (response.propsGiftBox != null) {
                                    if ("WAIT_OPEN".equals(response.propsGiftBox.status)) {
                                        actionButton.setText("开宝箱，试运气");
                                        actionButton.setVisibility(VISIBLE);
                                        actionButton.setBackgroundResource(R.drawable.button_bg);
                                        actionButton.setEnabled(true);
                                    } else if ("OPENED".equals(response.propsGiftBox.status)) {
                                        actionButton.setText("宝箱已领取");
                                        actionButton.setBackgroundResource(R.drawable.button_bg_gray);
                                        actionButton.setEnabled(false);
                                        actionButton.setVisibility(VISIBLE);
                                    } else {
                                        actionButton.setVisibility(GONE);
                                    }
                                } else {
                                    actionButton.setVisibility(GONE);
                                }

                                giftImage.setVisibility(VISIBLE);
                            }
                        });

                        // The date is saved as soon as the flip ends, before the fade-ins finish,
                        // so closing the view during the reveal still counts as today's reading.
                        preferences.putString(SHOW_DIVINATORY_LAST_KEY, getCurrentDate());
                        preferences.apply();
                    }
                });
                cardAnim.start();
            }
        });
        swing1Animator.start();
    }

    /**
     * Formats with the device's default time zone. A new formatter is created on each call.
     */
    static String getCurrentDate() {
        Date date = new Date();

        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }
}
