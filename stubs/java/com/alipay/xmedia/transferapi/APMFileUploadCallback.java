/* Stand-in for the xmedia transfer API: upload callback. */
package com.alipay.xmedia.transferapi;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.xmedia.transferapi.data.APMDecryptRsp;
import com.alipay.xmedia.transferapi.data.APMFileDownloadRsp;
import com.alipay.xmedia.transferapi.data.APMFileUploadRsp;

/** Progress and outcome of an upload. */
public interface APMFileUploadCallback {
    void onUploadStart(APMultimediaTaskModel task);

    void onUploadProgress(APMultimediaTaskModel task, int progress, long current, long total);

    void onUploadFinished(APMultimediaTaskModel task, APMFileUploadRsp rsp);

    void onUploadError(APMultimediaTaskModel task, APMFileUploadRsp rsp);
}
