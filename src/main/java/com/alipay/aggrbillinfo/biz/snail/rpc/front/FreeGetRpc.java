package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetAssistRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetInviteRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetOrderInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetOrderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetRedRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.free.FreeGetTransRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetAssistResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetDetailResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetDiscountInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetInviteResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetItemPageResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetOrderInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetOrderListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetOrderResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetTransResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 0元领
 */
public interface FreeGetRpc {

    /**
     * 首页
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.index")
    @SignCheck
    FreeGetIndexResponse index(BaseRequest request);

    /**
     * 拆红包关系链获取
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.invite")
    @SignCheck
    FreeGetInviteResponse invite(FreeGetInviteRequest request);

    /**
     * 协助拆红包
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.assist")
    @SignCheck
    FreeGetAssistResponse assist(FreeGetAssistRequest request);

    /**
     * 拆红包
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.red")
    @SignCheck
    FreeGetDiscountInfoResponse openRed(FreeGetRedRequest request);

    /**
     * 满减商品列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.item.page")
    @SignCheck
    FreeGetItemPageResponse itemPage(BasePageRequest request);

    /**
     * 下单
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.order")
    @SignCheck
    FreeGetOrderResponse createOrder(FreeGetOrderRequest request);

    /**
     * 0元领详情
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.orderinfo")
    @SignCheck
    FreeGetOrderInfoResponse orderInfo(FreeGetOrderInfoRequest request);

    /**
     * 红包金额流转展示
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.trans.list")
    @SignCheck
    FreeGetTransResponse transList(FreeGetTransRequest request);

    /**
     * 我的0元领记录
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.record.list")
    @SignCheck
    FreeGetOrderListResponse recordList(BasePageRequest request);

    /**
     * 0元领记录详情
     */
    @OperationType("alipay.mobile.aggrbillinfo.freeget.record.detail")
    @SignCheck
    FreeGetDetailResponse recordDetail(FreeGetDetailRequest request);
}
