/*
 * Returns the member's growth score records as one public list field on the base RPC response,
 * null until filled.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberScoreRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class MemberGrowthRecordResponse extends BaseRpcResponse {

    /**
     * 用户记录
     */
    public List<MemberScoreRecordVo> memberScoreRecordVoList;
}
