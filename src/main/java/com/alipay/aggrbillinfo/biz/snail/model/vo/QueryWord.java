/*
 * One query word with its icon and tag.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class QueryWord {

    public String word;

    public String icon;

    public String tag;
}
