/* Stand-in for the share service (mPaaS): a share failure. */
package com.alipay.mobile.common.share;

/**
 * A failed or cancelled share, with a status code.
 */
public class ShareException extends RuntimeException {
    private final int statusCode;

    public ShareException(String message) {
        this(0, message);
    }

    public ShareException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
