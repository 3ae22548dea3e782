/*
 * Connects the app's PushService contract to the MPPush library. initPush sets up and starts the
 * push client. bindPush and unbindPush attach or detach a user id and push token on a background
 * task and report the result through an optional Callback. reportThirdToken forwards a vendor
 * channel token the same way but has no callback. The lifecycle hooks keep no state.
 */
package com.snail.android.lucky.base.service.impl;

import alipay.yunpushcore.rpc.ResultPbPB;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.mps.adapter.api.MPPush;
import com.snail.android.lucky.base.api.service.PushService;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;

/**
 * @description: 消息推送服务
 */
public class PushServiceImpl extends PushService {

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public void initPush(Application application, Context context) {
        // setup gets the Application before init gets the Context; an exception from either is
        // printed and swallowed, so the caller is never told that initialisation failed.
        try {
            MPPush.setup(application);
            MPPush.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindPush(Application application, String uid, String pushToken, Callback callback) {
        // The bind runs inside the runnable handed to AsyncTaskUtil, so bindPush returns before
        // the outcome is known; the outcome reaches the caller only through callback, which may be
        // null.
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultPbPB result = MPPush.bind(application, uid, pushToken);
                    LoggerFactory.getTraceLogger().debug("PushServiceImpl", "bindPush: " + result);
                    if (null != callback) {
                        // Success needs both a non-null result and its success flag; for example a
                        // null result, or one with success false, ends in onFail.
                        if (null != result && result.success) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerFactory.getTraceLogger().error("PushServiceImpl", "bindPushError", e);
                    // A thrown exception is logged and also reported as onFail, so a caller
                    // waiting on the callback still gets an answer.
                    if (null != callback) {
                        callback.onFail();
                    }
                }
            }
        });
    }

    @Override
    public void unbindPush(final Application application, final String uid, final String pushToken, final Callback callback) {
        // Unlike bindPush, the scheduling call itself is wrapped here, so an exception while
        // submitting the task also ends in onFail; the unbind result is not logged.
        try {
            AsyncTaskUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ResultPbPB result = MPPush.unbind(application, uid, pushToken);
                        if (null != callback) {
                            if (null != result && result.success) {
                                callback.onSuccess();
                            } else {
                                callback.onFail();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerFactory.getTraceLogger().error("PushServiceImpl", "unbindPushError", e);
                        if (null != callback) {
                            callback.onFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFail();
            }
        }
    }

    @Override
    public void reportThirdToken(final Application application,
                                 final String actionId,
                                 final int platformType,
                                 final String thirdToken) {
        try {
            // No callback exists here: the result is only logged, and Throwable is caught inside
            // the task so errors as well as exceptions end up in the log.
            AsyncTaskUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ResultPbPB result = MPPush.report(application, actionId, platformType, thirdToken);
                        LoggerFactory.getTraceLogger().info("PushServiceImpl", "reportThirdToken: " + result);
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error("PushServiceImpl", "reportThirdToken failed!", e);
                    }
                }
            });
        } catch (Exception e) {
            // A failure to submit the task is logged without the exception object.
            LoggerFactory.getTraceLogger().error("PushServiceImpl", "reportThirdToken failed!");
        }
    }
}
