/*
 * Holds a named result with a level, two revelation texts, two further text fields and a business
 * type.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class DivinationInfoVo {

    public String name;
    public String level;
    public String revelation1;
    public String revelation2;
    public String guaCi;
    public String yaoCi;
    public String bizType;
}
