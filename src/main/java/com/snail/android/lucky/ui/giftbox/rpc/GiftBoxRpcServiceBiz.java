/*
 * Sends the two gift box requests, opening a box and using a props card, through one shared
 * dispatcher. Each public method passes a type key, the request and a callback. dispatchRpc wraps
 * the call in a Runnable handed to sendRpc. The Runnable fills in base parameters, picks the
 * matching PropsRpc method by key, logs the response and passes it to the callback.
 */
package com.snail.android.lucky.ui.giftbox.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.PropsOpenGiftBoxRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PropsUseCardRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.PropsRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public class GiftBoxRpcServiceBiz extends RpcServiceBiz {
    static final String LOG_TAG = GiftBoxRpcServiceBiz.class.getSimpleName();
    public static final String RPC_TYPE_USE_PROPS_CARD = "usePropsCard";

    public static final String RPC_TYPE_OPEN_GIFT_BOX = "openGiftBox";

    public void openGiftBox(PropsOpenGiftBoxRequest request, RpcCallBack rpcCallBack) {
        dispatchRpc(RPC_TYPE_OPEN_GIFT_BOX, request, rpcCallBack);
    }

    public void usePropsCard(PropsUseCardRequest request, RpcCallBack rpcCallBack) {
        dispatchRpc(RPC_TYPE_USE_PROPS_CARD, request, rpcCallBack);
    }

    /**
     * The callback receives the response in every case. On any exception, or on a type that
     * matches neither key, the response stays null, so callers must handle null.
     */
    private void dispatchRpc(final String rpcType, final BaseRequest request, final RpcCallBack rpcCallBack) {
        sendRpc(new Runnable() {

            @Override
            public void run() {
                BaseRpcResponse response = null;
                try {
                    buildBaseParams(request);
                    PropsRpc propsRpc;

                    // Keys are compared ignoring case. The request is cast to the class the chosen
                    // method takes, so a request of the wrong class is caught below as a
                    // ClassCastException and yields null.
                    if (RPC_TYPE_OPEN_GIFT_BOX.equalsIgnoreCase(rpcType)) {
                        propsRpc = getRpcProxy(PropsRpc.class, null);
                        response = propsRpc.openGiftBox((PropsOpenGiftBoxRequest) request);
                    } else if(RPC_TYPE_USE_PROPS_CARD.equalsIgnoreCase(rpcType)) {
                        propsRpc = getRpcProxy(PropsRpc.class, null);
                        response = propsRpc.usePropsCard((PropsUseCardRequest) request);
                    }

                    isLoginStatusValid(true, response);
                    LoggerFactory.getTraceLogger().info(LOG_TAG, rpcType + ":" + JSON.toJSONString(response));
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(LOG_TAG, rpcType + " rpc exp: ", e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(LOG_TAG, rpcType + " exp: ", e);
                } finally {
                    if (rpcCallBack != null) {
                        rpcCallBack.onResult(response);
                    }
                }
            }
        });
    }


}
