package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.SheepTalkVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

/**
 * 用户羊羊显示返回结果
 *
 **/
public class SheepBaseInfoResponse extends BaseGiftBoxResponse {
    /**
     * 可用羊毛
     */
    public String availableWool;
    /**
     * 可用点数
     */
    public String availableQuota;
    /**
     * 羊毛累计总量
     */
    public String totalWool;
    /**
     * 点数累计总量
     */
    public String totalQuota;
    /**
     * 羊毛生产速度
     */
    public double woolSpeed = 1.0;
    /**
     * 金币数量
     */
    public long goldNum = 0;
    /**
     * 羊羊今日可领取最大点
     */
    public String limitQuota = "";
    /**
     * 点数加成值
     */
    public String totalQuotaBonus = "";
    /**
     * 羊毛加成值
     */
    public String totalWoolBonus = "";
    /**
     * 羊毛生产速度加成值
     */
    public String woolSpeedBonus = "";
    /**
     * 可领取最大点数单日加成值
     */
    public String limitQuotaBonus = "";
    /**
     * 点数加成值剩余过期时间秒数，距离当前时间
     */
    public long totalQuotaBonusExpireSeconds = 0;
    /**
     * 羊毛加成值剩余过期时间秒数，距离当前时间
     */
    public long totalWoolBonusExpireSeconds = 0;
    /**
     * 羊毛生产速度加成值剩余过期时间秒数，距离当前时间
     */
    public long woolSpeedBonusExpireSeconds = 0;
    /**
     * 可领取最大点数单日加成值剩余过期时间秒数，距离当前时间
     */
    public long limitQuotaBonusExpireSeconds = 0;
    /**
     * 可用草料
     */
    public long availableFodder = 0;
    /**
     * 羊毛瓶子总量
     */
    public long totalBottle = 0;
    /**
     * 羊毛瓶子可用
     */
    public long availableBottle = 0;
    /**
     * 领取瓶子需要的次数
     */
    public long needFeedTimes = 50;
    /**
     * 羊羊状态
     */
    public String sheepStatus = "IDLE";
    /**
     * 收取羊毛标记，true：需要收取，false：不需要收取
     */
    public boolean needReceiveSheep = true;
    /**
     * 是否收取金币，true：收取，false：不收取
     */
    public boolean hasGold = false;
    /**
     * 羊羊收取金币文本提示
     */
    public String hasGoldToast = "";
    /**
     * 给羊羊打工的结束时间点，距离当前时间的秒数
     */
    public long workEndSeconds = 0;
    /**
     * 今日打工收益提示文本
     */
    public String sheepWorkToast = "";
    /**
     * 羊羊表达
     */
    public SheepTalkVo sheepTalkVo;

    /**
     * 羊羊道具卡关联信息
     */
    public PropsCardVo propsCardVo;
}
