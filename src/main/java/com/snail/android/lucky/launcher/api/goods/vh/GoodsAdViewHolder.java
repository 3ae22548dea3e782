/*
 * Ad row holder that loads the ad image at full screen width and a height of width × 160 / 363. It
 * prefers whiteImage over pictUrl, and each holder reads the screen width once.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.snail.android.lucky.launcher.api.R;

public class GoodsAdViewHolder extends BaseGoodsAdViewHolder {
    private final int screenWidth;

    public GoodsAdViewHolder(ViewGroup parent, GoodsItemListener listener) {
        super(parent, R.layout.item_goods_ad_layout, listener);
        screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void bindData(IndexItemVo indexItemVo) {
        super.bindData(indexItemVo);
        // Multiplying before dividing keeps integer precision: a 1080px screen gives 172800 / 363
        // = 476px.
        snailBaseHelper.loadProductImageWithSize(TextUtils.isEmpty(indexItemVo.whiteImage) ? indexItemVo.pictUrl : indexItemVo.whiteImage,
                mGoodsAdIv, screenWidth, screenWidth * 160 / 363);
    }
}
