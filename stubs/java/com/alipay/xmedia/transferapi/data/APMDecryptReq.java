/* Stand-in for the xmedia transfer API: a decrypt request. */
package com.alipay.xmedia.transferapi.data;

/** Decrypts a downloaded file: source, destination, key, cloud id and business. */
public class APMDecryptReq {
    public String businessId;
    public String cloudId;
    public String sourceFilePath;
    public String destFilePath;
    public String fileKey;
}
