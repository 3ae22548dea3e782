/*
 * Describes one entry of the prize list in ConfigureActivityVo: count, display order, grade, name
 * and image. All fields start null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

public class ConfigureActivityPrizeVo {
    /**
     * 奖品数量
     */
    public Integer prizeCount;
    /**
     * 奖品展示顺序
     */
    public Integer prizeSort;
    /**
     * 奖品等级
     */
    public String prizeGrade;
    /**
     * 奖品名称
     */
    public String prizeName;
    /**
     * 展示图片
     */
    public String prizeImgUrl;
}
