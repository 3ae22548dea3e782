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

    /** A failure with no message and code 0. */
    public ShareException() {
        this(0, null);
    }

    public ShareException(String message, int statusCode) {
        this(statusCode, message);
    }

    /** A failure caused by the exception, code 0. */
    public ShareException(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }

    public ShareException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
