package com.alipay.mobile.framework.service.impl;

/** Settings of the share service shared by the share channels. */
public final class ShareConstant {
    /** The app's name shown as the source of a share (ShareService.setAppName). */
    public static String APP_NAME = "";

    private ShareConstant() {
    }
}
