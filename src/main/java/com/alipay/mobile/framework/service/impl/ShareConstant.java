package com.alipay.mobile.framework.service.impl;

/**
 * Values the share service keeps for the share channels. APP_NAME is the app name that
 * setAppName stores and the Laiwang share shows as its source.
 */
public final class ShareConstant {
    public static String APP_NAME = "";

    private ShareConstant() {
    }
}
