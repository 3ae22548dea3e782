/* Stand-in for the xmedia transfer API: decrypt callback. */
package com.alipay.xmedia.transferapi;

import com.alipay.xmedia.transferapi.data.APMDecryptRsp;
import com.alipay.xmedia.transferapi.data.APMFileDownloadRsp;
import com.alipay.xmedia.transferapi.data.APMFileUploadRsp;

/** Told when a decrypt ends. */
public interface APMDecryptCallback {
    void onDecryptFinish(APMDecryptRsp rsp);
}
