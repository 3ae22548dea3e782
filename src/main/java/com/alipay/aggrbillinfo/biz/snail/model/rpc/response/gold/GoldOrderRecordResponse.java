/*
 * Response that lists the user's gold orders, each with item, price and logistics details, with no
 * total count or paging field.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.gold.GoldOrderVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GoldOrderRecordResponse extends BaseRpcResponse {

    /**
     * 订单列表
     */
    public List<GoldOrderVo> goldOrderVoList;
}
