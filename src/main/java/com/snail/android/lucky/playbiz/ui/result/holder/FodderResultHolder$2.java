/*
 * Click listener that runs a caller-supplied Runnable on each tap, except taps that
 * ViewUtils.isFastClick rejects.
 */
package com.snail.android.lucky.playbiz.ui.result.holder;

import android.view.View;

import com.snail.android.lucky.base.api.utils.ViewUtils;

public final class FodderResultHolder$2
        implements View.OnClickListener {
    final FodderResultHolder holder;
    final Runnable listener;

    public FodderResultHolder$2(FodderResultHolder pHolder, Runnable pListener) {
        super();
        this.holder = pHolder;
        this.listener = pListener;
    }

    @Override
    public final void onClick(View v) {
        // The fast-click check runs first. A null Runnable makes every click do nothing.
        if (!ViewUtils.isFastClick() && this.listener != null) {
            this.listener.run();
        }
    }
}
