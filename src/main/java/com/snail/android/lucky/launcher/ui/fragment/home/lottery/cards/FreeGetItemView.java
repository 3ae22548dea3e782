/*
 * Shows up to four free items on a large card under a fixed banner image, each item image a
 * quarter of the screen wide. FreeItemCardView inflates the layout, finds the views and binds each
 * item's picture and price.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.launcher.R;

import java.util.List;

/**
 * Large free-item card whose layout provides four item slots.
 */
public final class FreeGetItemView extends FreeItemCardView {
    public FreeGetItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_free_get_item;
    }

    @Override
    protected void initViews() {
        // super.initViews must run first because it inflates the layout and finds bannerImage.
        super.initViews();
        // The banner size is given in dp and converted to pixels for the current screen density.
        imageHelper.loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*2H3tTa1zkIkAAAAAAAAAAAAAARQnAQ", bannerImage, null, DensityUtil.dip2px(getContext(), 187f), DensityUtil.dip2px(getContext(), 90f));
    }

    /**
     * Unlike the activity cards there is no same-content check, so every call rebinds all slots
     * and reports an exposure event.
     */
    public void bindItems(List<FreeGetItemSimpleVo> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        // With a 1080 px wide screen each item image loads at 270 by 270 px.
        int widget = getResources().getDisplayMetrics().widthPixels / 4;
        // Slots are reset first so items from an earlier, longer list do not remain visible.
        firstItemView.setVisibility(INVISIBLE);
        firstGroupText.setVisibility(GONE);
        secondItemView.setVisibility(INVISIBLE);
        secondGroupText.setVisibility(GONE);
        thirdItemView.setVisibility(INVISIBLE);
        thirdGroupText.setVisibility(GONE);
        fourthItemView.setVisibility(INVISIBLE);
        fourthGroupText.setVisibility(GONE);

        bindItem(firstItemView, firstGroupText, firstImage, widget, widget, itemList.get(0));
        int size = itemList.size();
        if (size > 1) {
            bindItem(secondItemView, secondGroupText, secondImage, widget, widget, itemList.get(1));
        }
        if (size > 2) {
            bindItem(thirdItemView, thirdGroupText, thirdImage, widget, widget, itemList.get(2));
        }
        if (size > 3) {
            bindItem(fourthItemView, fourthGroupText, fourthImage, widget, widget, itemList.get(3));
        }
        SpmTracker.expose(getContext(), "a2098.b29003.c73611.d172419", "snailapp");
    }
}
