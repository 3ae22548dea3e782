/*
 * Returns one page of free-get items as a single public list field, which is null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetIndexItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FreeGetItemPageResponse extends BaseRpcResponse {
    public List<FreeGetIndexItemVo> itemList;
}
