package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.vice.activity.LotteryViceActivityGroupMemberVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 重复参加摇一摇响应
 */
public class DuplicateYaoYiYaoResponse extends BaseRpcResponse {

    /**
     * 成功会有组队id，失败没有组队id
     */
    public String groupId;

    /**
     * 成功或者唯一失败就返回这个 其他失败返回"",
     */
    public String status;

    /**
     * 失败返回"" 成功返回摇中或者未摇中
     */
    public String luckyStatus;

    /**
     * 组队成员
     */
    public List<LotteryViceActivityGroupMemberVo> memberVoList;

    /**
     * 组队成员数量
     */
    public Long memberTotal;

}
