/*
 * A tab title with a parameter string, kept as raw text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class IndexTabConfVo {

    public String title;
    public String paramStr;
}
