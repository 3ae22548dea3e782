/*
 * Runnable with the same two steps as RedEnvelopeShowTask. A non-null page view shows its empty
 * state first, then the red envelope dialog is shown, and any error is caught and logged under the
 * same tag.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class RedEnvelopeShowTask2 implements Runnable {
    final RedEnvelopeDialog dialog;
    final LotteryPageView pageView;

    public RedEnvelopeShowTask2(RedEnvelopeDialog redEnvelopeDialog, LotteryPageView lotteryPageView) {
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
