package com.snail.android.lucky.base.api.utils;

/**
 * 广告错误日志：记为 exception 类型的行为日志
 */
public class AdErrorLogger {

    /**
     * @param statusCode 错误码
     * @param codeId 广告位
     * @param errorCode 广告 SDK 的错误码
     */
    public static void logEvent(String statusCode, String codeId, String errorCode) {
        L.e(statusCode, codeId, errorCode);
    }
}
