/*
 * RPC response listing award operation entries alongside a running total of awards won.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.AwardOperationVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class AwardOperationResponse extends BaseRpcResponse {

    /**
     * Null if never assigned, while sumAwardCount still reads 0.
     */
    public List<AwardOperationVo> awardList;

    // 累计获奖数
    public int sumAwardCount = 0;
}
