/*
 * Singleton Huawei push proxy: the constructor points the AGConnect config at a bundled asset
 * file. init starts BridgeActivity, which runs a TokenFetcher on this proxy's executor.
 * processMessage turns a notification intent into NotifierInfo, and getType tags results as
 * HUAWEI.
 */
package com.mpaas.push.external.hms5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HmsPushProxy implements IExternalPushProxy {

    private static final String TAG = "mHMS.HmsPushProxy";

    @SuppressLint("StaticFieldLeak")
    private static HmsPushProxy sInstance;

    /**
     * A single thread runs token fetches one at a time, in the order they are submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;

    /**
     * The first context passed is kept for the life of the process; contexts in later calls are
     * only checked for null.
     */
    public static HmsPushProxy getInstance(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        if(sInstance == null) {
            sInstance = new HmsPushProxy(context);
        }
        return sInstance;
    }

    private HmsPushProxy(Context context) {
        this.context = context;
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(this.context);
        // The config is read from the asset when needed; if opening it throws IOException, a
        // warning is logged and null is returned.
        config.overlayWith(new LazyInputStream(context) {
            @Override
            public final InputStream get(Context context) {
                InputStream in = null;
                try {
                    in = context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    LogUtil.w(TAG, "error in opening config file");
                }
                return in;
            }
        });

        LogUtil.d(TAG, "HmsPushProxy is created.");

    }

    @Override
    public final void init() {
        LogUtil.d(TAG, "start fetching token...");
        Intent i = new Intent(context, BridgeActivity.class);
        // NEW_TASK is needed because the stored context may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public final NotifierInfo processMessage(Intent intent) {
        NotifierInfo info = null;
        if (intent != null && intent.getExtras() != null) {
            // A missing key gives "" to NotifierInfo.create; a null intent or one without extras
            // returns null without parsing.
            String message = intent.getExtras().getString("com_huawei_push", "");
            LogUtil.d(TAG, "nc router handle" + message);
            info = NotifierInfo.create(message);
        }
        return info;
    }

    @Override
    public final PushOsType getType() {
        return PushOsType.HUAWEI;
    }


}
