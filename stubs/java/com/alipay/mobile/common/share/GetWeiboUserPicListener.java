/* Stand-in for the share service (mPaaS): listener of a Weibo user picture look-up. */
package com.alipay.mobile.common.share;

/** listener of a Weibo user picture look-up. */
public interface GetWeiboUserPicListener {
}
