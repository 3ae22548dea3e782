/* Stand-in for the QQ open SDK: an error reported to a listener. */
package com.tencent.tauth;

/** Code and message of a failed call. */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
