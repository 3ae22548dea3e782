/* Stand-in for the multimedia service API (mPaaS): upload callback. */
package com.alipay.android.phone.mobilecommon.multimedia.file;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APDecryptRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

/** Progress and outcome of an upload. */
public interface APFileUploadCallback {
    void onUploadStart(APMultimediaTaskModel task);

    void onUploadProgress(APMultimediaTaskModel task, int progress, long current, long total);

    void onUploadFinished(APMultimediaTaskModel task, APFileUploadRsp rsp);

    void onUploadError(APMultimediaTaskModel task, APFileUploadRsp rsp);
}
