package com.snail.android.lucky.base.api.service;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Push operations exposed as an external service; each one takes the Application as a parameter.
 */
public abstract class PushService extends ExternalService {
    /**
     * 初始化推送
     *
     * @param application
     * @param appCtx
     */
    public abstract void initPush(Application application, Context appCtx);

    /**
     * 绑定设备
     *
     * @param app
     * @param tag
     * @param token
     * @param callback
     */
    public abstract void bindPush(Application app, String tag, String token, PushService.Callback callback);

    /**
     * 解绑设备
     *
     * @param app
     * @param tag
     * @param token
     * @param callback
     */
    public abstract void unbindPush(Application app, String tag, String token, PushService.Callback callback);

    /**
     * 向第三方上报token
     *
     * @param app
     * @param userId
     * @param uidType
     * @param pushToken
     */
    public abstract void reportThirdToken(Application app, String userId, int uidType, String pushToken);

    /**
     * bindPush and unbindPush report their outcome through this: onSuccess or onFail.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }
}
