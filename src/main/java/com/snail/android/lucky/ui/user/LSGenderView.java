/*
 * Image view that shows a gender icon: setGender maps "F" to the female drawable and "M" to the
 * male one, and hides the view with GONE for any other value, so it then takes no layout space.
 */
package com.snail.android.lucky.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.antui.basic.AUImageView;
import com.snail.android.lucky.base.R;

public class LSGenderView extends AUImageView {
    public LSGenderView(Context context) {
        super(context);
    }

    public LSGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSGenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGender(String gender) {
        setScaleType(ScaleType.FIT_XY);
        // Comparing from the literal side lets a null gender fall through to the hidden case.
        if ("F".equals(gender)) {
            setVisibility(View.VISIBLE);
            setImageResource(R.drawable.ic_female);
        } else if ("M".equals(gender)) {
            setVisibility(View.VISIBLE);
            setImageResource(R.drawable.ic_male);
        } else {
            setVisibility(View.GONE);
        }
    }
}
