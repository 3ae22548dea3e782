/* Stand-in for the xmedia service API: maps exceptions to error codes. */
package com.alipay.xmedia.serviceapi.except;

/** The error code of an exception. */
public interface APMExceptionParser {
    int parseException(Throwable e);
}
