/*
 * Holds the display profile of one user, nested in the comment, share record, group, action and
 * leaderboard objects. It carries identity, growth and level data, several labels, next-level
 * data, background colours, an official label and a cancel flag. Only officialLabel (default
 * "NORMAL") and the primitive cancelRelationFlag (default false) have defaults. Every other field
 * starts null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.List;

/**
 * 用户展示信息
 */
public class UserShowInfoVo {
    public String userId;
    public String nickName;
    public String avatar;

    // 成长值
    public String growthScore;
    // 等级
    public String memberLevel;
    // 星座
    public String constellationLabel;
    public String memberLevelIcon;
    /**
     * 性别标签
     */
    public String genderLabel;
    /**
     * 抽奖标签
     */
    public String lotteryLabel;

    /**
     * 来自其他的标签
     */
    public List<String> otherLabel;
    /**
     * 该用户升级耗费成长值
     */
    public String nextLevelGrowthScore;
    /**
     * 该用户下一等级图标
     */
    public String latestMemberLevelIcon;
    /**
     * 抽奖勋章飞入页文案
     */
    public String nextLevelDocument;
    /**
     * 背景开始颜色
     */
    public String startColor;
    /**
     * 背景结束色
     */
    public String endColor;
    /**
     * 官方标签
     **/
    public String officialLabel = "NORMAL";
    /**
     * 是否显示取消官方标签
     **/
    public boolean cancelRelationFlag=false;
}
