/* Stand-in for the multimedia service API (mPaaS): the file transfer service type. */
package com.alipay.android.phone.mobilecommon.multimedia.api.transfer;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APDecryptCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APCacheRecord;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APCacheReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APDecryptReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileQueryResult;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

/** Uploads, downloads and caches files for the app (the "AP" request and result types). */
public interface IFileService {
    boolean deleteFileCache(String cacheKey);

    APCacheRecord queryCacheRecord(String key);

    String getCacheFileNameByKey(String key);

    String buildUrl(String url, Bundle bundle);

    APFileQueryResult queryCacheFile(String key);

    APFileQueryResult queryTempFile(String key);

    void decryptFile(APDecryptReq req, APDecryptCallback callback);

    APFileQueryResult queryEncryptCacheFile(String key);

    APMultimediaTaskModel downLoad(APFileReq req, APFileDownCallback callback, String bizType);

    void cancelLoad(String key);

    void cancelUp(String taskId);

    int saveToCache(APCacheReq req);

    APMultimediaTaskModel getTaskStatusByCloudId(String fileId);

    APMultimediaTaskModel getLoadTaskStatus(String taskId);

    APMultimediaTaskModel getLoadTaskStatusByCloudId(String taskId);

    APMultimediaTaskModel getUpTaskStatus(String taskId);

    APMultimediaTaskModel getUpTaskStatusByCloudId(String taskId);

    void registeLoadCallBack(String key, APFileDownCallback callback);

    void unregisteLoadCallBack(String key, APFileDownCallback callback);

    void registeUpCallBack(String key, APFileUploadCallback callback);

    void unregisteUpCallBack(String key, APFileUploadCallback callback);

    APMultimediaTaskModel upLoad(APFileReq req, APFileUploadCallback callback, String callGroup);

    APMultimediaTaskModel upLoad(String filePath, APFileUploadCallback callback, String tid);

    APFileDownloadRsp downloadOffline(APFileReq apFileReq);

    APMultimediaTaskModel downLoad(String url, APFileDownCallback callback, String callGroup);

    APMultimediaTaskModel downLoad(String cloudKey, String savePath, APFileDownCallback callback, String tid);

    APFileDownloadRsp downLoadSync(APFileReq req, APFileDownCallback callback, String callGroup);

    APFileUploadRsp upLoadSync(APFileReq req, APFileUploadCallback callback, String callGroup);
}
