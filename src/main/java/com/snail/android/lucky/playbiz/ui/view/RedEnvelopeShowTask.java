/*
 * Runnable that switches an optional page view to its empty state and then shows a
 * RedEnvelopeDialog, skipping a missing page view. Any exception is logged under
 * GetRedEnvelopeDialog, so it does not reach whoever runs the task.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class RedEnvelopeShowTask implements Runnable {
    final RedEnvelopeDialog dialog;
    final LotteryPageView pageView;

    public RedEnvelopeShowTask(RedEnvelopeDialog redEnvelopeDialog, LotteryPageView lotteryPageView) {
        this.dialog = redEnvelopeDialog;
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
            LoggerFactory.getTraceLogger().error("GetRedEnvelopeDialog", "show", e);
        }
    }
}
