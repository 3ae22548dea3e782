/*
 * A layered view for a phone-shake animation, made of top, bottom, phone and foreground parts
 * inflated from one layout. Its three setters only swap image resources. The layouts are public so
 * the update listeners, and whatever drives the animators, can move topLayout and bottomLayout
 * directly. The class itself only stores animatorListener and starts no animation.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.playbiz.R;

public class PhoneShakeAnimView extends AUFrameLayout {

    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout phoneLayout;

    public RelativeLayout foregroundLayout;
    private ImageView topImage;
    private ImageView bottomImage;
    private ImageView foregroundImage;

    /**
     * Held for callers. Nothing in this class reads or registers it.
     */
    public Animator.AnimatorListener animatorListener;

    public PhoneShakeAnimView(Context context) {
        super(context);
        initViews();
    }

    public PhoneShakeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhoneShakeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating attaches the views to this frame, so findViewById below searches this view's
        // own children.
        LayoutInflater.from(getContext()).inflate(R.layout.ls_phone_shake_anim_view, this);
        topLayout = (RelativeLayout) findViewById(R.id.ls_top_layout);
        topImage = (ImageView) findViewById(R.id.ls_top_img);
        bottomLayout = (RelativeLayout) findViewById(R.id.ls_bottom_layout);
        bottomImage = (ImageView) findViewById(R.id.ls_bottom_img);

        phoneLayout = (RelativeLayout) findViewById(R.id.ls_phone_layout);

        foregroundLayout = (RelativeLayout) findViewById(R.id.ls_phone_fg_layout);
        foregroundImage = (ImageView) findViewById(R.id.ls_phone_fg_img);
    }

    /**
     * Needs the ImageView found in initViews, which every constructor calls first. resid must name
     * a drawable resource.
     */
    public void setTopImage(int resid) {
        topImage.setImageResource(resid);
    }

    public void setBottomImage(int resid) {
        bottomImage.setImageResource(resid);
    }

    public void setFgImage(int resid) {
        foregroundImage.setImageResource(resid);
    }

}
