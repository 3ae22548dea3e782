/*
 * Holds a level's title and the growth score that goes with it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class LevelInfoVo {

    public String title;
    public String growthScore;
}
