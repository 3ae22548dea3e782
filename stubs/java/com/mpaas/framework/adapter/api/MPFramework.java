/* Stand-in for the mPaaS framework adapter MPFramework: shortcuts to the framework context. */
package com.mpaas.framework.adapter.api;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;

/** Static access to the running framework. */
public final class MPFramework {
    private MPFramework() {
    }

    public static MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static <T> T getExternalService(String name) {
        return getMicroApplicationContext().findServiceByInterface(name);
    }

    /** Preference files the framework keeps when app data is cleared: the host's default preference file. */
    public static java.util.List<String> getSPWhiteList() {
        java.util.List<String> list = new java.util.ArrayList<>();
        list.add(SharedPreferenceUtil.getDefaultSharedPreferenceName(getApplicationContext()));
        return list;
    }

    /** Databases the framework keeps when app data is cleared: none. */
    public static java.util.List<String> getDBWhiteList() {
        return new java.util.ArrayList<>();
    }
}
