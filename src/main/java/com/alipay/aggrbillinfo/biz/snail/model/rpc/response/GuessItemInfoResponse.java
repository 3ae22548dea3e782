/*
 * RPC response describing one guess item: its status, timing as Dates plus a start value in
 * seconds, image and lucky-code rules, free-bet fields, the user's prize quota, and lists of bets,
 * options, marquee comments and per-level prizes. hasFreeBet defaults to false, and the boxed Long
 * fields stay null until filled.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessItemCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessPrizeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;
import java.util.List;

public class GuessItemInfoResponse extends BaseRpcResponse {
    /**
     *  状态：
     *  1. 初始化
     *  2. 预热中
     *  3. 预售中
     *  4. 预售结束
     *  5.售罄
     *  6.已开奖
     *
     */
    public String status;

    /**
     * 竞猜item名称
     */
    public String desc;

    /**
     * 唯一码
     */
    public String codeId;

    /**
     * 开始时间
     */
    public Date gmtStart;

   /**
    * 开始时间 秒
    */
    public Long startSeconds;

    /**
    * 结束时间
    */
    public Date gmtEnd;

    /**
     * 开奖时间
     */
    public Date gmtOpen;


    /**
     * 主图
     */
    public String mainImgUrl;

    /**
     * 可中奖幸运码生成规则
     */
    public String guessLuckyCodeGenRule;

    /**
     * 周期或者期数
     */
    public  String itemPeriodName;

    /** 云奖券红包*/
    public Long freeBetGold;

    /** 降级免单*/
    public Boolean hasFreeBet = false;

    /**
     * Nullable Long that sits next to the free-bet fields.
     */
    public Long userPrizeQuota;

    /**
     * 总获奖数
     */
    public String prizeTotalTxt;

    /**
     * 投注列表
     */
    public List<GuessTransVo> guessTransList;

    /**
     * 投注项列表
     */
    public List<GuessVo> guessList;

    /**
     * 跑马灯
     */
    public List<GuessItemCommentTransVo> commentTransList;

    /**
     * 该活动下每个等级的奖品
     */
    public List<GuessPrizeVo> guessPrizeList;

    /**
     * 幸运码竞猜类型
     */
    public String itemType;


}
