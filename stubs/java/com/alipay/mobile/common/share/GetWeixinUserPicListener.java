/* Stand-in for the share service (mPaaS): listener of a Weixin user picture look-up. */
package com.alipay.mobile.common.share;

/** listener of a Weixin user picture look-up. */
public interface GetWeixinUserPicListener {
    void onSuccess(String url);

    void onFail();
}
