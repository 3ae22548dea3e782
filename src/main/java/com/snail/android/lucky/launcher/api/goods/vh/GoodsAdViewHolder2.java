/*
 * Binds a large goods ad card with a subtitle row. It loads whiteImage, or pictUrl if that is
 * empty, at a 50:33 aspect, and shows the subtitle row only when the item has a subtitle.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.snail.android.lucky.launcher.api.R;

/**
 * 商品分页大圖卡片
 */

public class GoodsAdViewHolder2 extends BaseGoodsAdViewHolder {

    private final RelativeLayout subtitleView;

    public GoodsAdViewHolder2(ViewGroup parent, GoodsItemListener listener) {
        super(parent, R.layout.item_goods_ad_2_layout, listener);
        subtitleView = (RelativeLayout) itemView.findViewById(R.id.rl_ad_subtitle);
    }

    @Override
    public void bindData(IndexItemVo vo) {
        super.bindData(vo);
        String imgUrl = TextUtils.isEmpty(vo.whiteImage) ? vo.pictUrl : vo.whiteImage;
        // In integer math, a 330-pixel size gives a height of 500 pixels.
        snailBaseHelper.loadImageWithSize(imgUrl, mGoodsAdIv, itemView.getResources().getDrawable(R.drawable.default_goods_icon),
                goodsPicSize, goodsPicSize * 50 / 33);

        // The null check lets layouts without rl_ad_subtitle bind without failing.
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(vo.subTitle)) {
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

}
