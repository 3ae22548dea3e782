/* Stand-in for the multimedia service API (mPaaS): a decrypt request. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Decrypts a downloaded file: source, destination, key, cloud id and business. */
public class APDecryptReq {
    public String businessId;
    public String cloudId;
    public String sourceFilePath;
    public String destFilePath;
    public String fileKey;
}
