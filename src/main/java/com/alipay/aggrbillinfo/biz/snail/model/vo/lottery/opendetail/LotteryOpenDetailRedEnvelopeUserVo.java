/*
 * Describes one user's entry under a red envelope: user display info, claim time, claimed and
 * claimable flags, award type, record id, drawn code and PropsGiftBoxVo, with avatar, nickname and
 * user id also kept as strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

import java.util.Date;

/**
 * Its fields are a subset of LotteryOpenDetailLuckyDogVo's, without groupId, item or the code
 * list; both flags start false.
 */
public class LotteryOpenDetailRedEnvelopeUserVo {

    /**
     * 用户信息
     */
    public UserShowInfoVo userShowInfoVo;

    /**
     * 领取时间
     */
    public Date                      gmtPart;

    /**
     * 领取状态，true 已领取，false 未领取
     */
    public boolean pickLucked = false;


    /**
     * 是否可以领取 true 可以
     */
    public boolean canPickLuck = false;

    /**
     * 奖励类型
     */
    public String                    luckyType;

    /**
     * 领取标识id
     */
    public String                    lotteryRecordId;

    /**
     * 抽奖号码
     */
    public String                    lotteryCode;

    /**
     * 红包信息
     */
    public PropsGiftBoxVo propsGiftBox;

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
