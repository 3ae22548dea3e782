/*
 * Describes a red envelope activity on the opening detail page: activity and group ids, the group
 * name, flat item fields for id, picture, title, subtitle, face value and type, the send time, an
 * avatar list, a count text, a LotteryCodeVo list and an activity label. userVoList nests one
 * LotteryOpenDetailRedEnvelopeUserVo per user entry, each carrying its own claim state.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;

import java.util.Date;
import java.util.List;

/**
 * Unlike the record types, it copies item data into its own string fields instead of holding an
 * ItemVo, and every field starts null.
 */
public class LotteryOpenDetailRedEnvelopeVo {

    /**
     * 当前活动id
     */
    public String                         activityId;

    /**
     * 抽奖活动类型信息
     */
    public String                         groupId;

    /**
     * 抽奖活动类型名称
     */
    public String                         groupName;

    /**
     * 商品id
     */
    public String                         itemId;

    /**
     * 图片
     */
    public String                         pictUrl;

    /**
     * 商品名称
     */
    public String                         title;

    /**
     * 商品副标题
     */
    public String                         subTitle;

    /**
     * 面额
     */
    public String                         salePrice;

    /**
     * 发送红包时间
     */
    public Date                           gmtPart;

    /**
     * 头像展示
     */
    public List<String>                   avatarList;

    /**
     * 红包总数说明
     */
    public String                         numberText;

    /**
     * 抽奖号码汇总信息
     */
    public List<LotteryCodeVo>            lotteryCodeVoList;

    /**
     * 红包信息
     */
    public List<LotteryOpenDetailRedEnvelopeUserVo> userVoList;

    /**
     * 商品类型
     */
    public String                         itemType;

    /**
     * 奖励标识
     */
    public String                  activityLabel;


}
