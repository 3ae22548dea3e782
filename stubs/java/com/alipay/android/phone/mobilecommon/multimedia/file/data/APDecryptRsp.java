/* Stand-in for the multimedia service API (mPaaS): a decrypt result. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Result of a decrypt: 0 done, anything else failed. */
public class APDecryptRsp {
    public APDecryptReq req;
    public int result;
}
