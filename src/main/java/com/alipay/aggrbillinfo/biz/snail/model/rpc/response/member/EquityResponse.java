/*
 * Wraps the member equity detail list in an RPC reply. The list is the only field added here, and
 * it stays null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.EquityDetailVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class EquityResponse extends BaseRpcResponse {
    /**
     * 会员权益
     */
    public List<EquityDetailVo> equityDetailVoList;
}
