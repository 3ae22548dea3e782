/* Stand-in for the share service (mPaaS): listener of a share token. */
package com.alipay.mobile.common.share;

/** listener of a share token. */
public interface ShareTokenListener {
}
