/*
 * RPC response for a lottery activity's draw info: activity id and name, draw rule text, lucky
 * detail, winners list, the lucky code, open and system times, a PRE_OPEN, POST_OPEN or OPEN_FAIL
 * status, and failure and rule texts.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryLuckyDogVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDetail;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;
import java.util.List;

public class LotteryActivityInfoResponse extends BaseRpcResponse {

    /**
     * 营销活动id
     */
    public String activityId;

    /**
     * 营销活动名称
     */
    public String activityName;

    /**
     * 自定义开奖规则
     * 例如：北京单双双人，以开奖号码第一位对应北京第一名和...共2个开奖项目相加计算应的结果来分配奖金
     */
    public String openCodeRuleStr;

    /**
     * 类对象
     * 当开奖状态不为0时，此字段无意义，为null
     */
    public LotteryOpenDetailLuckyDetail luckyDetail;

    /**
     * 中奖集合
     */
    public List<LotteryLuckyDogVo> lotteryLuckyDogs;

    /**
     * 中奖码
     */
    public String luckyCode;

    /**
     * 准确的开奖时间，Long和Date两个，Date可以用来计算倒计时
     */
    public Date openTime;
    /**
     * Paired with openTime so the client can count down; both are Dates, not epoch numbers.
     */
    public Date systemTime;

    /**
     * 开奖结果
     * PRE_OPEN 未开奖
     * POST_OPEN 已开奖
     * OPEN_FAIL 开奖失败
     */
    public String openDetailStatus;

    /**
     * 开奖失败文案
     */
    public String openFailText;

    /**
     * 悬浮窗开奖规则说明
     */
    public String openRuleUrl;
}
