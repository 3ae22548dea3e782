/*
 * Holds the title of one membership rule together with its content.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class MemberRuleVo {

    public String ruleTitle;
    //等级规则内容
    public String ruleContent;
}
