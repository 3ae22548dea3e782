/*
 * RPC response for the guess home page: activity start, end and open times, remaining seconds,
 * user handles, guess items, a rule URL, a popup and a status string whose values are listed on
 * the field.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessPopupVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;
import java.util.List;

public class GuessIndexResponse extends BaseRpcResponse {

   public Date gmtStart;

   public List<UserHandleVo> userHandleVoList;

   public Date gmtEnd;

   public Date gmtOpen;

   /**
    * Remaining time as a count of seconds rather than a Date, and null when not set.
    */
   public Long endSeconds;

   public String leaderboardSwitch;

   // warnMessage配置的兜底
   public String activityName;
   /**
    *  状态：
    *  营销活动查询失败："ACTIVITY_ERROR"
    *  未开奖："LUCKY_CODE_INIT"
    *  已开奖："LUCKY_CODE_BUILD"
    *  奖池金额查询失败"PRIZE_POOL_ERROR"
    *  预设中奖码弹窗："EXPECT_LUCKY_CODE_POP_MODE"
    *  降级"DOWNGRADE"
    *  预设数据："PRESET"
    *  无竞猜活动："NOT_GUESS_ACTIVITY"
    *  切区失败："SET_SCOPE_ERROR"
    *  封禁拦截："ON_BLOCKED_ERROR"
    */
   public String status;

   public List<GuessItemVo> guessItemList;

   public String guessRuleUrl;

   /**
    * Boxed Boolean, so it can be null as well as true or false.
    */
   public Boolean guessDownGrade;

   public String nextActivityStartTxt;

   /**
    * Last lucky code as text; null until set.
    */
   public String lastLuckyCode ;

   public GuessPopupVo guessPopup;
}
