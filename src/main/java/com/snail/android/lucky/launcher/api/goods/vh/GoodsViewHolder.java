/*
 * Default goods row holder, used for CONTENT and any unknown view type. It binds a product image
 * with rounded top corners, a title, a sale price, participant text, and either the sale or the
 * finished panel from an IndexItemVo. Each optional text is hidden when its source is empty, so a
 * recycled row never shows the previous item's value. Clicking starts a framework app by a fixed
 * id and passes only the item id and activity id in a Bundle. SpecificGoodsViewHolder reuses this
 * binding and then overrides the participant line.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.launcher.api.R;
import com.snail.android.lucky.ui.LSRoundImageView;

public class GoodsViewHolder extends BaseViewHolder {
    /**
     * Matched against IndexItemVo.status with equalsIgnoreCase in bindData.
     */
    public final static String ITEM_STATUS_FINISHED = "FINISHED";
    public final static String ITEM_STATUS_INIT = "INIT";
    protected LSRoundImageView goodsImage;
    protected LinearLayout goodsFinishedLl;
    protected LinearLayout goodsSalePrizeLl;
    protected AUTextView goodsSalePrize;
    protected AUTextView goodsLotteryPerson;
    protected AUTextView goodsName;

    public GoodsViewHolder(ViewGroup parent, GoodsItemListener listener) {
        super(parent, R.layout.item_goods_layout, listener);
        goodsImage = itemView.findViewById(R.id.goods_image);
        // Only the top two corners are rounded, 4dp each in pixels.
        goodsImage.setRadiusTopLeft(DensityUtil.dip2px(itemView.getContext(), 4.0f));
        goodsImage.setRadiusTopRight(DensityUtil.dip2px(itemView.getContext(), 4.0f));
        goodsSalePrizeLl = itemView.findViewById(R.id.ll_goods_sale_prize);
        goodsSalePrize = itemView.findViewById(R.id.tv_goods_sale_price);
        goodsLotteryPerson = itemView.findViewById(R.id.tv_goods_lottery_person);
        goodsName = itemView.findViewById(R.id.goods_name);
        goodsFinishedLl = itemView.findViewById(R.id.ll_goods_finished);
    }

    @Override
    public void onItemClick(IndexItemVo indexItemVo) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId", indexItemVo.itemId);
        bundle.putString("activityId", indexItemVo.activityId);
        MPFramework.getMicroApplicationContext().startApp("", "60000003", bundle);
    }

    @Override
    public void bindData(IndexItemVo indexItemVo) {
        super.bindData(indexItemVo);
        // Uses whiteImage when it is set and falls back to pictUrl otherwise. Both sides use the
        // shared goodsPicSize.
        snailBaseHelper.loadProductImageWithSize(TextUtils.isEmpty(indexItemVo.whiteImage) ? indexItemVo.pictUrl : indexItemVo.whiteImage, goodsImage, goodsPicSize, goodsPicSize);
        // The price string is shown exactly as the server sends it.
        if (TextUtils.isEmpty(indexItemVo.salePrice)) {
            goodsSalePrize.setVisibility(View.GONE);
        } else {
            goodsSalePrize.setText(indexItemVo.salePrice);
            goodsSalePrize.setVisibility(View.VISIBLE);
        }
        // Hidden unless the text is non-empty and the count is positive. For example, a count of 0
        // hides the line even if the text is set.
        if (TextUtils.isEmpty(indexItemVo.lotteryPersonText) || indexItemVo.participateCount == null || indexItemVo.participateCount <= 0) {
            goodsLotteryPerson.setVisibility(View.GONE);
        } else {
            goodsLotteryPerson.setText(indexItemVo.lotteryPersonText);
            goodsLotteryPerson.setVisibility(View.VISIBLE);
        }
        goodsName.setText(indexItemVo.title);
        // Statuses other than FINISHED (case ignored) get the INIT panels, as the layout has them.
        if (!ITEM_STATUS_FINISHED.equalsIgnoreCase(indexItemVo.status)) {
            goodsFinishedLl.setVisibility(View.GONE);
            goodsSalePrizeLl.setVisibility(View.VISIBLE);
        } else {
            // This branch is reached after GoodsAdapter.notifyItemParticipated sets the status to
            // FINISHED and refreshes the row.
            goodsFinishedLl.setVisibility(View.VISIBLE);
            goodsSalePrizeLl.setVisibility(View.GONE);
        }
    }
}
