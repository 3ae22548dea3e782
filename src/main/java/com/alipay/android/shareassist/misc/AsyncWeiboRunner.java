/*
 * Runs an HTTP request through HttpManager.openUrl on a new thread. The response string or the
 * exception is handed to the listener on that background thread, not on the caller's thread.
 */
package com.alipay.android.shareassist.misc;

import com.alipay.android.shareassist.api.WeiboApi;

/**
 * Runs a request on a background thread and reports to the listener.
 */

public class AsyncWeiboRunner {


    public static void executeAsync(
            final String url, final WeiboParameters params,
            final String httpMethod, final WeiboApi.RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String resp;
                    params.getValue("pic");
                    resp = HttpManager.openUrl(url, httpMethod, params);
                    // A null listener is allowed, and the result is then dropped.
                    if (listener != null) {
                        listener.onComplete(resp);
                    }
                } catch (Exception e) {
                    // Any exception, from the request or from the listener's onComplete, is routed
                    // to onException.
                    if (listener != null) listener.onException(e);
                }
            }
        }.start();
    }

}
