/*
 * Holds one mood welfare entry: its copywriting text and a link.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm;

public class MoodWelfaretVo {

    public String moodWelfaretCopywriting;

    public String moodWelfaretUrl;
}
