/*
 * Handles the access-token response. It parses the body into an Oauth2AccessToken and passes its
 * token and uid to requestUserInfo; a network error or parse failure reports failure on the owning
 * request instead.
 */
package com.alipay.android.shareassist.misc;

import com.alipay.android.shareassist.api.WeiboApi;

public final class WeixinApiRequest$1 implements WeiboApi.RequestListener {
    final WeixinApiRequest request;

    public WeixinApiRequest$1(WeixinApiRequest request) {
        this.request = request;
    }

    @Override
    public final void onException(Exception e) {
        this.request.notifyFailure();
    }

    @Override
    public final void onComplete(String response) {
        try {

            Oauth2AccessToken accessToken = new Oauth2AccessToken(response);
            String upToken = accessToken.token;
            String uid = accessToken.uid;
            WeixinApiRequest.requestUserInfo(this.request, upToken, uid);

        } catch (Exception e) {
            this.request.notifyFailure();
        }
    }
}
