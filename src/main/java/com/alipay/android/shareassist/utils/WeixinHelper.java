package com.alipay.android.shareassist.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Shares a picture to WeChat through the system share Intent (no SDK): to a chat or to Moments,
 * with optional text.
 */
public class WeixinHelper {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private final Activity activity;

    public WeixinHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens WeChat's share screen for the picture; toFriends picks a chat, otherwise Moments.
     * False when WeChat is not there to take it.
     */
    public boolean shareByIntent(Uri imageUri, String extData, boolean toFriends) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WEIXIN_PACKAGE, toFriends
                ? "com.tencent.mm.ui.tools.ShareImgUI" : "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        if (!TextUtils.isEmpty(extData)) {
            intent.putExtra(Intent.EXTRA_TEXT, extData);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LoggerFactory.getTraceLogger().error("WeixinHelper", e);
            return false;
        }
    }
}
