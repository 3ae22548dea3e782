/*
 * Gathers what the member center page shows: the user's display info, coin count, resource list,
 * equity list, rule link and rule entries. Every field is public and starts null. goldNum is a
 * boxed Long, so an unset count stays null rather than becoming zero.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberCenterEquityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberCenterResVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberRuleVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class MemberCenterResponse extends BaseRpcResponse {

    /**
     * 用户展示信息
     */
    public UserShowInfoVo userShowInfoVo;
    /**
     * 金币数
     */
    public Long goldNum;
    /**
     * 会员中心资源列表
     */
    public List<MemberCenterResVo> memberCenterVoList;
    /**
     * 会员权益
     */
    public List<MemberCenterEquityVo> memberEquityList;
    /**
     * 会员规则链接
     */
    public String memberRuleUrl;

    /**
     * 会员规则
     */
    public List<MemberRuleVo> memberRuleList;
}
