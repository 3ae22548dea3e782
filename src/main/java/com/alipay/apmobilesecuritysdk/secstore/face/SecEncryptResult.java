package com.alipay.apmobilesecuritysdk.secstore.face;

/**
 * Result of SecStore.safeEncryptLocal / safeDecryptLocal.
 */
public class SecEncryptResult {
    /** SecStore.SEC_STORE_OK or one of the SecStore.SEC_STORE_* error codes. */
    public int errCode;
    /** The detailed code: the native result, or the SecStore code of the path taken (e.g. degrade). */
    public int errCodeDetail;
    /** The encrypted or decrypted value; "" on failure. */
    public String value;
}
