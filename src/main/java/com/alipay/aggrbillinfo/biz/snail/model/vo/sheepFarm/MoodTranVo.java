/*
 * Holds one mood change record: its value and creation time, both as strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm;

public class MoodTranVo {

    public String value;

    public String createTime;
}
