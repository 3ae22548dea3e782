/*
 * Response that wraps one address view on top of the base RPC result fields; the address stays
 * null until it is set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AddressVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class AddressInfoResponse extends BaseRpcResponse {

    /**
     * 用户地址信息
     */
    public AddressVo address;
}
