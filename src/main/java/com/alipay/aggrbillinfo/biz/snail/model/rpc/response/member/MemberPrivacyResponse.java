/*
 * Returns the member's privacy entries as a list of VOs in one public field, null until the
 * builder sets it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberPrivacyVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class MemberPrivacyResponse extends BaseRpcResponse {


    public List<MemberPrivacyVo> memberPrivacyList;
}
