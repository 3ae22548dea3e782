/*
 * Animates a short correction that brings a transformed content rect back within scale limits and
 * back against a container rect. The adjust methods copy the caller's rects and matrix. On those
 * copies they clamp the scale around scaleCenter, hand the result to the RectAdjuter, measure the
 * edge overflow and start an animation only if something changed. A ValueAnimator counting 0 to 10
 * drives the callback, which gives the listener each frame's share of the translation and a
 * multiplicative scale factor, so all frames together add up to the whole correction. start and
 * stop share the step fields and lastAnimatedValue, and start always stops any current run first.
 */
package com.snail.android.lucky.account.view;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class BounceAnimationHelper {
    
    /**
     * Scratch buffer reused by every getScale call to avoid allocating.
     */
    private final float[] matrixValues = new float[9];
    
    /**
     * Per-unit translation set by start and read by the animator callback.
     */
    private float stepX, stepY;
    
    private float stepScale;
    
    private BounceUpdateListener updateListener;
    
    /**
     * Last animator value seen, so each callback applies only the increment since the previous
     * frame.
     */
    private int lastAnimatedValue = 0;
    
    /**
     * The caller's rects and matrix are only read, never changed. The listener receives the
     * negated overflow, the opposite sign of adjustContainer. No animation starts when the scale
     * is already in range and nothing overflows.
     */
    public void adjustContainee(RectF contentRect, RectF containerRect, Matrix matrix, PointF scaleCenter, RectAdjuter rectAdjuter, BounceUpdateListener updateListener) {
        this.contentRect.set(contentRect);
        this.containerRect.set(containerRect);
        this.contentMatrix.set(matrix);
        
        float scaleChangeRate = clampScale(this.contentRect, contentMatrix, scaleCenter, rectAdjuter);
        boolean hasAdjustedScale = 1 != scaleChangeRate;
        
        float dy = getVerticalOverflow();
        float dx = getHorizontalOverflow();
        boolean hasAdjustedTranslate = 0 != dx || 0 != dy;
        
        boolean needAjust = (hasAdjustedScale | hasAdjustedTranslate);
        if (needAjust) {
            start(-dx, -dy, scaleChangeRate, updateListener);
        }
        
    }
    
    /**
     * Same steps as adjustContainee, but passes the overflow with its sign unchanged.
     */
    public void adjustContainer(RectF contentRect, RectF containerRect, Matrix matrix, PointF scaleCenter, RectAdjuter rectAdjuter, BounceUpdateListener updateListener) {
        this.contentRect.set(contentRect);
        this.containerRect.set(containerRect);
        this.contentMatrix.set(matrix);
        
        float scaleChangeRate = clampScale(this.contentRect, contentMatrix, scaleCenter, rectAdjuter);
        boolean hasAdjustedScale = 1 != scaleChangeRate;
        
        float dy = getVerticalOverflow();
        float dx = getHorizontalOverflow();
        boolean hasAdjustedTranslate = 0 != dx || 0 != dy;
        
        boolean needAjust = (hasAdjustedScale | hasAdjustedTranslate);
        if (needAjust) {
            start(dx, dy, scaleChangeRate, updateListener);
        }

    }
    
    /**
     * Clamps the matrix scale into the adjuter's min..max range and applies the ratio around
     * scaleCenter, e.g. scale 4 with max 3 gives deltaScale 0.75. Returns 1 when the scale is
     * already in range. rectAdjuter.update is called in every case, before the caller measures
     * overflow.
     */
    private float clampScale(RectF clipRect, Matrix contentMatrix, PointF scaleCenter, RectAdjuter rectAdjuter) {
        float scale = getScale(contentMatrix);
        if (scale > rectAdjuter.getMaxScale()) {
            scale = rectAdjuter.getMaxScale();
        } else if (scale < rectAdjuter.getMinScale()) {
            scale = rectAdjuter.getMinScale();
        }
        
        float deltaScale = scale / getScale(contentMatrix); // 计算得到的缩放系数
        if (1 != deltaScale) {
            LoggerFactory.getTraceLogger().debug("BounceAnimationHelper", "onTouch scale wrong");
            contentMatrix.postScale(deltaScale, deltaScale, scaleCenter.x, scaleCenter.y);
        }
        
        rectAdjuter.update(clipRect, contentMatrix);
        
        return deltaScale;
    }
    
    /**
     * 计算水平方向的用于调整使content处于container内的偏移量
     */
    private float getHorizontalOverflow() {
        float dx = 0;
        // Keeps the content covering the container: a gap on the left gives a negative shift by
        // the size of that gap, otherwise a gap on the right gives a positive shift. With
        // container 0..100, content 20..150 gives -20, content -50..80 gives 20, and content
        // -10..110 gives 0.
        float left = containerRect.left - contentRect.left;
        if (left >= 0) {
            float rightDx = containerRect.right - contentRect.right;
            if (rightDx < 0) {
                dx = 0;
            } else {
                dx = rightDx;
            }
        } else {
            dx = left;
        }
        return dx;
    }
    
    /**
     * 计算垂直方向的用于调整使content处于container内的偏移量
     */
    private float getVerticalOverflow() {
        float dy = 0;
        // Same rule vertically, with the top gap checked first.
        float top = containerRect.top - contentRect.top;
        if (top >= 0) {
            float bottomDy = containerRect.bottom - contentRect.bottom;
            if (bottomDy < 0) {
                dy = 0;
            } else {
                dy = bottomDy;
            }
        } else {
            dy = top;
        }
        return dy;
    }

    public float getScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        // Combines the x-scale and y-skew entries, which yields the scale even when the matrix
        // also rotates: scale 2 rotated 90 degrees has entries 0 and 2, so the result is 2.
        return (float) Math.sqrt(matrixValues[0] * matrixValues[0] + matrixValues[3] * matrixValues[3]);
    }
    
    
    public void start(float dx, float dy, float scaleChangeRate, BounceUpdateListener updateListener) {
        // Any running correction is cancelled first, so a new call replaces it rather than adding
        // to it.
        stop();
        
        // Splits the correction into ten units to match the animator's 0..10 range. stepScale is
        // the tenth root of the rate, so ten steps multiply back to the full rate; a rate of 0.5
        // gives about 0.933 per unit.
        stepX = dx / 10f;
        stepY = dy / 10f;
        stepScale = (float) Math.pow(scaleChangeRate, 0.1f);
        this.updateListener = updateListener;
        animator.addUpdateListener(animatorUpdateListener);
        animator.start();
    }
    
    public void stop() {
        // Clearing the listener first makes a late callback from the cancelled run do nothing.
        // Resetting the play time and lastAnimatedValue lets the next run count from 0.
        updateListener = null;
        animator.removeAllUpdateListeners();
        animator.cancel();
        animator.setCurrentPlayTime(0);
        lastAnimatedValue = 0;
    }
    
    private final ValueAnimator animator;
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (null != updateListener) {
                // Frames can skip values, so each step is scaled by the increment. Values 0, 3, 7,
                // 10 give increments 3, 4 and 3, which still add up to ten units of translation
                // and the full scale change.
                Integer currentValue = (Integer) animation.getAnimatedValue();
                if (currentValue != null) {
                    int deltaValue = currentValue - lastAnimatedValue;
                    lastAnimatedValue = currentValue;
                    
                    updateListener.onUpdate(stepX * deltaValue, stepY * deltaValue, (float) Math.pow(stepScale, deltaValue));
                }
            }
        }
    };
    
    private final RectF contentRect = new RectF();
    
    private final Matrix contentMatrix = new Matrix();
    
    private final RectF containerRect = new RectF();
    
    private final Matrix containerMatrix = new Matrix();
    
    public interface BounceUpdateListener {
        public void onUpdate(float dx, float dy, float deltaScale);
    }
    
    public interface RectAdjuter {
        float getMaxScale();
        float getMinScale();
        void update(RectF rect, Matrix matrix);
    }
    
    public BounceAnimationHelper() {
        // Ten integer units over 100 ms, matching the division by 10 in start.
        animator = ValueAnimator.ofInt(0, 10);
        animator.setDuration(100);
        animator.setRepeatCount(0);
        
        String animatorClz = ValueAnimator.class.getName();
        // Reads ValueAnimator's hidden static duration scale by reflection. A null or zero result
        // is replaced by 1 and written back, so this animator plays even when system animations
        // are scaled to zero; a nonzero value is written back unchanged. The setting is static, so
        // it applies to other animators in the process as well.
        Float scale = (Float) ReflectUtils.invokeStaticMethod(animatorClz, "getDurationScale");
        if (null == scale || 0 == scale) {
            scale = 1F;
        }
        ReflectUtils.invokeStaticMethod(animatorClz, "setDurationScale", new Class<?>[]{float.class}, new Object[]{scale});
        
    }
}
