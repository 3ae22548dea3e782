/*
 * Frame layout whose contents come entirely from the home_sign_btn_layout resource, inflated and
 * attached as children of this frame. Each of the three constructors calls inflateView after the
 * superclass constructor, so the view is filled the same way whether it is built in code or from
 * XML, with or without a default style.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.snail.android.lucky.launcher.R;

public class HomeSignBtn extends FrameLayout {
    public HomeSignBtn( @NonNull Context context ) {
        super( context );
        inflateView();
    }

    public HomeSignBtn( @NonNull Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
        inflateView();
    }

    public HomeSignBtn( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from( getContext() ).inflate( R.layout.home_sign_btn_layout, this, true );
    }
}
