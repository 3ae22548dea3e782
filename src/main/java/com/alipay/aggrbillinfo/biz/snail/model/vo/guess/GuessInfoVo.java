/*
 * Describes one guess: the item and guess types with their display texts, a status, and the stake
 * and winnings as strings, inheriting from the project's ToString base.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.guess;

import com.alipay.aggrbillinfo.common.model.ToString;

public class GuessInfoVo extends ToString {

    /**
     * 竞猜商品类型
     */
    public String itemType;

    /**
     * 竞猜状态
     */
    public String guessStatus;

    // 商品类型说明文字
    public String itemTypeText;

    // 竞猜类型说明文字
    public String guessTypeText;

    /**
     * 竞猜类型
     */
    public String guessType;

    /**
     * 押注金币
     */
    public String guessGold;

    /**
     * 赢得金币
     */
    public String goldWin;
}
