/*
 * Holds the display data of one module tile, and each field is documented in place. Every field is
 * a String that stays null until filled.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class SheepParkModularVo {
    /**
     * 模块名称
     */
    public String title;
    /**
     * 模块子标题
     */
    public String subTitle;
    /**
     * 模块点击跳转链接
     */
    public String clickUrl;
    /**
     * 模块icon地址
     */
    public String icon;
    /**
     * 右下角标识
     */
    public String mark;
    /**
     * 按钮名称
     */
    public String buttonText;
}
