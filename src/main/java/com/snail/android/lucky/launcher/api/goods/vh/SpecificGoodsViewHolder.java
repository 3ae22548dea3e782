/*
 * Row holder for SPECIFIC_GOODS items. It binds exactly like GoodsViewHolder, then reuses the
 * participant text view for subTitle, showing it when non-empty and hiding it otherwise. The
 * participant count text therefore never appears on these rows.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;

public class SpecificGoodsViewHolder extends GoodsViewHolder {
    public SpecificGoodsViewHolder(ViewGroup parent, GoodsItemListener listener) {
        super(parent, listener);
    }

    @Override
    public void bindData(IndexItemVo indexItemVo) {
        super.bindData(indexItemVo);
        if (!TextUtils.isEmpty(indexItemVo.subTitle)) {
            goodsLotteryPerson.setText(indexItemVo.subTitle);
            goodsLotteryPerson.setVisibility(View.VISIBLE);
        } else {
            goodsLotteryPerson.setVisibility(View.GONE);
        }
    }
}
