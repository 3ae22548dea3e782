/*
 * Returns a popup rule and a focusLifeNo flag that stays false when the producer leaves it unset.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PopupReminderConfInfo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PopUpLifeNoResponse extends BaseRpcResponse {

    public boolean focusLifeNo =false;
    /**
     * 事件类型对应的引导规则实体类
     */
    public PopupReminderConfInfo popupReminderConfInfo;
}
