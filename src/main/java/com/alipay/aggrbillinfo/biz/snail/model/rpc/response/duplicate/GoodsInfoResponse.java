package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryActivityRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupUserRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @描述: GoodsInfo response
 */
public class GoodsInfoResponse extends BaseRpcResponse {
    /**
     * Activity id
     */
    public String                         activityId;

    /**
     * Userid id
     */
    public String                         userId;
    /**
     * Status of the participants
     */
    public String                         userLotteryInfoStatus;

    /**
     * Time of the auction opens
     */
    public String                         openTimeStr;
    
    /**
     * Lottery code list
     */
    public List<LotteryCodeVo>            lotteryCodeVoList;

    /**
     * Lottery time
     */
    public String                         lotteryTime;
    /**
     * Prize
     */
    public IndexItemVo                    item;

    /**
     * Lucky code user activity record
     */
    public LotteryActivityRecordVo        lotteryRecord;

    /**
     * Lucky dog quantity 
     */
    public Long                           luckyDogCount;
    /**
     * Last lucky dogs
     * @see GoodsInfoResponse#userHandleVos
     */
    @Deprecated
    public List<UserHandleVo>             lastLuckyDogs;


    /**
     * List of guess you like
     */
    public List<IndexItemVo>              guessLikeList;

    /**
     * Group info list
     * @see GoodsInfoResponse#userHandleVos
     */
    @Deprecated
    public List<LotteryGroupUserRecordVo> groupRecords;

    /**
     * Rule image for welfare group
     */
    public String                         rulePic;

    /**
     * Bottom button left to buy alone text
     */
    public String                         leftButtonText;

    /**
     * Button right snap up the texts
     */
    public String                         rightButtonText;

    /**
     * Bottom buy separately the price of the
     */
    public String                         leftSubText;

    /**
     * Item detail type
     */
    public String                         ItemDetailType = "ALL";

    /**
     * Group name
     */
    public String                         groupName;

    /**
     * Group group bootstrap text
     */
    public String                         groupGuideText;

    /**
     * User joins to open
     */
    public List<UserHandleVo>             userHandleVos;

    /**
     * Whether to have snapped up
     */
    public boolean                        hasOwn         = true;

    /**
     * User show information
     */
    public UserShowInfoVo                 userShowInfoVo;

    /**
     * Winning rule url
     */
    public String                         ruleUrl;

    /**
     * Open rule url
     */
    public String                         openRuleUrl;

    /**
     * Toast text
     */
    public String                         toast;
}
