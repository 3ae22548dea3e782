/*
 * One gift box with type, level, texts, icon and status, an expiry date and an attached
 * DivinationInfoVo that stays null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;

public class PropsGiftBoxVo extends ToString {

    public String giftBoxId;

    public String bizType;

    public String type;

    public String level;

    public String tip;

    public String title;

    public String icon;

    public String status;

    public Date expireTime;

    public DivinationInfoVo divination;

}
