/*
 * Pairs a content string with a description string; both start null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class CancelInfoVo {

    public String content;

    public String desc;
}
