/*
 * Gives every goods-list item 2dp of space left and right and 6dp above, converted to pixels. Rows
 * are separated only by that top offset.
 */
package com.snail.android.lucky.launcher.api.goods;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.mobile.antui.utils.DensityUtil;

public class GoodsItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = DensityUtil.dip2px(view.getContext(), 2f);
        outRect.right = DensityUtil.dip2px(view.getContext(), 2f);
        outRect.top = DensityUtil.dip2px(view.getContext(), 6f);
    }
}
