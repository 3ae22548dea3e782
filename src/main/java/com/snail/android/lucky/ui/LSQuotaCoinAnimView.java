/*
 * Plays a short reward animation inside a RelativeLayout overlay. Three coin icons, staggered 100
 * ms apart, each fly along a cubic Bézier curve from a start point to an end point, shrinking and
 * fading as they go. When the last coin finishes, an optional caller listener is told and a red
 * text label rises and fades near a given spot. The coinType set beforehand chooses the cash icon
 * or the quota icon, and any value other than TYPE_CASH uses the quota icon.
 */
package com.snail.android.lucky.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.R;

public class LSQuotaCoinAnimView extends RelativeLayout {
    public static final String TYPE_QUOTA = "QUOTA";
    public static final String TYPE_CASH = "CASH";
    /**
     * Read when playCoins starts, so setType has to be called before show for the icon to change.
     */
    private String coinType = TYPE_QUOTA;

    public LSQuotaCoinAnimView(Context context) {
        super(context);
    }

    public LSQuotaCoinAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(String coinType) {
        this.coinType = coinType;
    }


    public void show(int startX, int startY, int endX, int endY, String content, int contentStartX, int contentStartY) {
        playCoins(startX, startY, endX, endY, content, contentStartX, contentStartY, null);
    }

    public void show(int startX, int startY, int endX, int endY, String content, int contentStartX, int contentStartY, Animator.AnimatorListener listener) {
        playCoins(startX, startY, endX, endY, content, contentStartX, contentStartY, listener);
    }

    /**
     * Floats the label alone, without any coins.
     */
    public void showContent(String content, int contentStartX, int contentStartY) {
        floatText(content, contentStartX, contentStartY);
    }

    /**
     * Coin i is posted with a delay of 100*i ms, so coins start at 0, 100 and 200 ms. Each runs
     * 1000 ms, which means the last one ends about 1200 ms after the call. All coins share one
     * Drawable and one 20 dp size.
     */
    private void playCoins(final int startX, final int startY, final int endX, final int endY, final String content, final int contentStartX, final int contentStartY, final Animator.AnimatorListener listener) {
        int count = 3;
        final Drawable drawable = TextUtils.equals(coinType, TYPE_CASH) ? getResources().getDrawable(R.drawable.ic_cash) : getResources().getDrawable(R.drawable.quota_icon);
        final int coinSize = DensityUtil.dip2px(getContext(), 20);
        for (int i = 0; i < count; i++) {
            final int coinIndex = i;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(drawable);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(coinSize, coinSize);
                    imageView.setLayoutParams(layoutParams);
                    addView(imageView);
                    // The control points are passed right-side first, then left-side. For start
                    // (100,800) and end (600,100), the first is (600,450) and the second is
                    // (50,450), which bows the path out to the right before it reaches the end.
                    ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint(startX, startY, endX, endY, false), controlPoint(startX, startY, endX, endY, true)), new PointF(startX, startY), new PointF(endX, endY));
                    valueAnimator.addUpdateListener(new BezierListener(imageView));
                    // The scale goes from 1.5 down to 1, so each coin pops large and settles as it
                    // travels.
                    ObjectAnimator aX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.5f, 1f);
                    ObjectAnimator aY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.5f, 1f);
                    AnimatorSet set = new AnimatorSet();
                    // The AnimatorSet duration and interpolator override those of its three
                    // children, so position, scale and fade all run linearly over the same 1000
                    // ms.
                    set.setDuration(1000);
                    set.setInterpolator(new LinearInterpolator());
                    set.playTogether(aX, aY, valueAnimator);
                    set.setTarget(imageView);
                    Animator.AnimatorListener finalListener = null;
                    // Only the last coin gets the wrapper. The caller's listener therefore sees
                    // only that coin's events, and the label appears once, after all coins have
                    // landed.
                    if (coinIndex == count - 1) {
                        finalListener = new AnimatorListenerWrapper(listener, content, contentStartX, contentStartY);
                    }
                    if (finalListener != null) {
                        set.addListener(finalListener);
                    }
                    set.start();
                }
            }, 100 * i);
        }
    }

    /**
     * Passes every event on to the caller's listener when one was given, and also floats the
     * content label when the animation ends.
     */
    class AnimatorListenerWrapper implements Animator.AnimatorListener {
        private final Animator.AnimatorListener delegate;
        private final String contentText;
        private final int contentStartX;
        private final int contentStartY;

        public AnimatorListenerWrapper(Animator.AnimatorListener delegate, String contentText, int contentStartX, int contentStartY) {
            this.delegate = delegate;
            this.contentText = contentText;
            this.contentStartX = contentStartX;
            this.contentStartY = contentStartY;

        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (delegate != null) {
                delegate.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (delegate != null) {
                delegate.onAnimationEnd(animation);
            }
            // Runs after the delegate, and runs even when the delegate is null.
            floatText(contentText, contentStartX, contentStartY);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (delegate != null) {
                delegate.onAnimationCancel(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (delegate != null) {
                delegate.onAnimationRepeat(animation);
            }
        }
    }

    /**
     * Does nothing for null or empty text. Otherwise it adds a 16 sp red label that holds its X
     * position, moves up by one more 18 dp step and fades to transparent over 300 ms.
     */
    private void floatText(String text, final int contentStartX, final int contentStartY) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#FFF93A4A"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            addView(textView);
            float offset = DensityUtil.dip2px(getContext(), 18);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0f, 0.0f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, contentStartX, contentStartX);
            // For example, on a 3x screen the offset is 54 px, so with contentStartY = 500 the
            // label moves from 446 to 392.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, contentStartY - offset, contentStartY - offset * 2);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.setInterpolator(new LinearInterpolator());
            set.playTogether(alpha, animatorX, animatorY);
            set.setTarget(textView);
            set.start();

        }
    }

    /**
     * Cubic Bézier evaluator that uses the two fixed control points from the constructor, with
     * start and end taken from the animator.
     */
    public static class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF pointF1, pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            // For t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125. With start
            // (100,800), controls (600,450) and (50,450), and end (600,100), this gives (331.25,
            // 450).
            float timeLeft = 1.0f - time;
            PointF point = new PointF();
            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 3 * timeLeft * timeLeft * time * (pointF1.x) + 3 * timeLeft * time * time * (pointF2.x)
                    + time * time * time * (endValue.x);
            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + 3 * timeLeft * timeLeft * time * (pointF1.y) + 3 * timeLeft * time * time * (pointF2.y)
                    + time * time * time * (endValue.y);
            return point;
        }
    }

    /**
     * Both control points lie at the vertical midpoint of the start and end. The left one has x
     * equal to half the smaller x, and the right one has x equal to the larger x. For y values 800
     * and 100, that midpoint is (800-100)/2 + 100 = 450.
     */
    static PointF controlPoint(int startx, int starty, int endx, int endy, boolean isLeft) {
        int minX = Math.min(startx, endx);
        int maxX = Math.max(startx, endx);
        int minY = Math.min(starty, endy);
        int maxY = Math.max(starty, endy);
        PointF pointF1 = new PointF();
        pointF1.x = isLeft ? 1.0f * minX / 2 : maxX;
        pointF1.y = (maxY - minY) / 2f + minY;
        return pointF1;
    }

    /**
     * Moves the coin to each evaluated point and lowers its alpha from 1 to 0 in step with the
     * animated fraction.
     */
    private static class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            //监听动画执行，修改View位置。
            target.setX(pointF.x);
            target.setY(pointF.y);
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }
}
