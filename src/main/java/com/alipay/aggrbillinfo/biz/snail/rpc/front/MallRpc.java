/*
 * Declares the mall endpoints: goods listing, order creation and payment, order queries, delivery
 * addresses and the convertCash exchange. Each method maps one request to one response under an
 * @OperationType name starting with "alipay.mobile.aggrbillinfo.mall." and carries @SignCheck.
 * Payment types are shared: orderAndPay and pay both return PayResponse, and orderConfirm and pay
 * both accept PayRequest, so changing either type affects several operations. list returns
 * SearchGoodsListResponse, the same type SearchRpc.itemSearch returns. provinceList takes a bare
 * BaseRequest with no extra fields, and addressList takes a BasePageRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.DiscountBuyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GoodsIndexListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.AddressAddRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.AddressChoiceRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.AddressChoiceResponse;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.AddressDelRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.AddressListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.CashConvertRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.CashConvertResponse;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.OrderInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.OrderInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.OrderListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.OrderListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.OrderPayRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.PayRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.PayResponse;
import com.alipay.aggrbillinfo.biz.snail.model.request.mall.ProvinceListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DiscountBuyResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName MallRpc
 * @Description 商城
 */
public interface MallRpc {
    /**
     * 商城列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.list")
    @SignCheck
    SearchGoodsListResponse list(GoodsIndexListRequest request);

    /**
     * @param request
     * @Description: 购买现金
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.orderpay")
    @SignCheck
    PayResponse orderAndPay(OrderPayRequest request);

    /**
     * @param request
     * @Description: 立即购买创建订单
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.confirmorder")
    @SignCheck
    BaseRpcResponse orderConfirm(PayRequest request);

    /**
     * @param request
     * @Description: 支付结果
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.pay")
    @SignCheck
    PayResponse pay(PayRequest request);

    /**
     * @param request
     * @Description: 订单详情
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.orderinfo")
    @SignCheck
    OrderInfoResponse orderInfo(OrderInfoRequest request);

    @OperationType("alipay.mobile.aggrbillinfo.mall.discountbuy")
    @SignCheck
    DiscountBuyResponse discountBuy(DiscountBuyRequest request);


    /**
     * 订单列表
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.orderlist")
    @SignCheck
    OrderListResponse orderList(OrderListRequest request);


    /**
     * 省列表
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.address.provincelist")
    @SignCheck
    ProvinceListResponse provinceList(BaseRequest request);


    /**
     * 地址修改，会覆盖
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.address.update")
    @SignCheck
    BaseRpcResponse addressUpdate(AddressAddRequest request);

    /**
     * 地址列表
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.address.list")
    @SignCheck
    AddressListResponse addressList(BasePageRequest request);

    /**
     * 选择地址
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.address.choice")
    @SignCheck
    AddressChoiceResponse addressChoice(AddressChoiceRequest request);

    /**
     * 删除地址
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.address.delete")
    @SignCheck
    BaseRpcResponse addressDelete(AddressDelRequest request);

    /**
     * 行使金兑换现金
     *
     * @param request
     */
    @OperationType("alipay.mobile.aggrbillinfo.mall.convertcash")
    @SignCheck
    CashConvertResponse convertCash(CashConvertRequest request);

}
