/*
 * Binds a large goods ad card, preferring whiteImage and falling back to pictUrl when it is empty.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.snail.android.lucky.launcher.api.R;

/**
 * 商品分页大圖卡片
 */

public class GoodsAdViewHolder1 extends BaseGoodsAdViewHolder {

    public GoodsAdViewHolder1(ViewGroup parent, GoodsItemListener listener) {
        super(parent, R.layout.item_goods_ad_1_layout, listener);
    }

    @Override
    public void bindData(IndexItemVo vo) {
        super.bindData(vo);
        String imgUrl = TextUtils.isEmpty(vo.whiteImage) ? vo.pictUrl : vo.whiteImage;

        // The height is the width times 50/31 in integer math, so a 310-pixel size gives 500
        // pixels.
        snailBaseHelper.loadImageWithSize(imgUrl, mGoodsAdIv, itemView.getResources().getDrawable(R.drawable.default_goods_icon),
                goodsPicSize, goodsPicSize * 50 / 31);
    }

}
