/*
 * Carries the data for one lottery activity view as public fields that a caller fills in and
 * returns over RPC, on top of whatever BaseRpcResponse holds. Most fields are strings or nested
 * view objects that stay null until set. Only hasOptional, ItemDetailType, hasGroup and hasOwn
 * start with values (false, "ALL", false, true), so a response built without touching them still
 * reports those values. Several list and count fields are marked @Deprecated, so new code that
 * reads or writes them draws compiler warnings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryActivityRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupUserRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryLuckyDogVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ParticipantVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Has no constructor or methods, and every field is public and mutable, so the producer must
 * assign each value it wants sent.
 */
public class LotteryInfoResponse extends BaseRpcResponse {

    /**
     * 活动id
     */
    public String              activityId;

    /**
     * A separate string from activityId. Nothing here links the two, so setting one leaves the
     * other unchanged.
     */
    public String              activityIdNew;

    /**
     * item vo
     */
    public ItemVo              item;

    public String              leftSubText;

    public String              leftButtonText;

    /**
     * 反馈链接 leftClickURL
     */
    public String              leftClickURL;

    public String              quotaUrl;

    /**
     * 用户展示信息
     */
    public UserShowInfoVo      userShowInfoVo;

    /**
     * blank/REGISTERED
     */
    public String              userLotteryInfoStatus;

    public String              openTimeStr;

    /**
     * 开奖时间
     */
    public String              lotteryTime;

    public String              userId;

    /**
     * A boxed Long, so null (unset) is distinct from a count of zero.
     */
    public Long                luckyDogCount;

    /**
     * 抽奖码列表
     */
    public List<LotteryCodeVo>          lotteryCodeVoList;

    /**
     * 零抽排行榜
     */
    @Deprecated
    public List<ParticipantVo>          participants;

    /**
     * 参与人数
     */
    @Deprecated
    public String                       partTotal;

    /**
     * 零抽中奖名单
     */
    @Deprecated
    public List<LotteryLuckyDogVo>      luckyDogs;

    /**
     * 6个礼包用户
     */
    public List<UserHandleVo>           userHandleVos;

    /**
     * 上期名单
     */
    @Deprecated
    public List<UserHandleVo>           lastLuckyDogs;

    /**
     * 已收藏人数
     */
    public String                       collectTotal;

    /**
     * A boxed Boolean, so null, true and false are three distinct states. The primitive flags
     * below default to false or true instead.
     */
    public Boolean                      collect;

    /**
     * The same three-state Boolean as collect, independent of it.
     */
    public Boolean                      participate;

    /**
     * 说明图片
     */
    public String                       rulePic;

    /**
     * 抽奖中奖信息
     */
    public LotteryActivityRecordVo      lotteryRecord;

    /**
     * 是否有选填码
     */
    public boolean                      hasOptional      = false;

    /**
     * A free-form string with no default and no listed values.
     */
    public String                       itemLotteryJudge;

    /**
     * 抽奖码提示
     */
    public String                       toast;

    /**
     * 小达人抽奖-小鱼活动没有分享 跳链接
     */
    public String                       lotteryUrl;

    /**
     * ALL, EXCHANGEABLE, NOT_EXCHANGEABLE
     */
    public String                       ItemDetailType   = "ALL";

    /**
     * 是否展示团打榜
     */
    public boolean                      hasGroup         = false;

    /**
     * 是否展示个人榜和查看活动榜
     */
    public boolean                      hasOwn           = true;

    /**
     * Deprecated like participants and luckyDogs. Its elements are group user records rather than
     * the user or participant views used by the other lists.
     */
    @Deprecated
    public List<LotteryGroupUserRecordVo> groupRecords;

    /**
     * 官方号商品的置灰提示语：置灰跳转
     */
    public String                       groupGuideText;

    /**
     * 打开活动完整规则
     */
    public String                       openRuleUrl;

    /**
     * 猜你喜欢列表
     */
    public List<IndexItemVo>            guessLikeList;
}
