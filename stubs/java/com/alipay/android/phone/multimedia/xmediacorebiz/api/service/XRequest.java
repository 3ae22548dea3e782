/* Stand-in for the xmedia core service: a request to one of its engines. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import java.util.Map;

/** A request: the business (engine) and mode, the data, extra data returned with the answer, and an id. */
public class XRequest {
    private String bizId;
    private int mode;
    private Object data;
    private Map extraData;
    private int transId;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Map getExtraData() {
        return extraData;
    }

    public void setExtraData(Map extraData) {
        this.extraData = extraData;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
