/* Stand-in for the multimedia service API (mPaaS): a request to cache a file. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.BaseInfo;

/** Puts a local file into the transfer cache under its cloud id. */
public class APCacheReq extends BaseInfo {
    public String cloudId;
    public String srcPath;
    public String extra;
}
