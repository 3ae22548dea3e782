package com.alipay.pushsdk.push;

import android.content.Context;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alipay.pushsdk.util.PushPrefs;

/**
 * This app's push identity: the token the server gave it (kept in the push preferences) and the
 * app key and id from the manifest meta-data "mpaas.push.appKey" and "mpaas.push.appId".
 */
public class PushAppInfo {
    private static final String KEY_TOKEN = "AD_TOKEN";
    private final Context context;

    public PushAppInfo(Context context) {
        this.context = context;
    }

    public void setAppToken(String token) {
        PushPrefs.getInstance(context).putString(KEY_TOKEN, token);
    }

    /** The token, "" before the server sent one. */
    public String getAppToken() {
        String token = PushPrefs.getInstance(context).getString(KEY_TOKEN);
        return token == null ? "" : token;
    }

    /** "" when the manifest has no such meta-data. */
    public String getAppKey() {
        return metaData("mpaas.push.appKey");
    }

    public String getAppId() {
        return metaData("mpaas.push.appId");
    }

    private String metaData(String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
