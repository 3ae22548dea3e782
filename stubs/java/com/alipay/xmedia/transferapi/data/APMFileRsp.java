/* Stand-in for the xmedia transfer API: outcome of a transfer. */
package com.alipay.xmedia.transferapi.data;

import java.util.HashMap;

/** Outcome of a transfer: code (0 ok), message, trace id, the request and extra values. */
public class APMFileRsp {
    private int retCode;
    private String msg;
    private String traceId;
    private APMFileReq fileReq;
    private final HashMap<String, String> extra = new HashMap<>();

    public int getRetCode() { return retCode; }
    public void setRetCode(int retCode) { this.retCode = retCode; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public APMFileReq getFileReq() { return fileReq; }
    public void setFileReq(APMFileReq fileReq) { this.fileReq = fileReq; }
    public HashMap<String, String> getExtra() { return extra; }
    public void addExtra(String key, String value) { extra.put(key, value); }
}
