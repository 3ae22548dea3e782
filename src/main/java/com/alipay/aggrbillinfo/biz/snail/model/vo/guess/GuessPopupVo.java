/*
 * Groups a guess activity's id, name and content with its GuessOpenDetailVo, the total gold won,
 * the participation status and a list of GuessInfoVo entries.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.guess;

import java.util.List;

public class GuessPopupVo {

    public String activityId;
    public String activityName;
    public String activityContent;

    public GuessOpenDetailVo guessDetail;

    /**
     * 金币收益
     */
    public String goldTotalWin;

    /**
     * 用户参与状态
     */
    public String userPartStatus;

    public List<GuessInfoVo> guessInfos;
}
