package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.FocusLifeNoReminderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageBoxRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageConfigSwitchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageIndexShowStyleRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageReadRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PopUpReminderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageBoxResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageConfigResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageConfigSwitchResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageIndexShowStyleResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageNewIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageReadResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageUnReadCountResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PopUpIndexPageResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PopUpLifeNoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PopUpReminderResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageConfigRequest;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName MessageRpc
 **/
public interface MessageRpc {
    /**
     * 新首页
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.new.index")
    @SignCheck
    MessageNewIndexResponse newIndex(BaseRequest request);

    /**
     * 首页
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.index")
    @SignCheck
    MessageIndexResponse index(MessageIndexRequest request);


    /**
     * 消息盒子列表
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.boxList")
    @SignCheck
    MessageBoxResponse messageBoxList(MessageBoxRequest request);

    /**
     * 弹窗提醒页面
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.popup.remind.query")
    @SignCheck
    PopUpReminderResponse remindQuery(PopUpReminderRequest request);

    /**
     * 获取配置
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.config.index")
    @SignCheck
    MessageConfigResponse config(MessageConfigRequest request);

    /**
     * 配置切换
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.config.switches")
    @SignCheck
    MessageConfigSwitchResponse configSwitch(MessageConfigSwitchRequest request);

    /**
     * 未读消息数
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.unread.count")
    @SignCheck
    MessageUnReadCountResponse unreadCount(BaseRequest request);

    /**
     * 消息读取
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.read")
    @SignCheck
    MessageReadResponse read(MessageReadRequest request);

    /**
     * 展示文案
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.popup.alipay.showText")
    @SignCheck
    PopUpIndexPageResponse showText(PopUpReminderRequest request);

    /**
     * 首页展示风格
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.message.index.showStyle")
    @SignCheck
    MessageIndexShowStyleResponse indexShowStyle(MessageIndexShowStyleRequest request);

    /*****************************************************************************************************
     * **********************弹窗***********************************************************************
     *******************************************************************************************************/
    @OperationType("alipay.mobile.aggrbillinfo.popup.focus.lifeNo")
    @SignCheck
    PopUpLifeNoResponse focusLifeNo(FocusLifeNoReminderRequest request);
}
