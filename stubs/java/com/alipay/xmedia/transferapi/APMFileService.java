/* Stand-in for the xmedia transfer API: the file transfer service type. */
package com.alipay.xmedia.transferapi;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.xmedia.transferapi.data.APMCacheRecord;
import com.alipay.xmedia.transferapi.data.APMCacheReq;
import com.alipay.xmedia.transferapi.data.APMDecryptReq;
import com.alipay.xmedia.transferapi.data.APMFileDownloadRsp;
import com.alipay.xmedia.transferapi.data.APMFileQueryResult;
import com.alipay.xmedia.transferapi.data.APMFileReq;
import com.alipay.xmedia.transferapi.data.APMFileUploadRsp;

/** Uploads, downloads and caches files (the "APM" request and result types). */
public interface APMFileService {
    boolean deleteFileCache(String cacheKey);

    APMCacheRecord queryCacheRecord(String key);

    String getCacheFileNameByKey(String key);

    String buildUrl(String url, Bundle bundle);

    APMFileQueryResult queryCacheFile(String key);

    APMFileQueryResult queryTempFile(String key);

    void decryptFile(APMDecryptReq req, APMDecryptCallback callback);

    APMFileQueryResult queryEncryptCacheFile(String key);

    APMultimediaTaskModel downLoad(APMFileReq req, APMFileDownCallback callback, String bizType);

    void cancelLoad(String key);

    void cancelUp(String taskId);

    int saveToCache(APMCacheReq req);

    APMultimediaTaskModel getTaskStatusByCloudId(String fileId);

    APMultimediaTaskModel getLoadTaskStatus(String taskId);

    APMultimediaTaskModel getLoadTaskStatusByCloudId(String taskId);

    APMultimediaTaskModel getUpTaskStatus(String taskId);

    APMultimediaTaskModel getUpTaskStatusByCloudId(String taskId);

    void registerLoadCallBack(String key, APMFileDownCallback callback);

    void unregisterLoadCallBack(String key, APMFileDownCallback callback);

    void registerUpCallBack(String key, APMFileUploadCallback callback);

    void unregisterUpCallBack(String key, APMFileUploadCallback callback);

    APMultimediaTaskModel upLoad(APMFileReq req, APMFileUploadCallback callback, String callGroup);

    APMultimediaTaskModel upLoad(String filePath, APMFileUploadCallback callback, String tid);

    APMultimediaTaskModel downLoad(String url, APMFileDownCallback callback, String callGroup);

    APMultimediaTaskModel downLoad(String cloudKey, String savePath, APMFileDownCallback callback, String tid);

    APMFileDownloadRsp downLoadSync(APMFileReq req, APMFileDownCallback callback, String callGroup);

    APMFileUploadRsp upLoadSync(APMFileReq req, APMFileUploadCallback callback, String callGroup);
}
