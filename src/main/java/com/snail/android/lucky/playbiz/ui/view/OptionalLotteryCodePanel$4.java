/*
 * Covers the panel with a CutoutMaskView whose cut-out rectangle sits over the first wheel, and
 * removes the mask on tap.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.antui.utils.DensityUtil;

public final class OptionalLotteryCodePanel$4 implements Runnable {
    final OptionalLotteryCodePanel panel;

    public OptionalLotteryCodePanel$4(OptionalLotteryCodePanel panel) {
        this.panel = panel;
    }

    // Covers the panel with a mask that leaves the first wheel visible; a tap removes it
    @Override
    public final void run() {
        // The first wheel's screen position is only meaningful after layout, so this runs once the
        // panel has been laid out.
        int[] markLocation = new int[2];
        panel.wheelViews.get(0).getLocationOnScreen(markLocation);
        // The cut-out is 36 dp by 123 dp from the wheel's top-left corner. For example, a wheel at
        // (100, 400) at density 2 gives the rectangle (100, 400, 172, 646).
        final CutoutMaskView maskView = new CutoutMaskView(panel.getContext(), new RectF(markLocation[0], markLocation[1], markLocation[0] + DensityUtil.dip2px(panel.getContext(), 36.0f), markLocation[1] + DensityUtil.dip2px(panel.getContext(), 123.0f)));
        // Both -1 values are MATCH_PARENT, so the mask fills the whole panel and takes its
        // touches.
        panel.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                panel.removeView(maskView);
            }
        });
    }
}
