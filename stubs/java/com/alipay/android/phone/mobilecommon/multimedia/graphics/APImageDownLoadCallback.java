/* Stand-in for the multimedia service (mPaaS): image load callback. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;

/**
 * Outcome of an image load.
 */
public interface APImageDownLoadCallback {
    void onSucc(APImageDownloadRsp rsp);

    void onProcess(String path, int progress);

    void onError(APImageDownloadRsp rsp, Exception e);
}
