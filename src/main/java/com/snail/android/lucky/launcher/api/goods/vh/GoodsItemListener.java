/*
 * Row callbacks: clicks, and exposures sent on every bind, each with the adapter position.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;

public interface GoodsItemListener {
    void onItemClick(int position, IndexItemVo indexItemVo);

    void onItemExpose(int position, IndexItemVo indexItemVo);
}
