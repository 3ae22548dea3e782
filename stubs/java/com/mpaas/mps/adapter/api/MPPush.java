/* Stand-in for the mPaaS push API (MPPush): no push server; init starts the phone maker's channel; bind/unbind/report succeed locally and are remembered in SharedPreferences. */
package com.mpaas.mps.adapter.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.pushsdk.v2.PushProxyFactory;

import alipay.yunpushcore.rpc.ResultPbPB;

/**
 * The push API. There is no push server or push channel here: {@link #init} starts nothing, so no
 * device token ever arrives; {@link #bind}, {@link #unbind} and {@link #report} answer at once
 * (they are blocking calls in the app's eyes) and keep what they were told in SharedPreferences.
 * A call with an empty user id or token fails with code {@link #CODE_INVALID_PARAM}.
 */
public final class MPPush {
    /** Code of a call made with an empty user id or token. */
    public static final String CODE_INVALID_PARAM = "3001";

    private static final String PREFS = "mppush_local";
    private static final String KEY_USER_ID = "bind_user_id";
    private static final String KEY_TOKEN = "bind_token";
    private static final String KEY_THIRD_PLATFORM = "third_platform";
    private static final String KEY_THIRD_TOKEN = "third_token";

    private static volatile Application application;

    private MPPush() {
    }

    /** Keeps the application. */
    public static void setup(Application app) {
        application = app;
    }

    /**
     * Starts the push channels: the phone maker's channel that PushProxyFactory picks for this
     * device registers (its token reaches the app's push service); the SDK's own channel has no
     * server here, so no device token of it will arrive.
     */
    public static void init(Context context) {
        if (application == null && context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        if (context != null) {
            PushProxyFactory.getProxy(context).init();
        }
    }

    /** Binds the user to the device token; remembered locally. */
    public static ResultPbPB bind(Context context, String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return new ResultPbPB(false, CODE_INVALID_PARAM, "empty user id or token");
        }
        prefs(context).edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token).commit();
        return new ResultPbPB(true, "100", "bound locally");
    }

    /** Removes the user's binding. */
    public static ResultPbPB unbind(Context context, String userId, String token) {
        if (TextUtils.isEmpty(userId)) {
            return new ResultPbPB(false, CODE_INVALID_PARAM, "empty user id");
        }
        prefs(context).edit().remove(KEY_USER_ID).remove(KEY_TOKEN).commit();
        return new ResultPbPB(true, "100", "unbound locally");
    }

    /** Reports the vendor channel token that goes with the device token; remembered locally. */
    public static ResultPbPB report(Context context, String token, int platformType, String thirdToken) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(thirdToken)) {
            return new ResultPbPB(false, CODE_INVALID_PARAM, "empty token");
        }
        prefs(context).edit().putInt(KEY_THIRD_PLATFORM, platformType).putString(KEY_THIRD_TOKEN, thirdToken).commit();
        return new ResultPbPB(true, "100", "reported locally");
    }

    /** The user id bound last and not unbound since, or null. */
    public static String getBoundUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : application;
        if (ctx == null) {
            throw new IllegalStateException("MPPush.setup was not called and no context was given");
        }
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
