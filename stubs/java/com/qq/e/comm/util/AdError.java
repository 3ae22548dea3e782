/* Stand-in for the Tencent ad SDK's AdError: an error code and message given to ad listeners. */
package com.qq.e.comm.util;

/**
 * Why an ad request failed.
 */
public class AdError {
    /** Code the stand-in SDK reports for every request: no ad is available on this build. */
    public static final int CODE_NO_AD = 5004;
    /** Message that goes with {@link #CODE_NO_AD}. */
    public static final String MSG_NO_AD = "暂无广告";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
