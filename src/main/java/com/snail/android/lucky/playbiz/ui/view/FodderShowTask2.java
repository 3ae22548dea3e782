/*
 * Runnable with the same steps as FodderShowTask. A non-null page view is asked to show its empty
 * state, then the fodder dialog is shown, and any failure is logged under the same tag rather than
 * thrown.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class FodderShowTask2 implements Runnable {
    final FodderDialog dialog;
    final LotteryPageView pageView;

    public FodderShowTask2(FodderDialog fodderDialog, LotteryPageView lotteryPageView) {
        this.dialog = fodderDialog;
        this.pageView = lotteryPageView;
    }

    @Override
    public final void run() {
        try {
            if (this.pageView != null) {
                this.pageView.showEmpty();
            }
            this.dialog.show();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("GetFodderDialog", "show", e);
        }
    }
}
