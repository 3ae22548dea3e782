/* Stand-in for the multimedia service API (mPaaS): a file transfer request. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.BaseInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APRequestParam;

/** A file to upload or download: its ids, URL, local path and transfer options. */
public class APFileReq extends BaseInfo {
    private APRequestParam requestParam;
    private String cacheId;
    private String cloudId;
    private String savePath;
    private boolean forceUrl;
    private String url;
    private boolean sync;
    private int type;
    private boolean needCache = true;
    private String aliasFileName;
    private boolean cacheWhileError;
    private String callGroup;
    private Boolean isPublic;
    private String uploadIdentifier;
    private byte[] uploadData;
    private boolean encrypt;
    private Bundle bundle;
    private boolean sendExtras;

    public APRequestParam getRequestParam() { return requestParam; }
    public void setRequestParam(APRequestParam requestParam) { this.requestParam = requestParam; }
    public String getCacheId() { return cacheId; }
    public void setCacheId(String cacheId) { this.cacheId = cacheId; }
    public String getCloudId() { return cloudId; }
    public void setCloudId(String cloudId) { this.cloudId = cloudId; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public boolean getForceUrl() { return forceUrl; }
    public void setForceUrl(boolean forceUrl) { this.forceUrl = forceUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isSync() { return sync; }
    public void setSync(boolean sync) { this.sync = sync; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isNeedCache() { return needCache; }
    public void setIsNeedCache(boolean needCache) { this.needCache = needCache; }
    public String getAliasFileName() { return aliasFileName; }
    public void setAliasFileName(String aliasFileName) { this.aliasFileName = aliasFileName; }
    public boolean isCacheWhileError() { return cacheWhileError; }
    public void setCacheWhileError(boolean cacheWhileError) { this.cacheWhileError = cacheWhileError; }
    public String getCallGroup() { return callGroup; }
    public void setCallGroup(String callGroup) { this.callGroup = callGroup; }
    public Boolean getPublic() { return isPublic; }
    public void setPublic(Boolean isPublic) { this.isPublic = isPublic; }
    public String getUploadIdentifier() { return uploadIdentifier; }
    public void setUploadIdentifier(String uploadIdentifier) { this.uploadIdentifier = uploadIdentifier; }
    public byte[] getUploadData() { return uploadData; }
    public void setUploadData(byte[] uploadData) { this.uploadData = uploadData; }
    public boolean isEncrypt() { return encrypt; }
    public void setEncrypt(boolean encrypt) { this.encrypt = encrypt; }
    public Bundle getBundle() { return bundle; }
    public void setBundle(Bundle bundle) { this.bundle = bundle; }
    public boolean isSendExtras() { return sendExtras; }
    public void setSendExtras(boolean sendExtras) { this.sendExtras = sendExtras; }
}
