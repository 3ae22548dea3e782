/*
 * When clicked, the view this listener is attached to removes itself from its parent ViewGroup,
 * taking it off the screen.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

public final class RemoveViewOnClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    public RemoveViewOnClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) v.getParent()).removeView(v);
    }
}
