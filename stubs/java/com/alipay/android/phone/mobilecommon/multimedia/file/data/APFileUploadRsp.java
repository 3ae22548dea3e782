/* Stand-in for the multimedia service API (mPaaS): outcome of an upload. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Outcome of an upload. */
public class APFileUploadRsp extends APFileRsp {
}
