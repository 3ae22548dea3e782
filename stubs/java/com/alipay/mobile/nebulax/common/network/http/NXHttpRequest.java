/* Stand-in for the NebulaX engine library: NXHttpRequest. */
package com.alipay.mobile.nebulax.common.network.http;

/** NXHttpRequest. */
public class NXHttpRequest {
    public String method;
    public byte[] requestData;
    public int timeout;
    public String url;
    public boolean useSpdy;

    public static Builder newBuilder() {
    return new Builder();
    }

    /** Builds a request. */
    public static class Builder {
    private final NXHttpRequest request = new NXHttpRequest();

    public Builder method(String method) {
    request.method = method;
    return this;
    }

    public Builder requestData(byte[] data) {
    request.requestData = data;
    return this;
    }

    public Builder timeout(int timeout) {
    request.timeout = timeout;
    return this;
    }

    public Builder url(String url) {
    request.url = url;
    return this;
    }

    public Builder useSpdy(boolean useSpdy) {
    request.useSpdy = useSpdy;
    return this;
    }

    public NXHttpRequest build() {
    return request;
    }
    }
}
