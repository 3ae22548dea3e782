/*
 * Overlay layout that plays a one-shot thumb-up frame animation around a given point, then hands
 * control back through a callback. Each call clears earlier children and adds one sized ImageView.
 * It starts the drawable if it is an AnimationDrawable and posts the callback 850 ms later. A
 * missing or malformed location runs the callback at once and hides the overlay instead.
 */
package com.snail.android.lucky.square.api.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.snail.android.lucky.square.api.R;

public class ThumbUpAnimView extends RelativeLayout {

    public ThumbUpAnimView(Context context) {
        super(context);
    }

    public ThumbUpAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbUpAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showThumbUpAnim(final int[] locArr, final int radius, final Runnable animEndRunnable) {
        if (locArr != null && locArr.length == 2) {
            // Making the overlay clickable lets it consume touches, so they do not reach views
            // beneath it while the animation shows.
            setClickable(true);
            setVisibility(VISIBLE);
            removeAllViews();
            ImageView imageView = new ImageView(getContext());
            // The image is a square of four radii. With radius 20 it is 80×80 and leftMargin is x
            // + 10 − 40 = x − 30, which puts its centre at x + radius/2.
            LayoutParams layoutParams = new LayoutParams(radius * 4, radius * 4);
            layoutParams.leftMargin = locArr[0] + radius / 2 - radius * 2;
            layoutParams.topMargin = locArr[1] + radius / 2 - radius * 2;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.anim_thumb_up);
            addView(imageView);
            Drawable thumbUpDrawable = imageView.getDrawable();
            if (thumbUpDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) thumbUpDrawable).start();
            }
            // The delay is 50 × 17 = 850 ms. The overlay stays visible and clickable afterwards,
            // so hiding it is left to the callback.
            imageView.postDelayed(animEndRunnable, 50L * 17);
        } else {
            if (animEndRunnable != null) {
                animEndRunnable.run();
            }
            setVisibility(GONE);
        }
    }

}
