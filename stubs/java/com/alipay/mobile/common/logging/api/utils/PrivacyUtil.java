/* Stand-in for the mPaaS logging API's PrivacyUtil: the privacy-consent mode switch. */
package com.alipay.mobile.common.logging.api.utils;

/** Whether the framework runs in the newer privacy mode (work waits for the user's consent). */
public final class PrivacyUtil {
    /** On: the app asks for the user's consent before collecting device data. */
    public static boolean NEW_PRIVACY = true;

    private PrivacyUtil() {
    }
}
