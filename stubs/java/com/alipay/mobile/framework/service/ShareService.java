/* Stand-in for the mPaaS share service type (its implementation is the app's ShareServiceImpl). */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ext.ExternalService;

/** Shares content to a channel and reports the outcome to its action listener. */
public abstract class ShareService extends ExternalService {
    /** Outcome of a share. */
    public interface ShareActionListener {
        void onComplete(int shareChannel);

        void onException(int shareChannel, ShareException e);
    }

    public abstract void initWeixin(String appId, String appSecret);

    public abstract void setShareActionListener(ShareActionListener listener);

    public abstract void silentShare(ShareContent content, int shareChannel, String appId);
}
