/*
 * A horizontal, centred row that shows a seven-character lottery code as seven square cells, each
 * inflated from a layout and styled by the current display type. Callers set the type with
 * showType, then pass the code with a ratio. The row's measured width is split into seven slots,
 * and the ratio decides how much of each slot a cell fills, with the rest split into side margins.
 * Code, colour and ratio are stored so onMeasure can rebuild the cells when the width changes. For
 * the two animated types each digit rolls up to its value, staggered per cell, and the optional
 * listener goes on the last cell.
 */
package com.snail.android.lucky.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖码列表
 */
public class LSLotteryCodeList extends AULinearLayout {
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_ANIM = "animation";
    public static final String TYPE_SHADOW = "shadow";
    public static final String TYPE_ANIM_SHADOW = "animation_shadow";
    public static final String TYPE_BLUE_SHADOW = "blue_shadow";
    public static final String TYPE_UNDEFINED = "undefined";

    /**
     * Read only when cells are built, so call showType before setLotteryCode. Changing it alone
     * does not restyle cells that are already shown.
     */
    private String codeType = TYPE_NORMAL;
    private String lotteryCode;
    private float lotteryRatio;
    /**
     * Boxed so that null can mean no explicit colour was given, in which case getTextColor picks
     * one from the type.
     */
    private Integer lotteryTextColor;
    /**
     * Zero until the first measure, which makes the ratio-based setters only store their
     * arguments.
     */
    private int lastWidth;
    private Animator.AnimatorListener animatorListener;

    public LSLotteryCodeList(Context context) {
        super(context);
        advanceCode();
    }

