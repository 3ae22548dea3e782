/*
 * Fetches a WeChat user's head image URL in two asynchronous steps. WeixinApiRequest$1 turns an
 * access-token response into a token and id, requestUserInfo sends them to the user-info endpoint,
 * and WeixinApiRequest$2 extracts the picture URL. Success and failure both end at the
 * GetWeixinUserPicListener.
 */
package com.alipay.android.shareassist.misc;

import android.text.TextUtils;

import com.alipay.mobile.common.share.GetWeixinUserPicListener;

public class WeixinApiRequest {

    public String accessToken = null;
    GetWeixinUserPicListener listener = null;

    public String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo";

    public WeixinApiRequest(String weixinAppId, GetWeixinUserPicListener listener) {
        this.accessToken = weixinAppId;
        this.listener = listener;

    }

    static void requestUserInfo(WeixinApiRequest request, String token, String openId) {
        // An empty token or id skips the network call and reports failure directly.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
            WeiboParameters params = new WeiboParameters();
            params.add("access_token", token);
            params.add("openid", openId);

            AsyncWeiboRunner.executeAsync(request.userInfoUrl, params, "GET", new WeixinApiRequest$2(request));
        } else {
            request.notifyFailure();
        }
    }

    public final void notifyFailure() {
        // Without a listener, the failure is dropped.
        if (listener != null) {
            listener.onFail();
        }
    }

}
