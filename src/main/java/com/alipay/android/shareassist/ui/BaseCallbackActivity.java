package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

/**
 * Base of the transparent activities a share channel's client answers to. The share to run comes
 * in the Intent as "shareType" (the channel) and "shareContent"; the outcome goes to the share
 * service's action listener.
 */
public abstract class BaseCallbackActivity extends Activity {
    /** The channel of the share; defaultShareType until an Intent gives one. */
    protected int shareType;
    protected int defaultShareType;
    protected ShareContent shareContent;
    protected ShareService.ShareActionListener shareActionListener;

    /** Reads the Intent this activity was started with; false ends the activity. */
    protected abstract boolean handleIntent();

    /** Takes the share service's action listener (null without a service or listener). */
    protected void loadShareActionListener() {
        ShareService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(ShareService.class.getName());
        shareActionListener = service == null ? null : service.getShareActionListener();
    }

    /**
     * Reads "shareType" (default defaultShareType) and "shareContent" from the Intent; false when
     * there is no content.
     */
    protected boolean parseShareIntent(Intent intent) {
        shareType = intent.getIntExtra("shareType", defaultShareType);
        Object content = intent.getSerializableExtra("shareContent");
        shareContent = content instanceof ShareContent ? (ShareContent) content : null;
        return shareContent != null;
    }
}
