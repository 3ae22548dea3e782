/* Stand-in for the Weibo SDK's IWBAPI: register, share, and read the share result. */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * The share API, made by {@link WBAPIFactory#createWBAPI}. A share starts an activity for result;
 * the app passes the returned data to {@link #doResultIntent} from its onActivityResult.
 */
public interface IWBAPI {

    void registerApp(Context context, AuthInfo authInfo);

    /** Shares the message; the outcome comes back as an activity result. */
    void shareMessage(WeiboMultiMessage message, boolean clientOnly);

    /** Reads a share result out of activity-result data and reports it to the callback. */
    void doResultIntent(Intent data, WbShareCallback callback);
}
