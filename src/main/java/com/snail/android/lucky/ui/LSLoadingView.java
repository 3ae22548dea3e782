/*
 * A looping Lottie animation view that plays a loading animation tinted with the app's main colour
 * resource. Each constructor sets it up and starts it at 1.5x speed, so the view animates as soon
 * as it is created with no call from its owner.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.alipay.android.phone.lottie.LottieAnimationView;
import com.alipay.mobile.antui.utils.AULottieFileUtils;
import com.snail.android.lucky.base.R;

/**
 * 蚂蚁加载框
 */
public class LSLoadingView extends LottieAnimationView {

    public LSLoadingView(Context context) {
        super(context);
        setupAnimation(context);
    }

    public LSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimation(context);
    }

    public LSLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimation(context);
    }

    private void setupAnimation(Context context) {
        setAnimation(AULottieFileUtils.getLoadingAnimation(context, getResources().getColor(R.color.snail_app_main_color)));
        loop(true);
        setSpeed(1.5f);
        playAnimation();
    }
}
