package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SignInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.List;

/**
 * 签到相关返回结果
 *
 **/
public class SignInResponse extends BaseGiftBoxResponse {
    /**
     * 签到开关状态
     */
    public String switchStatus;
    /**
     * 签到信息列表
     */
    public List<SignInfoVo> signInfoList;
    /**
     * 连续签到天数
     */
    public String continueSignNum;

    /**
     * 签到总数
     */
    public int totalSignNum = 0;

    /**
     * 用户可用点数
     */
    public String availableQuota;
    /**
     * 用户总点数
     */
    public String totalQuota;
    /**
     * 签到规则链接
     */
    public String signRuleUrl;
    /**
     * 签到图标列表
     */
    public List<String> signIconList;
    /**
     * 用户羊羊类型
     */
    public String userType;

    /**
     * 已领取周日
     */
    public String lastWeekDay;
    /**
     * 我的区域是否有红点
     */
    public Boolean myRedPoint;

    /**
     * 今日单份可领礼包类型
     */
    public String todaySignInGiftLevel;

    /**
     * 今日可领取的礼包文字描述
     */
    public String giftTodayInfo;

    /**
     * 历史最高可领取礼包描述
     */
    public String giftHighestInfo;

    /**
     * 用户当前会员等级
     */
    public String memberLevel;

    /**
     * 用户会员名称
     */
    public String levelName;

    /**
     * 会员等级变化
     */
    public String levelChange;

    /**
     * 会员等级变化文案
     */
    public String levelChangeDocument;

    /**
     * 签到文案
     */
    public String content;
}
