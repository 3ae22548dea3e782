/*
 * Holds Weibo SDK settings (app key, redirect URL, scope, share text) and per-instance auth info,
 * share handler and thumbnail bitmap.
 */
package com.alipay.android.shareassist.api;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboNativeApi {
    public static String appKey = "YOUR_WEIBO_APP_KEY";

    public static String redirectUrl = "https://share.example/";
    public static String scope = "";
    public static String shareText = "";
    public AuthInfo authInfo;
    public WbShareHandler shareHandler;
    public Bitmap thumbnail;

    /**
     * recycle bitmap
     */
    public final void recycleThumbnail() {
        if (thumbnail != null) {
            // Recycling frees the bitmap's pixel memory; nulling the field makes a second call a
            // no-op.
            thumbnail.recycle();
            thumbnail = null;
        }
    }
}
