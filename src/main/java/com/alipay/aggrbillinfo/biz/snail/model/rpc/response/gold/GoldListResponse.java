/*
 * One page of gold events, with totalCount giving the full number of matches for paging.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.gold.GoldEventVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GoldListResponse extends BaseRpcResponse {

    public List<GoldEventVo> goldEventVoList;

    /**
     * Boxed Long, so it is null when no count was set.
     */
    public Long totalCount;
}
