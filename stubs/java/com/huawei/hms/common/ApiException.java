/* Stand-in for the Huawei mobile services SDK: a failed call. */
package com.huawei.hms.common;

/** A call to the Huawei services failed, with a status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
