/*
 * Holds the process-wide vivo PushClient, built from the application context on the first
 * getInstance call. Later calls return the same instance whatever context they pass. isSupported
 * wraps the client's support check so that any Throwable counts as unsupported.
 */
package com.mpaas.push.external.vivo;

import android.content.Context;

import com.vivo.push.PushClient;

/**
 * Vivo推送初始化管理类
 * <p/>
 */
public final class VivoPushManager {

    private static VivoPushManager instance = null;

    /**
     * Package-private so VivoPushProxy can use the context and client directly.
     */
    Context context;
    PushClient pushClient;

    public static VivoPushManager getInstance(Context context) {
        // we don't handle null context here. Illegal context leads to exception.
        if (null == instance) {
            instance = new VivoPushManager(context);
        }
        return instance;
    }

    private VivoPushManager(Context context) {
        this.context = context.getApplicationContext();
        this.pushClient = PushClient.getInstance(this.context);
    }

    public final boolean isSupported() {
        boolean supported = false;
        try{
            supported = pushClient.isSupport();
        }catch (Throwable ignored){}
        return supported;
    }

}
