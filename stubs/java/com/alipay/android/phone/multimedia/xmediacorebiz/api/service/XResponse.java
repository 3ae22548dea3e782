/* Stand-in for the xmedia core service: the answer to a request. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import java.util.Map;

/** An answer: error code (0 = ok), the engine's result, and the request's id and extra data. */
public class XResponse {
    private int errorCode;
    private Object xResult;
    private int transId;
    private Map extraData;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Object getXResult() {
        return xResult;
    }

    public void setXResult(Object xResult) {
        this.xResult = xResult;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public Map getExtraData() {
        return extraData;
    }

    public void setExtraData(Map extraData) {
        this.extraData = extraData;
    }
}
