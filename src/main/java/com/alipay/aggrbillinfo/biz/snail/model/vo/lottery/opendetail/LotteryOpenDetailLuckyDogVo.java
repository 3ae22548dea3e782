/*
 * Describes one winner on the opening detail page: group id, ItemVo, claim time, LotteryCodeVo
 * list, PropsGiftBoxVo and user display info, plus claim flags, the record id used to claim, the
 * award type and the drawn code. Avatar, nickname and user id are also kept as plain strings
 * beside userShowInfoVo.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

import java.util.Date;
import java.util.List;

/**
 * pickLucked and canPickLuck both start false, so a new instance reads as unclaimed and not
 * claimable until a caller sets them.
 */
public class LotteryOpenDetailLuckyDogVo {

    /**
     * 抽奖活动类型信息
     */
    public String                    groupId;

    /**
     * 商品信息
     */
    public ItemVo                    item;

    /**
     * 领取时间
     */
    public Date                      gmtPart;

    /**
     * 抽奖号码汇总信息
     */
    public List<LotteryCodeVo>    lotteryCodeVoList;

    /**
     * 红包信息
     */
    public PropsGiftBoxVo propsGiftBox;

    /**
     * 用户信息
     */
    public UserShowInfoVo userShowInfoVo;

    /**
     * 领取状态，true 已领取，false 未领取
     */
    public boolean pickLucked = false;

    /**
     * 是否可以领取 true 可以
     */
    public boolean canPickLuck = false;

    /**
     * 领取标识id
     */
    public String                    lotteryRecordId;

    /**
     * 奖励类型
     */
    public String                    luckyType;

    /**
     * 开奖编码
     */
    public String                    lotteryCode;

    /**
     * 用户头像
     */
    public String                    avatar;

    /**
     * 昵称
     */
    public String                    nickName;

    public String                    userId;

}
