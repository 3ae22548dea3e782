/* Stand-in for the mPaaS transport Request. */
package com.alipay.mobile.common.transport;

/** A transfer to or from a URL. */
public class Request {
    private final String url;
    private TransportCallback callback;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTransportCallback(TransportCallback callback) {
        this.callback = callback;
    }

    public TransportCallback getTransportCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return url;
    }
}
