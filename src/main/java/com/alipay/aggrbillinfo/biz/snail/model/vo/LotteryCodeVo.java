/*
 * One lottery code with display fields and owner; status and source start with fixed default
 * strings, the rest null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class LotteryCodeVo {
    public String lotteryCode;

    public String content;
    public String icon;

    public String status = "NOT_OPEN";//开奖状态，默认 NOT_OPEN
    public String source = "OWN";//来源，默认 OWN
    public String clickUrl;
    public String userId;

    public String originRecordId; //赠送金单原始的记录id

    public String tagClickUrl;
}
