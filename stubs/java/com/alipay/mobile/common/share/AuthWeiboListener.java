/* Stand-in for the share service (mPaaS): listener of a Weibo authorisation. */
package com.alipay.mobile.common.share;

/** listener of a Weibo authorisation. */
public interface AuthWeiboListener {
}
