/*
 * Starts activities for outside links. openUrl wraps a URL in a browsable VIEW intent, and
 * openIntentUri parses an intent-scheme URI. Both clear the component and selector, add the
 * browsable category and start the activity in a new task.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

public final class IntentLauncher {

    /**
     * 通过标准浏览器打开url
     */
    public static boolean openUrl(String url, Context context) {
        // Returns true whenever url is non-empty and context is non-null, even if startActivity
        // threw and the exception was caught; false only for empty input or a null context.
        boolean hasOpen = false;
        if (!TextUtils.isEmpty(url) && context != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With component and selector cleared, only action, data and category decide which
                // activity handles the link.
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasOpen = true;
        }
        return hasOpen;
    }

    /**
     * 解析URI数据,并打开
     */
    public static boolean openIntentUri(String uri, Context context) {
        // Only URISyntaxException is caught here, so any exception from startActivity reaches the
        // caller; otherwise the result follows the same rule as openUrl.
        boolean hasOpen = false;
        if (!TextUtils.isEmpty(uri) && context != null) {
            try {
                Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);

                // setFlags replaces any flags carried by the parsed URI with
                // FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            hasOpen = true;
        }
        return hasOpen;
    }
}
