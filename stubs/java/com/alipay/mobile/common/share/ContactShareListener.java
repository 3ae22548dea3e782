/* Stand-in for the share service (mPaaS): shares content to a contact by SMS. */
package com.alipay.mobile.common.share;

/** shares content to a contact by SMS. */
public interface ContactShareListener {
    void shareSMS(ShareContent content);
}
