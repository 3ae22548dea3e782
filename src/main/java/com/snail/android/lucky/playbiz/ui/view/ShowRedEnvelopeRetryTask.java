/*
 * A Runnable that switches the page view to its empty state and then shows the red-envelope dialog
 * through animateAmount. Any failure is logged, not thrown.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class ShowRedEnvelopeRetryTask implements Runnable {

    final RedEnvelopeDialog2 dialog;
    final LotteryPageView callback;

    public ShowRedEnvelopeRetryTask(RedEnvelopeDialog2 dialog, LotteryPageView callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (callback != null) {
                callback.showEmpty();
            }
            // Shows the dialog and, when a start amount and bubble text were given, counts up to
            // the final amount.
            dialog.animateAmount();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("RedEnvelopeDialog", "show", e);
        }
    }
}
