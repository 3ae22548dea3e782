/*
 * Holds the basic member-centre figures: level, growth period, growth score, a percentage, and two
 * links to level documents.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class MemberBasicCenterVo {


    public String memberLevel;

    public String growthPeriod;

    public String growthScore;

    /**
     * The percentage starts at 0 unless the caller sets it.
     */
    public float memberPercentage = 0f;
    //等级规则链接
    public String levelDocument;
    //等级排行榜链接
    public String rankingDocument;

}
