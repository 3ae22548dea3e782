package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

/**
 * Reports a share's outcome to the share service's action listener (set by the app through
 * ShareService.setShareActionListener); without a service or listener nothing is told.
 */
public final class CallBackUtils {
    private CallBackUtils() {
    }

    private static ShareService.ShareActionListener listener() {
        ShareService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(ShareService.class.getName());
        return service == null ? null : service.getShareActionListener();
    }

    public static void notifyShareComplete(int shareType) {
        ShareService.ShareActionListener listener = listener();
        if (listener != null) {
            listener.onComplete(shareType);
        }
    }

    /** The share failed with this code (1001 cancelled, 1002 auth failed, 1003 other). */
    public static void notifyShareException(int shareType, int errorCode) {
        ShareService.ShareActionListener listener = listener();
        if (listener != null) {
            listener.onException(shareType, new ShareException("share error " + errorCode, errorCode));
        }
    }
}
