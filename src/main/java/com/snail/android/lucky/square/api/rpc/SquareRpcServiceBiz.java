/*
 * Sends square-feed and comment operations through ShareRpc, routing each call by a string key.
 * Each public method only names its key and forwards to dispatchRpc, which wraps the whole call in
 * a Runnable passed to the inherited sendRpc. Inside it, buildBaseParams completes the request,
 * which is then matched to one ShareRpc method, cast to that method's request type, checked with
 * isLoginStatusValid and logged as JSON. The callback, when given, is invoked once with the
 * response, or with null if the call failed before a response was assigned.
 */
package com.snail.android.lucky.square.api.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentDeleteRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentOperateRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentPullBlackRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentReportRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentTransRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentTransThumbUpRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareSquareRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareThumbUpRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.ShareRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public class SquareRpcServiceBiz extends RpcServiceBiz {
    /**
     * Simple class name, used as the tag for both trace logs written in dispatchRpc.
     */
    private static final String TAG = SquareRpcServiceBiz.class.getSimpleName();

    /**
     * Methods taking plain BaseRequest rely on the runtime cast in dispatchRpc. Passing the wrong
     * subtype reaches the callback as null rather than failing at compile time.
     */
    public void doSquareListRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("squareList", request, callBack);
    }
    public void doCommentTransListRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("commentTransList", request, callBack);
    }

    public void doCommentTransThumbUpRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("commentTransThumbUp", request, callBack);
    }

    public void doCommentListRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("commentList", request, callBack);
    }

    public void doCommentRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("comment", request, callBack);
    }

    public void doThumbUpRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("thumbUp", request, callBack);
    }


    /**
     * The admin and report methods declare the exact request subtype, so the compiler rules out a
     * mismatched request for those keys.
     */
    public void doAdminDeleteCommentTransRequest(ShareCommentDeleteRequest request, RpcCallBack callBack) {
        dispatchRpc("adminDeleteCommentTrans", request, callBack);
    }

    public void doAdminPullBlackUserCommentTransRequest(ShareCommentPullBlackRequest request, RpcCallBack callBack) {
        dispatchRpc("adminPullBlackUserCommentTrans", request, callBack);
    }

    public void doAdminCancelDeleteCommentTransRequest(ShareCommentOperateRequest request, RpcCallBack callBack) {
        dispatchRpc("adminCancelDeleteCommentTrans", request, callBack);
    }

    public void doAdminCancelPullBlackUserCommentTransRequest(ShareCommentPullBlackRequest request, RpcCallBack callBack) {
        dispatchRpc("adminCancelPullBlackUserCommentTrans", request, callBack);
    }

    public void doQueryReportTemplateListRequest(BaseRequest request, RpcCallBack callBack) {
        dispatchRpc("reportTemplateList", request, callBack);
    }

    public void doReportRequest(ShareCommentReportRequest request, RpcCallBack callBack) {
        dispatchRpc("report", request, callBack);
    }

    /**
     * rpcType must equal one of the keys below, ignoring case. An unrecognized key calls no
     * ShareRpc method and leaves data null, but the login check and the callback still run.
     */
    private void dispatchRpc(String rpcType, BaseRequest request, RpcCallBack rpcCallBack) {
        sendRpc(new Runnable() {
            @Override
            public void run() {
                BaseRpcResponse data = null;
                // Defaults to true. The branches for squareList, commentTransList, commentList,
                // adminDeleteCommentTrans and adminPullBlackUserCommentTrans set it to false
                // before it is passed to isLoginStatusValid.
                boolean isLogin = true;
                try {
                    // Each branch casts the object returned here to its method's request type. A
                    // mismatch throws ClassCastException, which the Throwable catch logs, leaving
                    // data null.
                    BaseRequest builtRequest = buildBaseParams(request);
                    if ("squareList".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).shareSquare((ShareSquareRequest) builtRequest);
                        isLogin = false;
                    } else if ("commentTransList".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).commentTrans((ShareCommentTransRequest) builtRequest);
                        isLogin = false;
                    } else if ("commentTransThumbUp".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).commentTransThumpUp((ShareCommentTransThumbUpRequest)builtRequest);
                    } else if ("commentList".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).commentList((ShareCommentListRequest) builtRequest);
                        isLogin = false;
                    } else if ("comment".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).comment((ShareCommentRequest) builtRequest);
                    } else if ("thumbUp".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).thumbUp((ShareThumbUpRequest) builtRequest);
                    } else if ("adminDeleteCommentTrans".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).commentTransDelete((ShareCommentDeleteRequest) builtRequest);
                        isLogin = false;
                    } else if ("adminPullBlackUserCommentTrans".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).commentTransPullBlack((ShareCommentPullBlackRequest) builtRequest);
                        isLogin = false;
                    } else if ("adminCancelDeleteCommentTrans".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).cancelCommentTransDel((ShareCommentOperateRequest) builtRequest);
                    } else if ("adminCancelPullBlackUserCommentTrans".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).cancelCommentTransPullBlack((ShareCommentPullBlackRequest) builtRequest);
                    } else if ("reportTemplateList".equalsIgnoreCase(rpcType)) {
                        // Only this call passes the built request without a cast.
                        data = getRpcProxy(ShareRpc.class).queryCommentReportTemplate(builtRequest);
                    } else if ("report".equalsIgnoreCase(rpcType)) {
                        data = getRpcProxy(ShareRpc.class).commentTransReport((ShareCommentReportRequest) builtRequest);
                    }
                    // Runs for every key, including when data is still null.
                    isLoginStatusValid(isLogin, data);
                    LoggerFactory.getTraceLogger().info(TAG, rpcType + ":" + JSON.toJSONString(data));
                } catch (RpcException e) {
                    // RpcException is logged separately from other failures. Neither kind is
                    // rethrown, so the callback below still runs.
                    LoggerFactory.getTraceLogger().error(TAG, rpcType + " rpc exp: ", e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, rpcType + " exp: ", e);
                } finally {
                    // The finally block gives one callback per run. If an exception comes after
                    // the RPC returned, for example from isLoginStatusValid or the JSON logging,
                    // data still holds that response.
                    if (rpcCallBack != null) {
                        rpcCallBack.onResult(data);
                    }
                }
            }
        });
    }
}
