package com.alipay.mobile.nebulax.engine.common.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.mobile.nebula.util.H5Utils;

/** The engines' view of the app: its context and whether it is a debug build. */
public final class EngineEnv {

    private EngineEnv() {
    }

    public static Context getContext() {
        return H5Utils.getContext();
    }

    public static boolean isDebug() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
