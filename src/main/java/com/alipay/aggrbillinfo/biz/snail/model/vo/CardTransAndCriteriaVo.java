/*
 * Filter values for card transactions: phone, status, certificate code and a start and end time,
 * each null when unset.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;

public class CardTransAndCriteriaVo extends ToString {

    public String phoneNum;

    public String status;

    public Date startTime;

    public Date endTime;

    public String certificateCode;


}
