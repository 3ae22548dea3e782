/* Stand-in for the mPaaS transport Response. */
package com.alipay.mobile.common.transport;

/** The outcome of a finished transfer. */
public class Response {
    private final String path;

    public Response(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
