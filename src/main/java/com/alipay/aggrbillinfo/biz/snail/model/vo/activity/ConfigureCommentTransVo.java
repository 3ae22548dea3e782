/*
 * Pairs a comment text with the commenter's avatar.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

public class ConfigureCommentTransVo {
    public String comment;
    public String avatar;
}
