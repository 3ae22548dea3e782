/*
 * RPC response for the guess leaderboard: ranked entries, the caller's own entry in the same value
 * object type, and an update time as text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.LeaderboardInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GuessLeaderboardResponse extends BaseRpcResponse {

    /**
     * 排行榜列表
     */
    public List<LeaderboardInfoVo> leaderboardList;

    /**
     * 我的信息
     */
    public LeaderboardInfoVo personalInfo;

    /**
     * 更新时间
     */
    public String updateTime;
}
