/* Stand-in for the Weibo SDK's WbShareHandler (older share API): there is no Weibo client here. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Shares a message through the Weibo client, whose answer comes back to the sharing Activity's
 * class as an Intent with "_weibo_resp_errcode" (0 ok, 1 cancelled, 2 failed) and
 * "_weibo_resp_errstr". No Weibo client exists here: every share is answered with 2.
 */
public class WbShareHandler {
    public static final int ERR_FAILED = 2;
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** Layout shown while the client starts; no client starts here, so it is not kept. */
    public void setProgressId(int layoutId) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent answer = new Intent(activity, activity.getClass());
        answer.putExtra("_weibo_resp_errcode", ERR_FAILED);
        answer.putExtra("_weibo_resp_errstr", "Weibo client not installed");
        activity.startActivity(answer);
    }
}
