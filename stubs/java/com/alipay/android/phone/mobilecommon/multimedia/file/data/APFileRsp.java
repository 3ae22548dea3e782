/* Stand-in for the multimedia service API (mPaaS): outcome of a transfer. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

import java.util.HashMap;

/** Outcome of a transfer: code (0 ok), message, trace id, the request and extra values. */
public class APFileRsp {
    private int retCode;
    private String msg;
    private String traceId;
    private APFileReq fileReq;
    private final HashMap<String, String> extra = new HashMap<>();

    public int getRetCode() { return retCode; }
    public void setRetCode(int retCode) { this.retCode = retCode; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public APFileReq getFileReq() { return fileReq; }
    public void setFileReq(APFileReq fileReq) { this.fileReq = fileReq; }
    public HashMap<String, String> getExtra() { return extra; }
    public void addExtra(String key, String value) { extra.put(key, value); }
}
