/*
 * Flat record for one card transaction, joining card display data, owner, receiver and shipping
 * fields, a boxed value and a use time; extends ToString.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;

public class PropsCardTransVo extends ToString {

    public String userId;
    public String userNickName;
    public String cardTransId;
    public String category;
    public String status;
    public String logisticsNum;
    public String logisticsServiceProvider;
    public String logisticsStatus;
    public String certificateCode;
    public String phoneNum;
    public String receiver;
    public String receiverPhoneNum;
    public String receiverAddress;
    public String receiverDetailAddress;
    public String title;
    public String cardDesc;
    public String benefit;
    public String clickUrl;
    public String cardIcon;
    public String receiverPrize;
    public String rank;
    public String type;

    /**
     * Boxed Double, so an unset value stays null, unlike PropsCardVo, where value is a String.
     */
    public Double value;

    public Date useTime;

}
