/*
 * Gift-box response for the goods list: index items, a login quota amount and two flags that
 * default to false.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.List;

public class GoodsListResponse extends BaseGiftBoxResponse {

    public List<IndexItemVo> itemVoList;

    /**
     * 每次登陆显示安心卡金额时,对防骚扰进行延迟 默认false
     */
    public boolean everyLoginQuota = false;

    public Long loginQuota;

    /**
     * Primitive flag, so it is false unless set and never null.
     */
    public boolean lotteryNotify  = false;

}
