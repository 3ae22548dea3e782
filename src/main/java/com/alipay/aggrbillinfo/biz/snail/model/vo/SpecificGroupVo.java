/*
 * Holds one entry of a specified group for sharing: nickname, avatar, a UserShowInfoVo, labels,
 * share text and a lottery code. genderLabel and otherLabel also exist inside UserShowInfoVo, so
 * the same labels can be set in two places.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.List;

/**
 * 指定分组
 */
public class SpecificGroupVo {
    public String nickName;
    public String avatar;
    /**
     * 用户展示信息
     */
    public UserShowInfoVo userShowInfoVo;
    /**
     * 性别标签
     */
    public String genderLabel;
    /**
     * 来自其他的标签
     */
    public List<String> otherLabel;
    /**
     * 分享文案
     */
    public String context;
    /**
     * 用于分享的抽奖码
     */
    public String lotteryCode;
}
