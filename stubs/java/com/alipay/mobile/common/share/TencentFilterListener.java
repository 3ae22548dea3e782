/* Stand-in for the share service (mPaaS): filter of Tencent shares. */
package com.alipay.mobile.common.share;

/** filter of Tencent shares. */
public interface TencentFilterListener {
}
