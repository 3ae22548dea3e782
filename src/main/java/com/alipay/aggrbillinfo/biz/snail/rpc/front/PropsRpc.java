/*
 * Declares the props endpoints: using a card, listing card transfers, writing off a transferred
 * card, and opening or picking up a gift box. Each method maps one request to one response under
 * an @OperationType name and carries @SignCheck. No state or call order is defined here.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.PropsCardWriteOffRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PropsOpenGiftBoxRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PropsPickGiftBoxRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PropsUseCardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PropsUseCardTransListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsCardTransWriteOffResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsOpenGiftBoxResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsPickGiftBoxResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsUseCardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsUseCardTransListResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * The transfer-list and write-off operations sit under "props.op.card.", while card use sits under
 * "props.card.", so the names share no single prefix and each must be copied exactly. cardWriteOff
 * takes PropsCardWriteOffRequest but returns PropsCardTransWriteOffResponse.
 */
public interface PropsRpc {

    /**
     * 使用增益卡
     */
    @OperationType("alipay.mobile.aggrbillinfo.props.card.use")
    @SignCheck
    PropsUseCardResponse usePropsCard(PropsUseCardRequest propsUseCardRequest);

    /**
     * 增益卡转赠列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.props.op.card.trans.list")
    @SignCheck
    PropsUseCardTransListResponse transList(PropsUseCardTransListRequest propsUseCardTransRequest);


    /**
     * 增益卡转赠使用
     */
    @OperationType("alipay.mobile.aggrbillinfo.props.op.card.write.off")
    @SignCheck
    PropsCardTransWriteOffResponse cardWriteOff(PropsCardWriteOffRequest propsCardTransWriteOffRequest);

    /**
     * 打开礼包
     */

    @OperationType("alipay.mobile.aggrbillinfo.props.gift.box.open")
    @SignCheck
    PropsOpenGiftBoxResponse openGiftBox(PropsOpenGiftBoxRequest propsOpenGiftBoxRequest);

    /**
     * 拾取礼包
     */
    @OperationType("alipay.mobile.aggrbillinfo.props.gift.box.pick")
    @SignCheck
    PropsPickGiftBoxResponse pickGiftBox(PropsPickGiftBoxRequest propsPickGiftBoxRequest);
}
