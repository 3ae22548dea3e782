/*
 * Client-side wrapper over the backend RPC interfaces used by the launcher. Each public method
 * maps itself to a fixed action string and calls dispatchRpc, which hands a Runnable to the
 * inherited sendRpc. Inside it the request passes through buildBaseParams, the action picks one
 * RPC proxy method, the login state is checked against the response, and the result is logged. The
 * callback is invoked once per dispatch in every outcome, receiving the response or null.
 */
package com.snail.android.lucky.launcher.request;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.GoodsIndexListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ItemSearchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SheepSpeakRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SignInRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.GuessRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.MallRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.MessageRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.SearchRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.SheepFarmRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.UserSignRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

/*
 * com.snail.android.lucky.launcher.request
 * Description: 对接口的包装
 */
public class GoodsRpcService extends RpcServiceBiz {
    private static final String TAG = GoodsRpcService.class.getSimpleName();


    /**
     * The homeSignIn branch casts to SignInRequest, so the object buildBaseParams returns for this
     * request must be a SignInRequest. Otherwise the cast throws and the callback gets null.
     */
    public final void signIn(final BaseRequest request, final RpcCallBack callBack) {
        dispatchRpc("homeSignIn", request, callBack);
    }

    public final void itemSearch(final ItemSearchRequest request, final RpcCallBack callBack) {
        dispatchRpc("itemSearch", request, callBack);
    }

    //获取签到信息
    public final void signInListAndCategories(final BaseRequest request, final RpcCallBack callBack) {
        dispatchRpc("homeSignListAndCategories", request, callBack);
    }

    //猜你喜欢列表
    public final void guessIndex(final GuessIndexRequest request, final RpcCallBack callBack) {
        dispatchRpc("homeGuessIndex", request, callBack);
    }

    //商品信息列表
    public final void goodsList(final GoodsIndexListRequest request, final RpcCallBack callBack) {
        dispatchRpc("goodsList", request, callBack);
    }

    //消息列表
    public final void messageIndexList(final BaseRequest request, final RpcCallBack callBack) {
        dispatchRpc("messageIndexList", request, callBack);
    }

    //羊群沟通接口
    public final void sheepSpeak(final SheepSpeakRequest request, final RpcCallBack callBack) {
        dispatchRpc("sheepSpeak", request, callBack);
    }


    public final void dispatchRpc(final String action, final BaseRequest request, final RpcCallBack callback) {
        sendRpc(new Runnable() {
            public final void run() {
                // loginSuccess stays true only on the homeSignIn path or when no branch matches.
                // Every other branch clears it before calling its proxy, and the flag then goes to
                // isLoginStatusValid with the response.
                boolean loginSuccess = true;
                BaseRpcResponse baseResponse = null;
                try {
                    BaseRequest baseParams = buildBaseParams(request);
                    // Actions are matched ignoring case. An action with no branch here, for
                    // example "cart", calls no RPC, so baseResponse stays null and the callback
                    // receives null. "unreadCount" has a branch but no wrapper method, so it is
                    // reached only by calling dispatchRpc directly.
                    if ("goodsList".equalsIgnoreCase(action)) {
                        loginSuccess = false;
                        baseResponse = getRpcProxy(MallRpc.class).list((GoodsIndexListRequest) baseParams);
                    } else if ("homeSignListAndCategories".equalsIgnoreCase(action)) {
                        loginSuccess = false;
                        baseResponse = getRpcProxy(UserSignRpc.class).signInfoList(baseParams);
                    }else if ("homeGuessIndex".equalsIgnoreCase(action)) {
                        loginSuccess = false;
                        baseResponse = getRpcProxy(GuessRpc.class).index((GuessIndexRequest) baseParams);
                    }else if ("homeSignIn".equalsIgnoreCase(action)) {
                        baseResponse = getRpcProxy(UserSignRpc.class).signIn((SignInRequest) baseParams);
                    }else if ("itemSearch".equalsIgnoreCase(action)) {
                        loginSuccess = false;
                        baseResponse = getRpcProxy(SearchRpc.class).itemSearch((ItemSearchRequest) baseParams);
                    }else if ("unreadCount".equalsIgnoreCase(action)) {
                        loginSuccess = false;
                        baseResponse = getRpcProxy(MessageRpc.class).unreadCount(baseParams);
                    }else if ("messageIndexList".equalsIgnoreCase(action)) {
                        loginSuccess = false;
                        baseResponse = getRpcProxy(MessageRpc.class).newIndex(baseParams);
                    }else if("sheepSpeak".equalsIgnoreCase(action)){
                        loginSuccess = false;
                        baseResponse = getRpcProxy(SheepFarmRpc.class).speak((SheepSpeakRequest)baseParams);
                    }
                    // Reached only when the proxy call returned without throwing; its result is
                    // not used here.
                    isLoginStatusValid(loginSuccess, baseResponse);
                    LoggerFactory.getTraceLogger().info(TAG, action + ":" + JSON.toJSONString(baseResponse));
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, action + " rpc exp: ", e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, action + " exp: ", e);
                } finally {
                    // Runs on success and on every caught failure, so callers must accept a null
                    // response. A null callback is skipped.
                    if (null != callback) {
                        callback.onResult(baseResponse);
                    }
                }
            }
        });
    }
}