    public LSLotteryCodeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        advanceCode();
    }

    public LSLotteryCodeList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        advanceCode();
    }

    private void advanceCode() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        // Replays the last code whenever the measured width changes, so the cells are rebuilt to
        // fit. The colour given to the last setLotteryCode is kept; otherwise it comes from
        // getTextColor.
        if (width > 0 && width != lastWidth) {
            lastWidth = width;
            if (lotteryTextColor != null) {
                setLotteryCode(lotteryCode, lotteryTextColor.intValue(), lotteryRatio);
            } else {
                setLotteryCode(lotteryCode, lotteryRatio);
            }
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public void showType(String type) {
        this.codeType = type;
    }

    public void setLotteryCode(String lotteryCode, float ratio) {
        this.lotteryCode = lotteryCode;
        this.lotteryTextColor = null;
        this.lotteryRatio = ratio;

        // Before the first measure the width is unknown, so the values are only kept for onMeasure
        // to replay.
        if (lastWidth <= 0) {
            return;
        }

        // Ratios outside the open range (0,1) draw nothing. Example: lastWidth 700 and ratio 0.5
        // give slots of 100, cells of 50 and margins of 25 each side. Integer division drops any
        // remainder, so a width of 703 also gives slots of 100.
        if (ratio > 0 && ratio < 1) {
            int width = lastWidth / 7;
            int size = (int) (width * ratio);
            int leftMargin = (int) (width * (1 - ratio) / 2); // 左边距
            setLotteryCode(lotteryCode, size, leftMargin);
        }
    }

    public void setLotteryCode(String lotteryCode, int textColor, float ratio) {
        this.lotteryCode = lotteryCode;
        this.lotteryTextColor = textColor;
        this.lotteryRatio = ratio;

        if (lastWidth <= 0) {
            return;
        }

        // Same slot arithmetic as the other ratio setter, but the caller's colour is used instead
        // of the type's default.
        if (ratio > 0 && ratio < 1) {
            int width = lastWidth / 7;
            int size = (int) (width * ratio);
            float textSize = computeTextSize(size);
            int leftMargin = (int) (width * (1 - ratio) / 2); // 左边距
            setLotteryCode(lotteryCode, textColor, size, textSize, leftMargin);
        }
    }

    /**
     * Text size comes from the cell size and the current type, and the colour comes from the type.
     */
    public void setLotteryCode(String lotteryCode, int size, int leftMargin) {
        this.setLotteryCode(lotteryCode, size, computeTextSize(size), leftMargin);
    }

    public void setLotteryCode(String lotteryCode, int size, float textSize, int leftMargin) {
        this.setLotteryCode(lotteryCode, getTextColor(), size, textSize, leftMargin);
    }

    public void setLotteryCode(String lotteryCode, int color, int size, float textSize, int leftMargin) {
        // Only codes of exactly seven characters are drawn. Anything else, including null, leaves
        // the existing cells in place. The animated types also need every character to be a digit,
        // since each one is parsed with Integer.parseInt.
        if (TextUtils.isEmpty(lotteryCode) || lotteryCode.length() != 7) {
            return;
        }

        removeAllViews();

        // One LayoutParams object is shared by all seven cells, each size by size square with
        // equal left and right margins.
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = leftMargin;
        lp.rightMargin = leftMargin;
        for (int i = 0; i < 7; i++) {
            // Inflated with no parent, so lp passed to addView decides the cell's size.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_lottery_code, null);
            TextView tvCode = view.findViewById(R.id.tv_code);
            String item = lotteryCode.substring(i, i + 1);
            tvCode.setText(item);

            if (TextUtils.equals(TYPE_ANIM_SHADOW, codeType)) {
                view.setBackgroundResource(R.drawable.bg_code_shadow);
                // Animated cells start at 0, and the rolling animation puts the real digit in
                // place at its end.
                tvCode.setText("0");

                // 开奖动效
                boolean isLast = i == 6;
                int num = Integer.parseInt(item);
                playCodeAnimation(tvCode, i, num, size, isLast);
            } else if (TextUtils.equals(TYPE_ANIM, codeType)) {
                view.setBackgroundResource(R.drawable.bg_code);
                tvCode.setText("0");

                // 开奖动效
                boolean isLast = i == 6;
                int num = Integer.parseInt(item);
                playCodeAnimation(tvCode, i, num, size, isLast);
            } else if (TextUtils.equals(TYPE_SHADOW, codeType)) {
                view.setBackgroundResource(R.drawable.bg_code_shadow);
            } else if (TextUtils.equals(TYPE_BLUE_SHADOW, codeType)) {
                view.setBackgroundResource(R.drawable.bg_code_blue);
            } else if (TextUtils.equals(TYPE_UNDEFINED, codeType)) {
                view.setBackgroundResource(R.drawable.bg_code_undefined);
            } else {
                view.setBackgroundResource(R.drawable.bg_code);
            }

            // Applied after the type branch, so colour and pixel text size override whatever the
            // inflated layout sets.
            tvCode.setTextColor(color);
            tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(view, lp);
        }
    }

    private void playCodeAnimation(final TextView tvCode, int index, int target, int tvCodeHeight, boolean isLast) {
        LoggerFactory.getTraceLogger().info("LSLotteryCodeList", "position: " + index + tvCode);
        AnimatorSet set = new AnimatorSet();

        List<Animator> animatorList = getAnimators(tvCode, target, tvCodeHeight);
        set.playSequentially(animatorList);
        // Each cell starts 100 ms after the previous one, so cell 6 begins at 600 ms. Every cell's
        // run lasts about 1.2 s, varying by under 20 ms, so the listener on the last set fires
        // when the whole row has finished.
        set.setStartDelay(100 * index);
        set.setInterpolator(new LinearInterpolator());
        if (isLast && animatorListener != null) {
            set.addListener(animatorListener);
        }
        set.start();
    }

    public List<Animator> getAnimators(final TextView view, final int codeNum, final int codeHeight) {
        // Each cell rolls codeNum + 9 steps (one start plus codeNum + 8 repeats) in about one
        // second whatever its value. For example, codeNum 3 gives 1000 / 12 = 83 ms per step and
        // 12 steps = 996 ms.
        final int duration = 1000 / (9 + codeNum);
        List<Animator> animatorList = new ArrayList<>();

        // Phase 1: the starting 0 slides up out of the cell over 111 ms.
        ObjectAnimator offsetAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -codeHeight);
        offsetAnimator.setInterpolator(new AccelerateInterpolator());
        offsetAnimator.setDuration(111);
        animatorList.add(offsetAnimator);

        // Phase 2: each run moves the text from below the cell to above it. At start and on each
        // repeat the digit steps 1..9, then wraps to 0. After codeNum + 9 steps the last rolled
        // digit is the one just before codeNum; for codeNum 3 it runs 1..9, 0, 1, 2.
        ObjectAnimator movingAnimator = ObjectAnimator.ofFloat(view, "translationY", codeHeight, -codeHeight);
        movingAnimator.addListener(new AnimatorListenerAdapter() {
            private int currentCode = 0;

            private void updateCodeText() {
                currentCode = (++currentCode) > 9 ? 0 : currentCode;
                String code = String.valueOf(currentCode);
                view.setText(code);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                updateCodeText();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                updateCodeText();
            }

        });
        movingAnimator.setRepeatCount((codeNum + 8));
        movingAnimator.setDuration(duration);
        animatorList.add(movingAnimator);

        // Phase 3: codeNum itself is set at start, then slides up from below and decelerates into
        // place.
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(view, "translationY", codeHeight, 0);
        appearAnimator.setDuration(111);
        appearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setText(String.valueOf(codeNum));
            }
        });
        appearAnimator.setInterpolator(new DecelerateInterpolator());
        animatorList.add(appearAnimator);

        return animatorList;
    }

    /**
     * Used when no explicit colour was given. The two shadow types share one colour, and every
     * other type, the plain animated one included, gets the default.
     */
    private int getTextColor() {
        if (TextUtils.equals(codeType, TYPE_BLUE_SHADOW)) {
            return 0xFFFDFCFF;
        } else if (TextUtils.equals(codeType, TYPE_SHADOW) || TextUtils.equals(codeType, TYPE_ANIM_SHADOW)) {
            return 0xFFFED597;
        } else {
            return 0xFFFFFFFF;
        }
    }

    /**
     * Text is smaller relative to the cell for the shadow types. A 90 px cell gives 50 px text
     * there and 56.25 px for the others.
     */
    private float computeTextSize(int size) {
        if (TextUtils.equals(codeType, TYPE_BLUE_SHADOW)) {
            return (float) size / 1.8f;
        } else if (TextUtils.equals(codeType, TYPE_SHADOW) || TextUtils.equals(codeType, TYPE_ANIM_SHADOW)) {
            return (float) size / 1.8f;
        } else {
            return (float) size / 1.6f;
        }
    }
}
