/*
 * Holds Qzone share state: a shared Tencent instance and app ID, plus a per-instance context and
 * QzoneShare, which releaseShare clears after each share result.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;

import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

public class QZoneShare {
    public static Tencent tencent;
    public static String appId = "YOUR_QQ_APP_ID";
    public Context context;
    public QzoneShare qzoneShare;

    static void releaseShare(QZoneShare share) {
        if (share.qzoneShare != null) {
            share.qzoneShare = null;
        }
    }
}
