package com.alipay.android.shareassist.api;

import com.alipay.android.shareassist.misc.AsyncWeiboRunner;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.WeiboParameters;

public class WeiboApi {

    public Oauth2AccessToken accessToken = null;

    /**
     * Receives the result of an asynchronous request.
     */
    public interface RequestListener {
        /**
         * Called with the response of a successful request.
         */
        public void onComplete(String jsonObject);

        /**
         * Called when the request fails.
         */
        public void onException(Exception e);
    }

    /**
     * accessToken must be set first or this throws NullPointerException. The token is added to
     * params, and the listener is then called on a background thread.
     */
    public final void request(String URL, WeiboParameters params, String httpMethod, RequestListener listener) {

        params.add("access_token", accessToken.token);

        AsyncWeiboRunner.executeAsync(URL, params, httpMethod, listener);
    }



}
