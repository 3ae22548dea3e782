/*
 * Shows up to three free items on a small card under a fixed banner image, each item image one
 * sixth of the screen wide. The shared layout lookup and item binding come from FreeItemCardView.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.launcher.R;

import java.util.List;

public final class FreeGetSmallItemView extends FreeItemCardView {

    public FreeGetSmallItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_free_get_item_small;
    }

    @Override
    protected void initViews() {
        // Must come first: the parent inflates the layout that holds bannerImage.
        super.initViews();
        imageHelper.loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*3AgcSL9rnGYAAAAAAAAAAAAAARQnAQ", bannerImage, null, DensityUtil.dip2px(getContext(), 133f), DensityUtil.dip2px(getContext(), 115f));
    }

    /**
     * Every call rebinds the slots and reports an exposure event; a null or empty list leaves the
     * previous items in place.
     */
    public void bindItems(List<FreeGetItemSimpleVo> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        // A 1080 px wide screen gives 180 by 180 px item images.
        int widget = getResources().getDisplayMetrics().widthPixels / 6;
        // Only three slots are reset and filled; items after the third are ignored.
        firstItemView.setVisibility(INVISIBLE);
        firstGroupText.setVisibility(GONE);
        secondItemView.setVisibility(INVISIBLE);
        secondGroupText.setVisibility(GONE);
        thirdItemView.setVisibility(INVISIBLE);
        thirdGroupText.setVisibility(GONE);

        bindItem(firstItemView, firstGroupText, firstImage, widget, widget, itemList.get(0));
        int size = itemList.size();
        if (size > 1) {
            bindItem(secondItemView, secondGroupText, secondImage, widget, widget, itemList.get(1));
        }
        if (size > 2) {
            bindItem(thirdItemView, thirdGroupText, thirdImage, widget, widget, itemList.get(2));
        }
        SpmTracker.expose(getContext(), "a2098.b29003.c73611.d172419", "snailapp");
    }
}
