/*
 * Runnable doing the same as NewUserShowTask. A non-null page view is switched to its empty state
 * before the new-user dialog is shown, and any thrown error is logged, not rethrown.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class NewUserShowTask2 implements Runnable {
    final NewUserRedEnvelopeDialog dialog;
    final LotteryPageView pageView;

    public NewUserShowTask2(NewUserRedEnvelopeDialog dialog, LotteryPageView pageView) {
        this.dialog = dialog;
        this.pageView = pageView;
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
