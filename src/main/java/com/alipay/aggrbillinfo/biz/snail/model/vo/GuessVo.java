/*
 * Guess summary with texts, type and a boxed rate that may be null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class GuessVo  {

    public String title;
    public String desc;
    public String tag;
    public String guessType;
    public Double partRate;
}
