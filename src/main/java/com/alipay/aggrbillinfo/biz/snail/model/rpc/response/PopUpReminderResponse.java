/*
 * Returns popup reminder settings: an A/B label that defaults to "A_LABEL", an on/off status
 * string, a switch type and the matching rule object. The last three stay null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PopupReminderConfInfo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PopUpReminderResponse extends BaseRpcResponse {
    /**
     * 标签 AB测使用
     */
    public String  abTestLabel         = "A_LABEL";

    /**
     * 引导开关 ON OFF
     */
    public String  remindStatus;

    /**
     * 开关业务类型
     */
    public String  switchBizType;

    /**
     * 事件类型对应的引导规则实体类
     */
    public PopupReminderConfInfo popupReminderConfInfo;
}
