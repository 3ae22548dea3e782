/* Stand-in for the Weibo SDK's UiError: an error code and message given to share callbacks. */
package com.sina.weibo.sdk.common;

/**
 * Why a share failed.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
