/*
 * Base holder for ad rows. It finds the ad image view in the given layout and, on click, passes
 * the item's packageName, appName and clickUrl to SnailBaseHelper.processSchema. A click with an
 * empty clickUrl does nothing here, but BaseViewHolder still reports it to the listener.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.mobile.antui.basic.AUImageView;
import com.snail.android.lucky.launcher.api.R;

public class BaseGoodsAdViewHolder extends BaseViewHolder {
    protected final AUImageView mGoodsAdIv;

    public BaseGoodsAdViewHolder(ViewGroup parent, int layoutId, GoodsItemListener listener) {
        super(parent, layoutId, listener);
        mGoodsAdIv = itemView.findViewById(R.id.iv_ad_goods);
    }

    @Override
    public void onItemClick(IndexItemVo indexItemVo) {
        if (!TextUtils.isEmpty(indexItemVo.clickUrl)) {
            snailBaseHelper.processSchema(indexItemVo.packageName, indexItemVo.appName, indexItemVo.clickUrl);
        }
    }

    @Override
    public void bindData(IndexItemVo indexItemVo) {
        super.bindData(indexItemVo);
    }
}
