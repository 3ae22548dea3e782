/*
 * A Runnable that switches the page view to its empty state and then shows the new-user prize
 * dialog. Any failure in either step is logged under the dialog's tag instead of being thrown.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class ShowNewUserDialogRetryTask implements Runnable {

    final NewUserRedEnvelopeDialog2 dialog;
    final LotteryPageView callback;

    public ShowNewUserDialogRetryTask(NewUserRedEnvelopeDialog2 dialog, LotteryPageView callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The callback is optional, but dialog is not checked and must be non-null.
            if (callback != null) {
                callback.showEmpty();
            }
            dialog.show();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("NewUserRedEnvelopeDialog", "show", e);
        }
    }
}
