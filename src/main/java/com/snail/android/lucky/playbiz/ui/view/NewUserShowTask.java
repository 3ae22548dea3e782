/*
 * Runnable that first asks the page view, when there is one, to show its empty state and then
 * shows the new-user red envelope dialog. Any failure in either step is caught and logged under
 * the NewUserGetRedEnvelopeDialog tag instead of propagating.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class NewUserShowTask implements Runnable {
    final NewUserRedEnvelopeDialog dialog;
    final LotteryPageView pageView;

    public NewUserShowTask(NewUserRedEnvelopeDialog newUserRedEnvelopeDialog, LotteryPageView lotteryPageView) {
        this.dialog = newUserRedEnvelopeDialog;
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
            LoggerFactory.getTraceLogger().error("NewUserGetRedEnvelopeDialog", "show", e);
        }
    }
}
