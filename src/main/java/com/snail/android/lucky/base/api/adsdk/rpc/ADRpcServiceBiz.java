/*
 * Sends an ad reward report through the AdsenseReportRpc proxy inside a task handed to sendRpc,
 * then hands the response to the caller's callback, or null when building or sending the request
 * failed.
 */
package com.snail.android.lucky.base.api.adsdk.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.AdsenseExcitationReportRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.AdsenseReportRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public class ADRpcServiceBiz extends RpcServiceBiz {


    /**
     * Tag for every trace log line written by the report task.
     */
    static final String logTag2 = ADRpcServiceBiz.class.getSimpleName();

    public void doRewardReport(final AdsenseExcitationReportRequest request, final RpcCallBack rpcCallBack) {
        /**异步远程RPC调用执行业务**/
        sendRpc(new Runnable() {
            @Override
            public void run() {
                final String rpcType = "adRewardReport";
                boolean needCheckLogin = true;
                // Stays null if building the request or the call throws, so the callback then
                // receives null instead of a response.
                BaseRpcResponse resp = null;
                try {
                    try {
                        /** 构造RPC请求的参数, 获取RPC代理 **/
                        BaseRequest mBaseRequest = buildBaseParams(request);

                        /** 执行RPC请求 **/
                        if ("adRewardReport".equalsIgnoreCase(rpcType)) {
                            // Cleared before the report call, so isLoginStatusValid is always
                            // given false for this request type.
                            needCheckLogin = false;
                            resp = getRpcProxy(AdsenseReportRpc.class).excitationReport((AdsenseExcitationReportRequest) mBaseRequest);
                        }

                        /** 检查rpc返回的登录状态**/
                        isLoginStatusValid(needCheckLogin, resp);
                        LoggerFactory.getTraceLogger().info(logTag2, rpcType + ":" + JSON.toJSONString(resp));
                    } catch (RpcException ce) {
                        LoggerFactory.getTraceLogger().error(logTag2, rpcType + " rpc exp: ", ce);
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error(logTag2, rpcType + " exp: ", e);
                    }
                } finally {
                    /** rpc执行回调 **/
                    if (rpcCallBack != null) {
                        rpcCallBack.onResult(resp);
                    }
                }
            }
        });
    }

}
