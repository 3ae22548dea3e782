/*
 * Holds the title of one mood rule together with its content.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm;

public class MoodRuleVo {

    public String ruleTitle;
    //等级规则内容
    public String ruleContent;
}
