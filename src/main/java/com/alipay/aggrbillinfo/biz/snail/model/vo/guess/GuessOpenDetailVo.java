/*
 * Holds a guess draw's lucky code, its list of LuckyComputeDetailVo entries and the bet content
 * text; GuessPopupVo embeds one of these.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.guess;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LuckyComputeDetailVo;

import java.util.List;

public class GuessOpenDetailVo {
    /**
     * 幸运号码
     */
    public String luckyCode;

    /**
     * 抽奖计算说明
     */
    public List<LuckyComputeDetailVo> luckyComputeDetails;

    /**
     * 押注内容, 前端直接文字展示即可
     */
    public String guessContent;
}
