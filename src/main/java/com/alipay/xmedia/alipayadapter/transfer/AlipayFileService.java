/*
 * Adapts the IFileService API, built on AP* model types, onto the APMFileService returned by
 * FileService.INS, which uses APM* types. Each method copies request models field by field into
 * their APM counterparts and wraps caller callbacks in anonymous adapters that convert APM
 * responses back before forwarding. It then delegates to the file service. Status queries and
 * cancels pass straight through. The single instance comes from a lazy holder class; creating it
 * registers SecurityManager as the security auth service, and the holder also registers the
 * downloader service. Register and unregister keep a per-key map of wrappers, so the file service
 * receives the same wrapper object on both calls.
 */
package com.alipay.xmedia.alipayadapter.transfer;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.BaseInfo;
import com.alipay.android.phone.mobilecommon.multimedia.api.transfer.IFileService;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APRequestParam;
import com.alipay.android.phone.mobilecommon.multimedia.file.APDecryptCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APCacheRecord;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APCacheReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APDecryptReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APDecryptRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileQueryResult;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.serviceapi.download.APMDownloader;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;
import com.alipay.xmedia.transfer.biz.FileService;
import com.alipay.xmedia.transfer.biz.task.FileMMTask;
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
import com.alipay.xmedia.transferapi.data.APMFileUploadRsp;
import com.alipay.xmedia.transferapi.data.APMRequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipayFileService implements IFileService {
    /**
     * Delegate for every operation; assigned once in the constructor.
     */
    private APMFileService fileService;

    /**
     * Maps key to caller callback to the wrapper handed to the file service. Each outer map is
     * guarded by synchronizing on that map, so the load map and the upload map use separate locks.
     */
    private final Map<String, Map<APFileDownCallback, APMFileDownCallback>> loadCallbacks = new HashMap<>();
    private final Map<String, Map<APFileUploadCallback, APMFileUploadCallback>> upCallbacks = new HashMap<>();


    /**
     * Lazy holder: the JVM initializes this class once, thread-safely, on the first getService
     * call. Static initializers run in textual order, so the instance and its security auth
     * registration exist before the downloader is registered.
     */
    private static class innerCls {
        private static AlipayFileService sInstance = new AlipayFileService();

        static {
            AppUtils.registerService(APMDownloader.class, AlipayDownloader.INS);
        }
    }

    public static AlipayFileService getService() {
        return innerCls.sInstance;
    }

    private AlipayFileService() {
        // Registered before fileService is assigned.
        AppUtils.registerService(APMSecurityAuth.class, SecurityManager.INS);
        fileService = FileService.INS;
    }

    @Override
    public boolean deleteFileCache(String cacheKey) {
        return fileService.deleteFileCache(cacheKey);
    }

    @Override
    public APCacheRecord queryCacheRecord(String key) {
        // A missing record maps to null; otherwise every listed field is copied into a new
        // APCacheRecord.
        APMCacheRecord rcd = fileService.queryCacheRecord(key);
        if (rcd == null) {
            return null;
        }
        APCacheRecord cacheRecord = new APCacheRecord();
        cacheRecord.accessTime = rcd.accessTime;
        cacheRecord.aliasKey = rcd.aliasKey;
        cacheRecord.businessId = rcd.businessId;
        cacheRecord.cacheKey = rcd.cacheKey;
        cacheRecord.expiredTime = rcd.expiredTime;
        cacheRecord.extra = rcd.extra;
        cacheRecord.fileSize = rcd.fileSize;
        cacheRecord.id = rcd.id;
        cacheRecord.modifyTime = rcd.modifyTime;
        cacheRecord.multiAliasKeys = rcd.multiAliasKeys;
        cacheRecord.path = rcd.path;
        cacheRecord.tag = rcd.tag;
        cacheRecord.type = rcd.type;
        return cacheRecord;
    }

    @Override
    public String getCacheFileNameByKey(String key) {
        return fileService.getCacheFileNameByKey(key);
    }

    @Override
    public String buildUrl(String url, Bundle bundle) {
        return fileService.buildUrl(url, bundle);
    }

    @Override
    public APFileQueryResult queryCacheFile(String key) {
        // toFileQueryResult passes null through, so a missing result stays null for the caller.
        return toFileQueryResult(fileService.queryCacheFile(key));
    }

    @Override
    public APFileQueryResult queryTempFile(String key) {
        return toFileQueryResult(fileService.queryTempFile(key));
    }

    @Override
    public void decryptFile(APDecryptReq req, final APDecryptCallback callback) {
        // A null caller callback stays null, so the file service receives no callback.
        APMDecryptCallback mmDecryptCallback = null;
        if (callback != null) {
            mmDecryptCallback = new APMDecryptCallback() {
                @Override
                public void onDecryptFinish(APMDecryptRsp rsp) {
                    // A null response reaches the caller as null; a response with a null req gives
                    // an APDecryptRsp whose req is null but whose result is still copied.
                    APDecryptRsp apDecryptRsp = null;
                    if (rsp != null) {
                        apDecryptRsp = new APDecryptRsp();
                        APMDecryptReq mmDecryptReq = rsp.req;
                        APDecryptReq decryptReq = null;
                        if (mmDecryptReq != null) {
                            decryptReq = new APDecryptReq();
                            decryptReq.businessId = mmDecryptReq.businessId;
                            decryptReq.cloudId = mmDecryptReq.cloudId;
                            decryptReq.destFilePath = mmDecryptReq.destFilePath;
                            decryptReq.fileKey = mmDecryptReq.fileKey;
                            decryptReq.sourceFilePath = mmDecryptReq.sourceFilePath;

                        }
                        apDecryptRsp.req = decryptReq;
                        apDecryptRsp.result = rsp.result;
                    }

                    callback.onDecryptFinish(apDecryptRsp);
                }
            };
        }
        // A null request is passed to the file service as null rather than as an empty object.
        APMDecryptReq mmDecryptReq = null;

        if (req != null) {
            mmDecryptReq = new APMDecryptReq();
            mmDecryptReq.businessId = req.businessId;
            mmDecryptReq.cloudId = req.cloudId;
            mmDecryptReq.destFilePath = req.destFilePath;
            mmDecryptReq.fileKey = req.fileKey;
            mmDecryptReq.sourceFilePath = req.sourceFilePath;
        }

        fileService.decryptFile(mmDecryptReq, mmDecryptCallback);
    }

    @Override
    public APFileQueryResult queryEncryptCacheFile(String key) {
        return toFileQueryResult(fileService.queryEncryptCacheFile(key));

    }

    /**
     * Carries only path and success; null input gives null.
     */
    private static APFileQueryResult toFileQueryResult(APMFileQueryResult mmFr) {
        if (mmFr == null) {
            return null;
        }
        APFileQueryResult ret = new APFileQueryResult();
        ret.path = mmFr.path;
        ret.success = mmFr.success;
        return ret;
    }


    @Override
    public APMultimediaTaskModel downLoad(APFileReq req,
                                          final APFileDownCallback callback, String bizType) {
        // toApmFileReq returns null for a null request, so copyBaseInfo never sees a null source
        // from here.
        APMFileReq mmFileReq = toApmFileReq(req);
        return fileService.downLoad(mmFileReq,
                toApmDownCallback(callback), bizType);
    }


    @Override
    public void cancelLoad(String key) {
        fileService.cancelLoad(key);
    }

    @Override
    public void cancelUp(String taskId) {
        fileService.cancelUp(taskId);
    }

    @Override
    public int saveToCache(APCacheReq req) {
        APMCacheReq mmCacheReq = null;
        if (req != null) {
            mmCacheReq = new APMCacheReq();
            // Copies the shared BaseInfo fields; the cache-specific fields cloudId, srcPath and
            // extra are copied after it.
            copyBaseInfo(req, mmCacheReq);
            mmCacheReq.cloudId = req.cloudId;
            mmCacheReq.srcPath = req.srcPath;
            mmCacheReq.extra = req.extra;
        }

        return fileService.saveToCache(mmCacheReq);
    }

    @Override
    public APMultimediaTaskModel getTaskStatusByCloudId(String fileId) {
        return fileService.getTaskStatusByCloudId(fileId);
    }

    @Override
    public APMultimediaTaskModel getLoadTaskStatus(String taskId) {
        return fileService.getLoadTaskStatus(taskId);
    }

    @Override
    public APMultimediaTaskModel getLoadTaskStatusByCloudId(String taskId) {
        return fileService.getLoadTaskStatusByCloudId(taskId);
    }

    @Override
    public APMultimediaTaskModel getUpTaskStatus(String taskId) {
        return fileService.getUpTaskStatus(taskId);
    }

    @Override
    public APMultimediaTaskModel getUpTaskStatusByCloudId(String taskId) {
        return fileService.getUpTaskStatusByCloudId(taskId);
    }

    @Override
    public void registeLoadCallBack(String key, APFileDownCallback callback) {
        // Example: registering callback C twice under key k returns the wrapper kept by the first
        // call, and the second freshly built wrapper is discarded. A null callback gives a null
        // wrapper, which is what gets passed on.
        fileService.registerLoadCallBack(key, keepWrapper(loadCallbacks, key, callback, toApmDownCallback(callback)));
    }

    @Override
    public void unregisteLoadCallBack(String key, APFileDownCallback callback) {
        // When no wrapper was kept for this key and callback, a newly built wrapper is passed
        // instead.
        APMFileDownCallback mmCallback = removeWrapper(loadCallbacks, key, callback);
        fileService.unregisterLoadCallBack(key,
                mmCallback != null ? mmCallback : toApmDownCallback(callback));
    }

    @Override
    public void registeUpCallBack(String key, APFileUploadCallback callback) {
        // Same keep-or-reuse scheme as the load callbacks, using the upload wrapper map.
        fileService.registerUpCallBack(key, keepWrapper(upCallbacks, key, callback, toApmUploadCallback(callback)));

    }

    @Override
    public void unregisteUpCallBack(String key, APFileUploadCallback callback) {
        APMFileUploadCallback mmCallback = removeWrapper(upCallbacks, key, callback);
        fileService.unregisterUpCallBack(key,
                mmCallback != null ? mmCallback : toApmUploadCallback(callback));
    }

    /**
     * The wrapper already kept for this key and callback, else the given one, now kept; register
     * and unregister so pass the same wrapper to the file service.
     */
    private static <K, V> V keepWrapper(Map<String, Map<K, V>> byKey, String key, K callback, V created) {
        // Lookup and insert happen under one lock, so two threads registering the same callback
        // end up sharing one wrapper.
        synchronized (byKey) {
            Map<K, V> wrappers = byKey.get(key);
            if (wrappers == null) {
                wrappers = new HashMap<>();
                byKey.put(key, wrappers);
            }
            // HashMap lookup, so matching follows the callback's equals and hashCode; a null
            // callback is a valid key here.
            V kept = wrappers.get(callback);
            if (kept == null) {
                kept = created;
                wrappers.put(callback, kept);
            }
            return kept;
        }
    }

    /** Removes and returns the wrapper kept for this key and callback, or null when none is kept. */
    private static <K, V> V removeWrapper(Map<String, Map<K, V>> byKey, String key, K callback) {
        synchronized (byKey) {
            Map<K, V> wrappers = byKey.get(key);
            if (wrappers == null) {
                return null;
            }
            V kept = wrappers.remove(callback);
            // Drops the inner map once its last callback is removed, so keys with no callbacks are
            // not retained.
            if (wrappers.isEmpty()) {
                byKey.remove(key);
            }
            return kept;
        }
    }

    @Override
    public APMultimediaTaskModel upLoad(APFileReq req,
                                        APFileUploadCallback callback,
                                        String callGroup) {
        // Both upload overloads convert the callback on each call and do not record it in
        // upCallbacks.
        return fileService.upLoad(toApmFileReq(req), toApmUploadCallback(callback), callGroup);
    }

    @Override
    public APMultimediaTaskModel upLoad(String filePath,
                                        APFileUploadCallback callback,
                                        String tid) {
        return fileService.upLoad(filePath, toApmUploadCallback(callback), tid);
    }

    /**
     * Builds a fresh adapter on every call: start and progress events are forwarded unchanged, and
     * finish and error convert the APM response through toUploadRsp, which may yield null.
     */
    private static APMFileUploadCallback toApmUploadCallback(
            final APFileUploadCallback callback) {
        if (callback == null) {
            return null;
        }
        APMFileUploadCallback mmFuc = new APMFileUploadCallback() {

            @Override
            public void onUploadStart(APMultimediaTaskModel task) {
                callback.onUploadStart(task);
            }

            @Override
            public void onUploadProgress(APMultimediaTaskModel task,
                                         int progress, long current, long total) {
                callback.onUploadProgress(task, progress, current, total);
            }

            @Override
            public void onUploadFinished(APMultimediaTaskModel task,
                                         APMFileUploadRsp response) {
                APFileUploadRsp rsp = toUploadRsp(response);
                callback.onUploadFinished(task, rsp);
            }

            @Override
            public void onUploadError(APMultimediaTaskModel task,
                                      APMFileUploadRsp response) {
                APFileUploadRsp rsp = toUploadRsp(response);
                callback.onUploadError(task, rsp);
            }

        };
        return mmFuc;
    }

    @SuppressWarnings("unchecked")
    private static <D extends com.alipay.xmedia.transferapi.data.BaseInfo, S extends BaseInfo> void copyBaseInfo(S source, D destination) {
        if (source == null) {
            throw new NullPointerException("convert传入baseInfo参数为null");
        }

        destination.businessId = source.businessId;
        destination.extInfo = source.extInfo;
        destination.setBizType(source.getBizType());
        destination.setExpiredTime(source.getExpiredTime());
        destination.setHttps(source.isHttps());
        destination.setMd5(source.getMd5());
        destination.setPriority(source.getPriority());
        destination.setTimeout(source.getTimeout());
    }

    @Override
    public APFileDownloadRsp downloadOffline(APFileReq apFileReq) {
        // The single request goes into a one-element list, which is the form OfflineDownloadTask
        // takes.
        List<APMFileReq> items = new ArrayList<>();
        items.add(toApmFileReq(apFileReq));

        FileMMTask offlineDownloadTask = new OfflineDownloadTask(AppUtils.getApplicationContext(), items, null);

        APMFileDownloadRsp mmFdr;

        try {
            // The task runs on the calling thread, and this method waits until taskRun returns. A
            // ClassCastException from the cast is an Exception, so it lands in the catch below as
            // well.
            mmFdr = (APMFileDownloadRsp) offlineDownloadTask.taskRun();
        } catch (Exception e) {
            Logger.E("AlipayFileService", e, "downloadOffline exception");
            // Any exception is logged and turned into a response with retCode 1 and the exception
            // message, so the caller gets a result instead of a throw.
            mmFdr = new APMFileDownloadRsp();
            mmFdr.setRetCode(1);
            mmFdr.setMsg(e.getMessage());
        }

        return toDownloadRsp(mmFdr);
    }


    @Override
    public APMultimediaTaskModel downLoad(String url,
                                          final APFileDownCallback callback, String callGroup) {
        return fileService.downLoad(url, toApmDownCallback(callback), callGroup);
    }

    @Override
    public APMultimediaTaskModel downLoad(String cloudKey, String savePath,
                                          final APFileDownCallback callback, String tid) {
        return fileService.downLoad(cloudKey, savePath,
                toApmDownCallback(callback), tid);
    }


    @Override
    public APFileDownloadRsp downLoadSync(APFileReq req, APFileDownCallback callback, String callGroup) {
        final APMFileReq mmFileReq = toApmFileReq(req);
        final APMFileDownCallback mmCallback = toApmDownCallback(callback);
        final APMFileDownloadRsp rsp = fileService.downLoadSync(mmFileReq, mmCallback, callGroup);
        return toDownloadRsp(rsp);
    }


    @Override
    public APFileUploadRsp upLoadSync(APFileReq req,
                                      APFileUploadCallback callback, String callGroup) {
        final APMFileReq mmFileReq = toApmFileReq(req);
        final APMFileUploadCallback mmCallback = toApmUploadCallback(callback);
        return toUploadRsp(fileService.upLoadSync(mmFileReq, mmCallback, callGroup));
    }


    /**
     * Download counterpart of toApmUploadCallback: each call builds a new adapter, which forwards
     * start, progress and batch progress as-is and converts the responses for finish and error.
     */
    private static APMFileDownCallback toApmDownCallback(
            final APFileDownCallback callback) {
        if (callback == null) {
            return null;
        }

        APMFileDownCallback mmFdc = new APMFileDownCallback() {

            @Override
            public void onDownloadStart(APMultimediaTaskModel task) {
                callback.onDownloadStart(task);
            }

            @Override
            public void onDownloadProgress(APMultimediaTaskModel task,
                                           int progress, long current, long total) {
                callback.onDownloadProgress(task, progress, current, total);
            }


            @Override
            public void onDownloadBatchProgress(APMultimediaTaskModel task, int batch, int total, long current, long totalSize) {
                callback.onDownloadBatchProgress(task, batch, total, current, totalSize);
            }

            @Override
            public void onDownloadFinished(APMultimediaTaskModel task,
                                           APMFileDownloadRsp response) {
                APFileDownloadRsp rsp = toDownloadRsp(response);
                callback.onDownloadFinished(task, rsp);
            }

            @Override
            public void onDownloadError(APMultimediaTaskModel task,
                                        APMFileDownloadRsp response) {

                APFileDownloadRsp rsp = toDownloadRsp(response);
                callback.onDownloadError(task, rsp);
            }
        };
        return mmFdc;
    }

    /**
     * Copies traceId, msg, retCode and the converted file request, then re-adds each extra entry
     * with addExtra; a null or empty extra map adds nothing.
     */
    private static APFileDownloadRsp toDownloadRsp(APMFileDownloadRsp response) {
        if (null == response) {
            return null;
        }
        APFileDownloadRsp rsp = new APFileDownloadRsp();
        rsp.setTraceId(response.getTraceId());
        rsp.setFileReq(toFileReq(response.getFileReq()));
        rsp.setMsg(response.getMsg());
        rsp.setRetCode(response.getRetCode());
        HashMap<String, String> extra = response.getExtra();
        if (extra != null && !extra.isEmpty()) {
            for (Map.Entry<String, String> entryItem : extra.entrySet()) {
                rsp.addExtra(entryItem.getKey(), entryItem.getValue());
            }
        }
        return rsp;
    }

    private static APFileUploadRsp toUploadRsp(APMFileUploadRsp response) {
        if (null == response)
            return null;

        APFileUploadRsp rsp = new APFileUploadRsp();
        rsp.setFileReq(toFileReq(response.getFileReq()));
        rsp.setMsg(response.getMsg());
        rsp.setRetCode(response.getRetCode());
        rsp.setTraceId(response.getTraceId());
        HashMap<String, String> extra = response.getExtra();
        if (extra != null && !extra.isEmpty()) {
            for (Map.Entry<String, String> entryItem : extra.entrySet()) {
                rsp.addExtra(entryItem.getKey(), entryItem.getValue());
            }
        }

        return rsp;
    }

    /**
     * Reverse of toApmFileReq. The base fields are copied inline here because copyBaseInfo only
     * converts into the APM type.
     */
    private static APFileReq toFileReq(APMFileReq mmFileReq) {
        APFileReq fileReq = null;
        if (mmFileReq != null) {
            fileReq = new APFileReq();
            if (mmFileReq == null) {
                throw new NullPointerException("convert传入baseInfo参数为null");
            }
            fileReq.businessId = mmFileReq.businessId;
            fileReq.extInfo = mmFileReq.extInfo;
            fileReq.setBizType(mmFileReq.getBizType());
            fileReq.setExpiredTime(mmFileReq.getExpiredTime());
            fileReq.setHttps(mmFileReq.isHttps());
            fileReq.setMd5(mmFileReq.getMd5());
            fileReq.setPriority(mmFileReq.getPriority());
            fileReq.setTimeout(mmFileReq.getTimeout());
            APMRequestParam mmRequestParam = mmFileReq.getRequestParam();
            fileReq.setRequestParam(mmRequestParam == null ? null
                    : new APRequestParam(mmRequestParam.getACL(),
                    mmRequestParam.getUID()));
            fileReq.setCacheId(mmFileReq.getCacheId());
            fileReq.setCloudId(mmFileReq.getCloudId());
            fileReq.setSavePath(mmFileReq.getSavePath());
            fileReq.setForceUrl(mmFileReq.getForceUrl());

            // TextUtils.isEmpty is true for both null and the empty string; in either case setUrl
            // is skipped and the target keeps whatever URL it starts with.
            if (!TextUtils.isEmpty(mmFileReq.getUrl())) {
                fileReq.setUrl(mmFileReq.getUrl());
            }

            fileReq.setSync(mmFileReq.isSync());
            fileReq.setType(mmFileReq.getType());
            fileReq.setIsNeedCache(mmFileReq.isNeedCache());
            fileReq.setAliasFileName(mmFileReq.getAliasFileName());
            fileReq.setCacheWhileError(mmFileReq.isCacheWhileError());
            fileReq.setCallGroup(mmFileReq.getCallGroup());
            fileReq.setPriority(mmFileReq.getPriority());
            fileReq.setPublic(mmFileReq.getPublic());
            fileReq.setUploadIdentifier(mmFileReq.getUploadIdentifier());
            fileReq.setUploadData(mmFileReq.getUploadData());
            fileReq.setEncrypt(mmFileReq.isEncrypt());
            fileReq.setBundle(mmFileReq.getBundle());
            fileReq.setSendExtras(mmFileReq.isSendExtras());

        }
        return fileReq;
    }

    private static APMFileReq toApmFileReq(APFileReq fileReq) {
        APMFileReq mmFileReq = null;
        if (fileReq != null) {
            mmFileReq = new APMFileReq();
            copyBaseInfo(fileReq, mmFileReq);
            APRequestParam requestParam = fileReq.getRequestParam();
            // The request parameter is rebuilt from its ACL and UID only; a null parameter stays
            // null.
            mmFileReq.setRequestParam(requestParam == null ? null
                    : new APMRequestParam(requestParam.getACL(),
                    requestParam.getUID()));
            mmFileReq.setCacheId(fileReq.getCacheId());
            mmFileReq.setCloudId(fileReq.getCloudId());
            mmFileReq.setSavePath(fileReq.getSavePath());
            mmFileReq.setForceUrl(fileReq.getForceUrl());

            // Same empty check as in toFileReq: an empty source URL is never written.
            if (!TextUtils.isEmpty(fileReq.getUrl())) {
                mmFileReq.setUrl(fileReq.getUrl());
            }

            mmFileReq.setSync(fileReq.isSync());
            mmFileReq.setType(fileReq.getType());
            mmFileReq.setIsNeedCache(fileReq.isNeedCache());
            mmFileReq.setAliasFileName(fileReq.getAliasFileName());
            mmFileReq.setCacheWhileError(fileReq.isCacheWhileError());
            mmFileReq.setCallGroup(fileReq.getCallGroup());
            mmFileReq.setPriority(fileReq.getPriority());
            mmFileReq.setPublic(fileReq.getPublic());
            mmFileReq.setUploadIdentifier(fileReq.getUploadIdentifier());
            mmFileReq.setUploadData(fileReq.getUploadData());
            mmFileReq.setEncrypt(fileReq.isEncrypt());
            mmFileReq.setBundle(fileReq.getBundle());
            mmFileReq.setSendExtras(fileReq.isSendExtras());
        }

        return mmFileReq;
    }
}
