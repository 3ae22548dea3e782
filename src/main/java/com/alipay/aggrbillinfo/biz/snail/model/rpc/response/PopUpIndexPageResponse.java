/*
 * Returns the popup rule for an event plus needFiveStarFlag. The flag starts false, so the
 * producer must set it to true to ask for the rating prompt.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PopupReminderConfInfo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PopUpIndexPageResponse extends BaseRpcResponse {
    /**
     * 事件类型对应的引导规则实体类
     */
    public PopupReminderConfInfo popupReminderConfInfo;
    /**
     * 无论活动号点赞关注，是否需要五星好评 true需要 false 不需要
     */
    public boolean needFiveStarFlag = false;
}
