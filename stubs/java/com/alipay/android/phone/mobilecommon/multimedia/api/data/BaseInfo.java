/* Stand-in for the multimedia service API (mPaaS): common fields of a transfer request. */
package com.alipay.android.phone.mobilecommon.multimedia.api.data;

import java.util.Map;

/** Common fields of a transfer request: business, extra info, biz type, expiry, https, md5, priority, timeout. */
public class BaseInfo {
    public String businessId;
    public Map<String, String> extInfo;
    private String bizType;
    private long expiredTime;
    private boolean https;
    private String md5;
    private int priority;
    private int timeout;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public long getExpiredTime() { return expiredTime; }
    public void setExpiredTime(long expiredTime) { this.expiredTime = expiredTime; }
    public boolean isHttps() { return https; }
    public void setHttps(boolean https) { this.https = https; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
}
