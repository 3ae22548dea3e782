/*
 * View of one gold event with its target, real and done counts, status, type, operator and checker
 * phones, timestamps and sending reason.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.gold;

import java.util.Date;

public class GoldEventVo {

    public String eventId;

    public String eventName;

    public String goldNum;

    /**
     * Same meaning as GoldAddRequest.needNumber; realNumber and doneNumber are kept as separate
     * counters.
     */
    public Long needNumber;

    public Long realNumber;

    public Long doneNumber;

    public String status;

    public String type;

    public String operatePhoneNum;

    public String checkPhoneNum;

    public Date gmtCreate;

    public Date gmtModified;

    public String sendReason;
}
