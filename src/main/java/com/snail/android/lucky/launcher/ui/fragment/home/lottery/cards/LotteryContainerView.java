/*
 * Holds the left and right card frames of the lottery section inside a row sized to nearly the
 * full screen width at a fixed aspect ratio. The size is set once in the constructor from the
 * screen metrics.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryContainer;

public final class LotteryContainerView extends AUFrameLayout {
    private LinearLayout container;
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;
    public DuplicateSmallActivityView duplicateSmallView;
    public FreeGetSmallItemView freeGetSmallView;

    public LotteryContainer.Listener listener;

    public LotteryContainerView(@NonNull Context context, LotteryContainer.Listener listener) {
        super(context);
        this.listener = listener;
        // Attaching to this view lets findViewById locate the inflated container and frames.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_container, this, true);
        container  = findViewById(R.id.container_lottery);
        leftFrame =findViewById(R.id.layout_lottery_left);
        rightFrame = findViewById(R.id.layout_lottery_right);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Sizing is skipped if the container has no layout parameters yet.
        if (params != null) {
            // Example: a 1080 px wide screen at density 3 subtracts 36 px, giving a width of 1044
            // px and a height of 1044 * 230 / 726 = 330 px after integer division.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getContext(), 12f);
            // keep the card at a 726:230 aspect ratio
            params.height = params.width * 230 / 726;
        }
    }
}
