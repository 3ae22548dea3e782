/*
 * RPC response for a guess activity's draw detail: activity identity, the draw rule text, results,
 * open and system times, a PRE_OPEN, POST_OPEN or OPEN_FAIL status, and participation, notice and
 * payout texts. Several fields are documented as empty strings until the draw has opened. hasOwn
 * starts as true, so a response that never sets it reports participation.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessOpenDetailVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;
import java.util.List;

public class GuessOpenDetailResponse extends BaseRpcResponse {

   /**
    * 营销活动id
    */
   public String activityId;

   /**
    * 营销活动名称
    */
   public String activityName;

   /**
    * 营销活动类型
    */
   public String activityType;

    /**
     * 自定义开奖规则
     * 例如：北京单双双人，以开奖号码第一位对应北京第一名和...共2个开奖项目相加计算应的结果来分配奖金
     */
   public String openCodeRuleStr;

   /**
    * 开奖结果
    * 当开奖状态不为0时，此字段无意义，为""
    */
   public List<GuessInfoVo> guessInfos;

    /**
     * 准确的开奖时间，Long和Date两个，Date可以用来计算倒计时
     */
    public Date openTime;
    /**
     * Sent with openTime so a countdown can be derived as openTime minus systemTime; for example,
     * Dates 120000 ms apart give two minutes.
     */
    public Date systemTime;

   /**
    * 开奖结果
    * PRE_OPEN 未开奖
    * POST_OPEN 已开奖
    * OPEN_FAIL 开奖失败
    */
   public String openDetailStatus;

   /**
    * 兜底开奖失败文案
    */
   public String openFailText;

   /**
    * 中间用到的String状态:无资格，0次扫码，灰球，彩球，全方位等
    * 如果PRE_OPEN和OPEN_FAIL， userPartStatus为“”
    */
   public String userPartStatus;

   /**
    * 中间用到的本期猜中次数
    * 如果PRE_OPEN和OPEN_FAIL，guessRightCount为“”
    */
   public String guessRightCount;

   /**
    * 中间用到的准确收款字段
    * 当活动没配收款公告，或者开奖状态不为1而2时，此字段无意义，为""
    */
   public String noticeContent;

    /**
     * 如果配置了型策活动id，则需要展示该活动的链接，点击跳转到该活动
     */
   public String noticeUrl;

    /**
     * 累计奖金
     */
    public String goldTotalWin;

    /**
     * 合计发放金额
     */
    public String grantTotalGold;

    /**
     * 是否当期参与，false为不参与，true为参与
     */
    public boolean hasOwn = true;

    /**
     * 悬浮窗开奖规则说明
     */
    public String openRuleUrl;

    /**
     * Further draw detail as a value object, null until set.
     */
    public GuessOpenDetailVo guessDetail;
}
