package com.alipay.apmobilesecuritysdk.secstore.bridge;

/**
 * Result of a native secure-store read or decryption: an error code (0 = ok) and the value.
 */
public class SecStoreResult {
    /** 0 when the call succeeded, otherwise the native error code. */
    public int errCode;
    /** The value read or decrypted; "" when the call failed. */
    public String value;
}
