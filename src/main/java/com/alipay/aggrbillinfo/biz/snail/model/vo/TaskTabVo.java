/*
 * Holds the display data of one task tab: icon, fodder count, needed lottery count, status, title,
 * subtitle, corner title and left and right button texts. The two counts are held as Strings, so
 * any number formatting happens where the object is filled.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class TaskTabVo {
    /**
     * 图标：包括任务背景，及底部 taskBaseIcon（基底）: 包括背景，taskFrontIcon（前景）: 数字，大角任务角标
     **/
    public String icon;

    /**
     * 饲料数量
     */
    public String fodderNumStr;

    /**
     * 所需抽奖次数
     */
    public String needLotteryCountStr;

    /**
     * 任务状态,(目前只存在：NONE,COMPLETED)TaskOperateIconLibrary,配置枚举，备用，目前仅完成态会做计算加奖条件
     */
    public String status;


    /**
     * 任务标题
     */
    public String title;

    /**
     * 任务副标题
     */
    public String subTitle;


    /**
     * 左大角标(目前不选)
     */
    public String angleTitle;


    /* 按钮文案 */
    public String leftButtonText;
    public String rightButtonText;
}
