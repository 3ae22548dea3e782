package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityWinPrizeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 首页
 */
public class ConfigureActivityIndexResponse extends BaseRpcResponse {

    /**
     * up用户的用户id
     */
    public String landUserId;

    /**
     * 用户抽奖的记录id
     */
    public String lotteryRecordId;

    /**
     * 用户抽奖的状态
     */
    public String userLotteryStatus;

    /**
     * 用户的分数
     */
    public double userScore = 0;

    /**
     * 助力的额外文案（目前是好友助力增加，暂用于分享）
     */
    public String assistScoreText;

    /**
     * 活动对象
     */
    public ConfigureActivityVo configureActivity;

    /**
     * 活动说明
     */
    public String activityDocument;

    /**
     * 分享列表
     */
    public List<ConfigureShareRecordVo> shareList;

    /**
     * 评论信息列表
     */
    public List<ConfigureCommentTransVo> commentTransList;

    /**
     * 中奖人信息
     */
    public ConfigureActivityWinPrizeVo winPrize;

}
