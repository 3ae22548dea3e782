/* Stand-in for the multimedia service API (mPaaS): outcome of a download. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Outcome of a download. */
public class APFileDownloadRsp extends APFileRsp {
}
