/*
 * Implements the RpcRequestApi calls for the lottery page. Each method fills the matching request
 * object from its arguments and hands it, with a type key, to a new PlaybizRpcService. That
 * service passes the response to the given callback, or null if the RPC threw. No method here
 * reads the view field; it is stored for callbacks such as LotteryPresenter$1 that read it.
 */
package com.snail.android.lucky.playbiz.presenter;

import com.alipay.aggrbillinfo.biz.snail.model.request.DiscountBuyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.DuplicateActivityAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.quota.UserGoldRequest;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;
import com.snail.android.lucky.playbiz.ui.callback.RpcRequestApi;

public final class LotteryPresenter implements RpcRequestApi {
    public LotteryPageView view;
    public LotteryPresenter(LotteryPageView view) {
        this.view = view;
    }
    // 领奖
    @Override
    public final void fetchInfo(String recordId, RpcServiceBiz.RpcCallBack callback)
    {
        LotteryAwardRequest request = new LotteryAwardRequest();
        request.lotteryRecordId = recordId;
        PlaybizRpcService service = new PlaybizRpcService();
        service.sendRequest("award", request, callback);
    }

    @Override
    public final void fetchInfo(String lotteryId, String money, RpcServiceBiz.RpcCallBack callback)
    {
        // Sends lotteryId, with money as discountPrice, to the discountBuy key; money passes
        // through as the given string, unparsed.
        DiscountBuyRequest request = new DiscountBuyRequest();
        request.lotteryId = lotteryId;
        request.discountPrice = money;
        PlaybizRpcService service = new PlaybizRpcService();
        service.sendRequest("discountBuy", request, callback);
    }

    @Override
    public final void fetchResult(String recordId, RpcServiceBiz.RpcCallBack callback)
    {
        // Takes the same record id as the award overload, but uses the duplicateAward key, so it
        // reaches the duplicate-activity award RPC instead.
        DuplicateActivityAwardRequest request = new DuplicateActivityAwardRequest();
        request.lotteryRecordId = recordId;
        PlaybizRpcService service = new PlaybizRpcService();
        service.sendRequest("duplicateAward", request, callback);
    }

    @Override
    public final void fetchInfo(RpcServiceBiz.RpcCallBack callback)
    {
        // newUserGoldNum takes a plain BaseRequest, so no subclass fields are set here.
        BaseRequest request = new BaseRequest();
        PlaybizRpcService service = new PlaybizRpcService();
        service.sendRequest("newUserGoldNum", request, callback);
    }

    @Override
    public final void fetchResult(RpcServiceBiz.RpcCallBack callback)
    {
        // The UserGoldRequest is sent with no fields set.
        UserGoldRequest request = new UserGoldRequest();
        PlaybizRpcService service = new PlaybizRpcService();
        service.sendRequest("newUserReceiveGold", request, callback);
    }
}
