/*
 * Click listener that sends every tap straight to the pick-amount H5 page through
 * H5PageRouter.goPickAmountPage, with no fast-click filter and no condition.
 */
package com.snail.android.lucky.playbiz.ui.result.holder;

import android.view.View;

import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;

public final class FodderResultHolder$1
        implements View.OnClickListener {
    final FodderResultHolder holder;

    public FodderResultHolder$1(FodderResultHolder pHolder) {
        super();
        this.holder = pHolder;
    }

    @Override
    public final void onClick(View v) {
        H5PageRouter.goPickAmountPage();
    }
}
