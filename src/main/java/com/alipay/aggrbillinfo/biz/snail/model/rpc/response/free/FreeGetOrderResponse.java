/*
 * Returns the result of a free-get order as an alert window to show and a record id kept as a
 * string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AlertWindowVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class FreeGetOrderResponse extends BaseRpcResponse {
    public AlertWindowVo alertWindowVo;
    public String recordId;
}
