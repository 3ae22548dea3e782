/*
 * Returns a list of third-party relation VOs for the caller.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ThirdRelationVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts as an empty ArrayList rather than null, so callers can add to it or iterate it
 * without a null check.
 */
public class ThirdRelationResponse extends BaseRpcResponse {
    /**
     * 第三方关联信息列表
     */
    public List<ThirdRelationVo>  thirdRelationVoList = new ArrayList<>();
}
