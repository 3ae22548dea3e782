/*
 * Returns only the free-get step list, whose element type is the same one FreeGetDetailResponse
 * holds in its transVos field.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FreeGetTransResponse extends BaseRpcResponse {
    /**
     * 免费流程
     */
    public List<FreeGetTransVo> transVos;
}
