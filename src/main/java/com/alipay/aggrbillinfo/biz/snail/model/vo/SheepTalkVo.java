/*
 * Holds one prompt entry with its type, title, action text, prompt text, link and a string
 * extInfo.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 喂羊布谷鸟
 */
public class SheepTalkVo {
    public String extInfo;
    public String type;
    /**
     * This is a primitive boolean set to true, so the entry is on by default and can never be
     * null.
     */
    public boolean switchStatus = true;
    public String title;
    public String actionTxt;
    public String prompt;
    public String url;
}
