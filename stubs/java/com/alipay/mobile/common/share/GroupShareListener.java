/* Stand-in for the share service (mPaaS): shares content to a group. */
package com.alipay.mobile.common.share;

/** shares content to a group. */
public interface GroupShareListener {
    void shareMessage(ShareContent content);
}
