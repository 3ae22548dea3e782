/*
 * Pairs an address VO with an item VO in one RPC reply. Both fields stay null until the builder
 * fills them.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AddressVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class FreeGetOrderInfoResponse extends BaseRpcResponse {
    public AddressVo addressVo;
    public ItemVo itemVo;
}
