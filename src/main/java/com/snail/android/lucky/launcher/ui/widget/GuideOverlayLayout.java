/*
 * Stacks a full-size CutoutOverlayView and a pulsing gift box image into a single guide overlay.
 * The image is placed using the screen width and the top of a given rectangle, and scales between
 * 0.8 and 1.0 without end. setOnClickListener wires up both children. A tap on the hole or the
 * image calls the listener, removes the children, stops the pulse, and starts an app with a
 * showNewUserGuide flag in a bundle. A tap anywhere else does the same but starts no app.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.launcher.R;

public final class GuideOverlayLayout extends RelativeLayout {

    private CutoutOverlayView cutoutView;
    private ImageView giftImage;
    private ValueAnimator pulseAnimator;

    public GuideOverlayLayout(Context context,
                              Rect holeRect, Rect giftImageRect) {
        super(context);
        this.cutoutView = new CutoutOverlayView(getContext(), holeRect);
        // The cutout fills this layout, so holeRect is read in this layout's coordinates.
        addView(cutoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.giftImage = new ImageView(getContext());
        LayoutParams params = new LayoutParams(
                DensityUtil.dip2px(getContext(), 165),
                DensityUtil.dip2px(getContext(), 170));
        // Left margin is the screen width minus 125dp, so the 165dp-wide image runs 40dp past the
        // right edge; for example, on a 360dp-wide screen it spans 235dp to 400dp.
        float leftMargin = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getContext(), 125);
        // The image's top sits 46dp above the top of giftImageRect.
        float topMargin = giftImageRect.top - DensityUtil.dip2px(getContext(), 46);
        params.leftMargin = (int) leftMargin;
        params.topMargin = (int) topMargin;
        addView(giftImage, params);
        giftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        giftImage.setImageResource(R.drawable.gift_box_icon);

        // The keyframes go 0.8, then 1.0, then back to 0.8 in each 500 ms cycle, so every repeat
        // starts where the last one ended. The pulse runs until a tap cancels it.
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 1.0f, 0.8f);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                giftImage.setScaleX(value);
                giftImage.setScaleY(value);
            }
        });
        animator.start();
        this.pulseAnimator = animator;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        final OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != l) {
                    l.onClick(GuideOverlayLayout.this);
                }
                // Removes only the children; this layout itself stays in its parent.
                removeAllViews();
                pulseAnimator.cancel();
                Bundle bundle = new Bundle();
                bundle.putBoolean("showNewUserGuide", true);
                MPFramework.getMicroApplicationContext().startApp("", "60000003", bundle);
            }
        };

        // 遮罩层
        if (cutoutView != null) {
            cutoutView.setOnClickListener(onClickListener);
            cutoutView.setOnCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != l) {
                        l.onClick(GuideOverlayLayout.this);
                    }
                    removeAllViews();
                    pulseAnimator.cancel();
                }
            });
        }

        // 礼物盒
        giftImage.setOnClickListener(onClickListener);
    }
}
