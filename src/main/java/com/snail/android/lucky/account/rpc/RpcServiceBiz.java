/*
 * Wraps each account backend call in one pattern. Base params are filled on the request in the
 * calling thread, then the RPC runs in a task given to AsyncTaskUtil with the RPC schedule type,
 * using a proxy from the inherited getRpcProxy. Every exception is logged under TAG and swallowed,
 * and the callback gets the typed response, or null if the call threw. Callers must treat a null
 * result as failure, since no error detail reaches them. The callback is invoked from inside the
 * scheduled task.
 */
package com.snail.android.lucky.account.rpc;

import com.alipay.aggrbillinfo.biz.snail.model.request.CancelAccountRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.CancelThirdRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.IdentifyingCodeRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LoginByPhoneRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.RdsRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdLoginRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdRegisterRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateUserRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.UserInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MyUserInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateUserInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.CancellationRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.ClientVersionRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.IdentifyingCodeRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.LoginRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.RegisterRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.SnailUserRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.common.model.DataUploadRequest;
import com.alipay.aggrbillinfo.common.model.StringRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;

public class RpcServiceBiz extends com.snail.android.lucky.base.api.rpc.RpcServiceBiz {

    /**
     * Tag passed to the trace logger for every failed call in this class.
     */
    public static final String TAG = RpcServiceBiz.class.getSimpleName();

    /**
     * Sends a DataUploadRequest through ClientVersionRpc; a single Throwable catch covers every
     * failure.
     */
    public void dataUpload(final DataUploadRequest request, final RpcCallBack callBack) {

        // Called before scheduling, so the request already carries the base params when the task
        // reads it.
        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Starting from null makes any thrown call deliver null to the callback.
                BaseRpcResponse response = null;
                try {
                    ClientVersionRpc rpc = getRpcProxy(ClientVersionRpc.class);
                    response = rpc.dataUpload(request);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);

    }

    /**
     * Phone login through LoginRpc; the LoginResponse, or null on failure, goes to the callback.
     */
    public void loginByPhone(final LoginByPhoneRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                LoginResponse response = null;
                try {
                    LoginRpc rpc = getRpcProxy(LoginRpc.class);
                    response = rpc.loginByPhone(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);

    }

    /**
     * Third-party account login through LoginRpc; same result handling as loginByPhone.
     */
    public void loginByThirdAccount(final ThirdLoginRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                LoginResponse response = null;
                try {
                    LoginRpc rpc = getRpcProxy(LoginRpc.class);
                    response = rpc.loginByThirdAccount(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

    /**
     * Account cancellation through CancellationRpc, reported as a BaseRpcResponse.
     */
    public void cancelAccount(final CancelAccountRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                BaseRpcResponse response = null;
                try {
                    CancellationRpc rpc = getRpcProxy(CancellationRpc.class);
                    response = rpc.cancelAccount(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

    /**
     * Registration through RegisterRpc, which answers with a LoginResponse like the login calls.
     */
    public void registerSnailUser(final ThirdRegisterRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                LoginResponse response = null;
                try {
                    RegisterRpc rpc = getRpcProxy(RegisterRpc.class);
                    response = rpc.registerSnailUser(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

    /**
     * Logout through LoginRpc; it takes a plain BaseRequest, since only base params are needed.
     */
    public void logout(final BaseRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                BaseRpcResponse response = null;
                try {
                    LoginRpc rpc = getRpcProxy(LoginRpc.class);
                    response = rpc.logout(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

    /**
     * Removes a third-party binding through SnailUserRpc; the result is a StringRpcResponse.
     */
    public void cancelThirdBind(final CancelThirdRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                StringRpcResponse response = null;
                try {
                    SnailUserRpc rpc = getRpcProxy(SnailUserRpc.class);
                    response = rpc.cancelThirdBind(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

    /**
     * Fetches the user profile through SnailUserRpc as a MyUserInfoResponse.
     */
    public void userInfo(final UserInfoRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                MyUserInfoResponse response = null;
                try {
                    SnailUserRpc rpc = getRpcProxy(SnailUserRpc.class);
                    response = rpc.userInfo(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }


    /**
     * Updates the user profile through SnailUserRpc and hands back an UpdateUserInfoResponse.
     */
    public void updateUserInfo(final UpdateUserRequest request, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                UpdateUserInfoResponse response = null;
                try {
                    SnailUserRpc rpc = getRpcProxy(SnailUserRpc.class);
                    response = rpc.updateUserInfo(request);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

    /**
     * Requests a verification code through IdentifyingCodeRpc. Only the IdentifyingCodeRequest
     * gets base params; the RdsRequest is sent as given, for example one built by
     * RpcRequestGenerator.rdsRequest with TYPE_LOGIN_BY_PHONE.
     */
    public void sendCode(final IdentifyingCodeRequest request, final RdsRequest rdsRequest, final RpcCallBack callBack) {

        buildBaseParams(request);
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                StringRpcResponse response = null;
                try {
                    IdentifyingCodeRpc rpc = getRpcProxy(IdentifyingCodeRpc.class);
                    // Both requests go in one call, so the RdsRequest must be built before
                    // sendCode is invoked.
                    response = rpc.sendCode(request, rdsRequest);
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                } finally {
                    if (null != callBack) {
                        callBack.onResult(response);
                    }
                }
            }
        }, TaskScheduleService.ScheduleType.RPC);
    }

}
