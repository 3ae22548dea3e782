/* Stand-in for the xmedia transfer engine: no transfer server here; the file cache is local. */
package com.alipay.xmedia.transfer.biz;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.xmedia.transferapi.APMDecryptCallback;
import com.alipay.xmedia.transferapi.APMFileDownCallback;
import com.alipay.xmedia.transferapi.APMFileService;
import com.alipay.xmedia.transferapi.APMFileUploadCallback;
import com.alipay.xmedia.transferapi.data.APMCacheRecord;
import com.alipay.xmedia.transferapi.data.APMCacheReq;
import com.alipay.xmedia.transferapi.data.APMDecryptReq;
import com.alipay.xmedia.transferapi.data.APMDecryptRsp;
import com.alipay.xmedia.transferapi.data.APMFileDownloadRsp;
import com.alipay.xmedia.transferapi.data.APMFileQueryResult;
import com.alipay.xmedia.transferapi.data.APMFileReq;
import com.alipay.xmedia.transferapi.data.APMFileRsp;
import com.alipay.xmedia.transferapi.data.APMFileUploadRsp;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The transfer engine. There is no transfer server here: every upload and download ends with
 * {@link #RETCODE_UNAVAILABLE} (told to the callback's error method and returned by the sync
 * calls); no task is ever running and nothing is decrypted. The cache works on this device:
 * saveToCache records a file under its cloud id, and the queries find it while the file exists.
 */
public enum FileService implements APMFileService {
    INS;

    /** Result code of a transfer that could not run: no transfer server. */
    public static final int RETCODE_UNAVAILABLE = 2;
    private static final String UNAVAILABLE = "transfer service not available";

    private final Map<String, APMCacheRecord> cache = new ConcurrentHashMap<>();

    /** Fills rsp as the answer to req of a transfer that could not run. */
    private static <T extends APMFileRsp> T unavailable(T rsp, APMFileReq req) {
        rsp.setRetCode(RETCODE_UNAVAILABLE);
        rsp.setMsg(UNAVAILABLE);
        rsp.setFileReq(req);
        return rsp;
    }

    private static APMFileReq urlReq(String url, String savePath) {
        APMFileReq req = new APMFileReq();
        req.setUrl(url);
        req.setSavePath(savePath);
        return req;
    }

    @Override
    public boolean deleteFileCache(String cacheKey) {
        return cacheKey != null && cache.remove(cacheKey) != null;
    }

    @Override
    public APMCacheRecord queryCacheRecord(String key) {
        return key == null ? null : cache.get(key);
    }

    @Override
    public String getCacheFileNameByKey(String key) {
        APMCacheRecord record = queryCacheRecord(key);
        return record == null ? null : record.path;
    }

    @Override
    public String buildUrl(String url, Bundle bundle) {
        return url;
    }

    @Override
    public APMFileQueryResult queryCacheFile(String key) {
        APMFileQueryResult result = new APMFileQueryResult();
        String path = getCacheFileNameByKey(key);
        if (path != null && new File(path).exists()) {
            result.success = true;
            result.path = path;
        }
        return result;
    }

    @Override
    public APMFileQueryResult queryTempFile(String key) {
        return new APMFileQueryResult();
    }

    @Override
    public void decryptFile(APMDecryptReq req, APMDecryptCallback callback) {
        if (callback != null) {
            APMDecryptRsp rsp = new APMDecryptRsp();
            rsp.req = req;
            rsp.result = -1;
            callback.onDecryptFinish(rsp);
        }
    }

    @Override
    public APMFileQueryResult queryEncryptCacheFile(String key) {
        return new APMFileQueryResult();
    }

    @Override
    public APMultimediaTaskModel downLoad(APMFileReq req, APMFileDownCallback callback, String bizType) {
        downLoadSync(req, callback, bizType);
        return null;
    }

    @Override
    public void cancelLoad(String key) {
    }

    @Override
    public void cancelUp(String taskId) {
    }

    /** Records the file under its cloud id: 0, or -1 without a cloud id or an existing file. */
    @Override
    public int saveToCache(APMCacheReq req) {
        if (req == null || req.cloudId == null || req.srcPath == null || !new File(req.srcPath).exists()) {
            return -1;
        }
        APMCacheRecord record = new APMCacheRecord();
        record.cacheKey = req.cloudId;
        record.path = req.srcPath;
        record.businessId = req.businessId;
        record.extra = req.extra;
        record.fileSize = new File(req.srcPath).length();
        record.modifyTime = System.currentTimeMillis();
        record.accessTime = record.modifyTime;
        record.expiredTime = req.getExpiredTime();
        cache.put(req.cloudId, record);
        return 0;
    }

    @Override
    public APMultimediaTaskModel getTaskStatusByCloudId(String fileId) {
        return null;
    }

    @Override
    public APMultimediaTaskModel getLoadTaskStatus(String taskId) {
        return null;
    }

    @Override
    public APMultimediaTaskModel getLoadTaskStatusByCloudId(String taskId) {
        return null;
    }

    @Override
    public APMultimediaTaskModel getUpTaskStatus(String taskId) {
        return null;
    }

    @Override
    public APMultimediaTaskModel getUpTaskStatusByCloudId(String taskId) {
        return null;
    }

    @Override
    public void registerLoadCallBack(String key, APMFileDownCallback callback) {
    }

    @Override
    public void unregisterLoadCallBack(String key, APMFileDownCallback callback) {
    }

    @Override
    public void registerUpCallBack(String key, APMFileUploadCallback callback) {
    }

    @Override
    public void unregisterUpCallBack(String key, APMFileUploadCallback callback) {
    }

    @Override
    public APMultimediaTaskModel upLoad(APMFileReq req, APMFileUploadCallback callback, String callGroup) {
        upLoadSync(req, callback, callGroup);
        return null;
    }

    @Override
    public APMultimediaTaskModel upLoad(String filePath, APMFileUploadCallback callback, String tid) {
        APMFileReq req = new APMFileReq();
        req.setSavePath(filePath);
        return upLoad(req, callback, tid);
    }

    @Override
    public APMultimediaTaskModel downLoad(String url, APMFileDownCallback callback, String callGroup) {
        return downLoad(urlReq(url, null), callback, callGroup);
    }

    @Override
    public APMultimediaTaskModel downLoad(String cloudKey, String savePath, APMFileDownCallback callback, String tid) {
        APMFileReq req = urlReq(null, savePath);
        req.setCloudId(cloudKey);
        return downLoad(req, callback, tid);
    }

    @Override
    public APMFileDownloadRsp downLoadSync(APMFileReq req, APMFileDownCallback callback, String callGroup) {
        // Unlike the real transfer engine, which downloads the file, this stub reaches no server.
        // The response carries retcode 2 and the request, and onDownloadError runs at once on the
        // calling thread with a null task, so onDownloadStart, progress and onDownloadFinished
        // never fire. Every async downLoad overload ends up here and returns null.
        APMFileDownloadRsp rsp = unavailable(new APMFileDownloadRsp(), req);
        if (callback != null) {
            callback.onDownloadError(null, rsp);
        }
        return rsp;
    }

    @Override
    public APMFileUploadRsp upLoadSync(APMFileReq req, APMFileUploadCallback callback, String callGroup) {
        // In the same way, no upload is made. onUploadError gets retcode 2 and a null task before
        // this returns, and both upLoad overloads route here and return null instead of a task.
        APMFileUploadRsp rsp = unavailable(new APMFileUploadRsp(), req);
        if (callback != null) {
            callback.onUploadError(null, rsp);
        }
        return rsp;
    }
}
