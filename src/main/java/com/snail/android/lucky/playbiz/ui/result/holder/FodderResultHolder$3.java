/*
 * Adapts FodderCountDownView's finish callback to a plain Runnable, so caller code runs when that
 * countdown reaches zero.
 */
package com.snail.android.lucky.playbiz.ui.result.holder;

import com.snail.android.lucky.playbiz.ui.view.FodderCountDownView;

public final class FodderResultHolder$3
        implements FodderCountDownView.OnFinishListener {
    final FodderResultHolder holder;
    final Runnable listener;

    public FodderResultHolder$3(FodderResultHolder pHolder, Runnable pListener) {
        super();
        this.holder = pHolder;
        this.listener = pListener;
    }

    @Override
    public final void onFinish() {
        // A null Runnable is allowed and turns the callback into a no-op.
        if (this.listener != null) {
            this.listener.run();
        }
    }
}
