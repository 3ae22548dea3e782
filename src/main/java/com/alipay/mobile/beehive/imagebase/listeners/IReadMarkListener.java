package com.alipay.mobile.beehive.imagebase.listeners;

/**
 * Result of reading a hidden mark: the token bytes and the match threshold, or an error code
 * (-100 bad parameter, -101 exception, -102 empty result, else the security component's code).
 */
public interface IReadMarkListener {
    void onSuccess(byte[] token, Float threshold, Object extra);

    void onFailed(int code, String msg, Object extra);
}
