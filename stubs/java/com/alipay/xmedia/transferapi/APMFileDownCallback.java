/* Stand-in for the xmedia transfer API: download callback. */
package com.alipay.xmedia.transferapi;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.xmedia.transferapi.data.APMDecryptRsp;
import com.alipay.xmedia.transferapi.data.APMFileDownloadRsp;
import com.alipay.xmedia.transferapi.data.APMFileUploadRsp;

/** Progress and outcome of a download. */
public interface APMFileDownCallback {
    void onDownloadStart(APMultimediaTaskModel task);

    void onDownloadProgress(APMultimediaTaskModel task, int progress, long current, long total);

    void onDownloadBatchProgress(APMultimediaTaskModel task, int batch, int total, long current, long totalSize);

    void onDownloadFinished(APMultimediaTaskModel task, APMFileDownloadRsp rsp);

    void onDownloadError(APMultimediaTaskModel task, APMFileDownloadRsp rsp);
}
