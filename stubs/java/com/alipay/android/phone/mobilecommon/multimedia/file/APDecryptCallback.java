/* Stand-in for the multimedia service API (mPaaS): decrypt callback. */
package com.alipay.android.phone.mobilecommon.multimedia.file;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APDecryptRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

/** Told when a decrypt ends. */
public interface APDecryptCallback {
    void onDecryptFinish(APDecryptRsp rsp);
}
