/*
 * Carries the result of opening a lottery draw back to the client: the status and failure text,
 * the winner lists, the caller's own reward, the discount, success, fail and participation
 * records, and timestamps. Apart from hasOwn, which starts true, every field is public and null
 * until the producer assigns it. Three lists share LotteryOpenDetailLuckyDogVo as their element
 * type: luckyDogs, luckyDogsNew and groupRecordList. failRecordsNew uses the element type of
 * lotteryRecords rather than that of failRecords. Readers must therefore pick a list by its field,
 * not by its type. Dates travel as java.util.Date, whose wire form depends on the serializer in
 * use.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailDiscountRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailFailRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailFodderInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLotteryRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDetail;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDogVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailRedEnvelopeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailSuccessRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;
import java.util.List;

/**
 * Description: 正在开奖，开奖结果，开奖超时之后返回
 */
public class LotteryOpenDetailResponse extends BaseRpcResponse {

    /*
     * 活动ID
     */
    public String activityId;

    /*
     * 活动名字
     */
    public String activityName;

    /*
     * 自动RECOMMEND还是ASSIGN还是ITEM_LINK
     */
    public String activityType;

    /*
     * 开奖状态
     */
    public String openDetailStatus;

    /*
     * 开奖失败
     */
    public String openFailText;

    /*
     * 中途退出公告
     */
    public String noticeUrl;

    /*
     * 中途退出公告文案
     */
    public String noticeContent;

    /*
     * 中奖总人数
     */
    public String luckTotalPerson;

    /*
     * 我的活动奖励
     */
    public LotteryOpenDetailRedEnvelopeVo lotteryOpenDetailRedEnvelopeVo;

    /*
     * 中奖用户
     */
    public List<LotteryOpenDetailLuckyDogVo> luckyDogs;

    /*
     * 新的幸运儿
     */
    public List<LotteryOpenDetailLuckyDogVo> luckyDogsNew;

    /*
     * 中奖团信息
     */
    public List<LotteryOpenDetailLuckyDogVo> groupRecordList;

    /*
     * 中奖详情
     */
    public LotteryOpenDetailLuckyDetail luckyDetail;

    /*
     * 优惠记录
     */
    public List<LotteryOpenDetailDiscountRecordVo> discountRecords;

    /*
     * 优惠过期时间
     */
    public Date discountExpireTime;

    /*
     * 中奖信息和领取地址
     */
    public List<LotteryOpenDetailSuccessRecordVo> successRecords;

    /*
     * 未中奖信息
     */
    public List<LotteryOpenDetailFailRecordVo> failRecords;

    /**
     * DESC类型的零抽失败的用户
     */
    public List<LotteryOpenDetailLotteryRecordVo> failRecordsNew;

    /*
     * 参与记录
     */
    public List<LotteryOpenDetailLotteryRecordVo> lotteryRecords;

    /*
     * 中奖团人数
     */
    @Deprecated
    public String luckGroupPerson;

    /**
     * 系统时间
     */
    public Date           systemTime;

    /**
     * A primitive flag that defaults to true, so it reads as set even when the producer never
     * touches it. To turn it off, a producer must assign false explicitly.
     */
    public boolean        hasOwn = true;

    /*
     * 打开开奖详情帮助文档
     */
    public String openRuleUrl;

    /*
     * 碎片收集信息
     */
    public LotteryOpenDetailFodderInfoVo fodderInfo;

    /**
     * 开奖时间
     */
    public Date           openTime;

    /**
     * 新增开奖详情字段: 开奖码
     */
    public String         luckyCodeGenRuleUrl;
    /**
     * A plain string declared beside luckyCodeGenRuleUrl, which carries the comment above. Both
     * stay null unless set.
     */
    public String         openCodeRuleStr;
}
