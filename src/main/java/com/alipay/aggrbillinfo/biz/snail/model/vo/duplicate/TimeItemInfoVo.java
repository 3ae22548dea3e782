/*
 * Holds a group number, zero by default, and a picture URL.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate;

public class TimeItemInfoVo {
    public int    groupNum = 0;

    public String pictUrl;
}
