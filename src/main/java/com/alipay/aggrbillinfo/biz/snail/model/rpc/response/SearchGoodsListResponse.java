/*
 * Returns a goods list and extends BaseGiftBoxResponse. Alongside the list it carries a status
 * string, a list of duplicate-activity guides and a free-get guide object. All four fields stay
 * null unless the producer sets them.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetIndexVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.List;

public class SearchGoodsListResponse extends BaseGiftBoxResponse {

    /**
    * 商品列表
    */
    public List<IndexItemVo> itemVoList;

    /**
     * 是否有猫成就碎片可领  GOING_COLLECT COLLECT_FINISH
     */
    public String newActivityType;

    /**
     * 小达人重复抽奖引导
     */
    public List<DuplicateActivityVo> duplicateActivityVos;

    /**
    * 0元购首页引导信息
    */
    public FreeGetIndexVo freeGetIndex;
}
