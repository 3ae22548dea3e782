/*
 * Holds one block of upgrade content: a title, a subtitle, a button label and a link to the growth
 * rules.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class MemberNewUpgradeContentVo {
    public String title;
    public String subTitle;
    public String buttonTitle;
    public String growRuleUrl;
}
