/*
 * Holds an upgrade notice in a single block: a title, subtitle, business type, score and a link to
 * the growth rules.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class MemberUpgradeVo {

    public String title;
    public String subTitle;
    public String bizType;
    public String score;
    public String growRuleUrl;
}
