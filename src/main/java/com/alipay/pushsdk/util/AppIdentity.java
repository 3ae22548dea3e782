package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alipay.pushsdk.util.log.LogUtil;

import java.util.UUID;

/**
 * Who this app is to the push server: its package, version and a client id made once per install
 * and kept in the push preferences.
 */
public final class AppIdentity {
    private static final String KEY_CLIENT_ID = "CLIENT_ID";
    private static AppIdentity instance;

    private final Context context;
    public final String packageName;
    public final String clientId;

    private AppIdentity(Context context) {
        this.context = context.getApplicationContext();
        this.packageName = this.context.getPackageName();
        PushPrefs prefs = PushPrefs.getInstance(this.context);
        String id = prefs.getString(KEY_CLIENT_ID);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.putString(KEY_CLIENT_ID, id);
        }
        this.clientId = id;
    }

    public static synchronized AppIdentity getInstance(Context context) {
        if (instance == null) {
            instance = new AppIdentity(context);
        }
        return instance;
    }

    /** The app's version name, "" when it cannot be read. */
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtil.printErr(e);
            return "";
        }
    }
}
