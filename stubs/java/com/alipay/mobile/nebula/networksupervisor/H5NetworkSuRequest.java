/* Stand-in for the H5 container (Nebula): a request an H5 page sends, as its network supervisor sees it. */
package com.alipay.mobile.nebula.networksupervisor;

import java.util.HashMap;
import java.util.Map;

/** A page's request: address, method and headers. */
public class H5NetworkSuRequest {
    private String url;
    private String method;
    private Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }
}
