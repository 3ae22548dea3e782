/*
 * Runnable that first tells an optional lottery page view to show its empty state and then shows a
 * FodderDialog, skipping the page view when it is null. Any error from either step is caught and
 * logged, so it never escapes the thread running the task.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;

public final class FodderShowTask implements Runnable {
    final FodderDialog dialog;
    final LotteryPageView pageView;

    public FodderShowTask(FodderDialog dialog, LotteryPageView pageView) {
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
            LoggerFactory.getTraceLogger().error("GetFodderDialog", "show", e);
        }
    }
}
