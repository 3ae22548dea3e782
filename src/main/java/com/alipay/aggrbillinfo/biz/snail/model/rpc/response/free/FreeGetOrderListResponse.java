/*
 * Returns free-get order records as one public list field. The class adds no paging fields of its
 * own.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetOrderVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FreeGetOrderListResponse extends BaseRpcResponse {
    public List<FreeGetOrderVo> recordList;
}
