/*
 * Holds a lottery record with record and group ids, the ItemVo, the join time and one code string;
 * unlike the other record types here, it has no user info or code list.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;

import java.util.Date;

public class LotteryOpenDetailFailRecordVo {

    /**
     * 单个记录id
     */
    public String  recordId;

    /**
     * 抽奖活动类型信息
     */
    public String  groupId;

    /**
     * 商品信息
     */
    public ItemVo  item;

    /**
     * 参与时间
     */
    public Date    gmtPart;

    /**
     * 抽奖号码
     */
    public String  lotteryCode;

}
