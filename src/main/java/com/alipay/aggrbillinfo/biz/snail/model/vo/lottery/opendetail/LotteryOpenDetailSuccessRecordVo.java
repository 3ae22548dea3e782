/*
 * Holds a lottery record for the opening detail page: record and group ids, the ItemVo, the user's
 * display info, the join time, a summary text, a LotteryCodeVo list and the drawn code, plus a
 * status, a type, an award expiry date and an item type string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

import java.util.Date;
import java.util.List;

/**
 * Repeats every field of LotteryOpenDetailLotteryRecordVo and adds status, type, awardExpireTime
 * and itemType; all fields start null.
 */
public class LotteryOpenDetailSuccessRecordVo {

    /**
     * 单个记录id
     */
    public String                     recordId;

    /**
     * 抽奖活动类型信息
     */
    public String                     groupId;

    /**
     * 商品信息
     */
    public ItemVo                    item;

    /**
     * 用户头像，昵称
     */
    public UserShowInfoVo             userShowInfoVo;

    /**
     * 参与时间
     */
    public Date                       gmtPart;

    /**
     * 汇总文案
     */
    public String                     numberText;

    /**
     * 抽奖号码汇总信息
     */
    public List<LotteryCodeVo>        lotteryCodeVoList;

    /**
     * 抽奖开奖号码
     */
    public String                     lotteryCode;

    /**
     * 抽奖状态
     */
    public String                     status;

    /**
     * 抽奖类型
     */
    public String                     type;

    /**
     * 过期时间
     */
    public Date                       awardExpireTime;

    /**
     * 商品类型
     */
    public String itemType;

}
