/*
 * Holds a mood prompt: a main title and link, labels for the jump and ignore buttons, and a list
 * of welfare entries.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm;

import java.util.List;

public class MoodPromptInfoVo {
    public String mainTitle;

    public String mainUrl;

    public String jumpButtonTitle;

    public String ignoreButtonTitle;

    public List<MoodWelfaretVo> moodWelfaretList;
}
