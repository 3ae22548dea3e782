/*
 * A Runnable that puts the page view into its empty state and then shows the new-user prize
 * dialog. It logs instead of rethrowing, since Dialog.show can fail when the window is gone.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

/**
 * 新人红利弹框
 */
public final class ShowNewUserDialogTask implements Runnable {
    final NewUserRedEnvelopeDialog2 dialog;
    final LotteryPageView callback;

    public ShowNewUserDialogTask(NewUserRedEnvelopeDialog2 dialog, LotteryPageView callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (callback != null) {
                callback.showEmpty();
            }
            // The dialog must be non-null; a null dialog throws and is caught and logged below.
            dialog.show();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("NewUserRedEnvelopeDialog", "show", e);
        }
    }
}
