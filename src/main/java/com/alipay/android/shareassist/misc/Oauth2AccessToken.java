package com.alipay.android.shareassist.misc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An OAuth 2 access token: the token, when it expires (epoch millis), the refresh token and the
 * user's id.
 */
public class Oauth2AccessToken implements Serializable {
    private static final long serialVersionUID = 1L;

    public String token = "";
    public long expiresTime;
    public String refreshToken = "";
    public String uid = "";

    public Oauth2AccessToken() {
    }

    /**
     * Reads a token response: "access_token", "expires_in" (seconds from now), "refresh_token" and
     * the user id as "uid" (or "openid").
     */
    public Oauth2AccessToken(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        token = object.optString("access_token");
        long expiresIn = object.optLong("expires_in");
        expiresTime = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0;
        refreshToken = object.optString("refresh_token");
        uid = object.has("uid") ? object.optString("uid") : object.optString("openid");
    }

    /** True when there is a token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }
}
