package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityLeaderboardVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 排行榜
 */
public class ConfigureActivityLeaderboardResponse extends BaseRpcResponse {

    /**
     * 排行榜数量(默认0）
     */
    public int leaderboardNum = 0;

    /**
     * 投票权重
     */
    public String content;

    /**
     * 排行榜列表
     */
    public List<ConfigureActivityLeaderboardVo> activityLeaderboardVoList;

    /**
     * 个人信息
     */
    public ConfigureActivityLeaderboardVo personInfo;

}
