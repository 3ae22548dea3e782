/*
 * Moves one wheel of an OptionalLotteryCodePanel so it shows the character at the same position of
 * a response's lottery code. It reads the panel's wheelViews list and that wheel's items and
 * paddingCount. Any exception, such as a code shorter than index + 1, is caught and ignored, so
 * nothing moves.
 */
package com.snail.android.lucky.playbiz.ui.view;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOptionalRandomResponse;

public final class OptionalLotteryCodePanel$1 implements Runnable {
    final OptionalLotteryCodePanel panel;
    final int index;
    final LotteryOptionalRandomResponse response;

    public OptionalLotteryCodePanel$1(OptionalLotteryCodePanel panel, int index, LotteryOptionalRandomResponse response) {
        this.panel = panel;

        this.index = index;
        this.response = response;
    }

    // Scrolls the wheel at index to the digit at the same position of the response's code
    @Override
    public final void run() {
        try {
            LotteryCodeWheelView wheelView = panel.wheelViews.get(this.index);
            // Takes exactly one character, so index must be within the code's length.
            String subStr = this.response.lotteryCode.substring(this.index, this.index + 1);
            for (int i = 0; i < wheelView.items.size(); i++) {
                if (wheelView.items.get(i).equals(subStr)) {
                    // The list position is reduced by paddingCount before scrolling; for example,
                    // "5" found at i = 7 with paddingCount 2 scrolls to item 5. Only the first
                    // match is used, and nothing scrolls if no item matches.
                    wheelView.scrollToItem(i - wheelView.paddingCount, true);
                    return;
                }
            }
        } catch (Throwable e) {
        }
    }
}
