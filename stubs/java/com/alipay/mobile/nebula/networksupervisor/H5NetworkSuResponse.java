/* Stand-in for the H5 container (Nebula): a response an H5 page gets, as its network supervisor sees it. */
package com.alipay.mobile.nebula.networksupervisor;

import java.util.HashMap;
import java.util.Map;

/** A page's response: address, method, status, headers, body (gzip or not) and page facts (appid, publicid). */
public class H5NetworkSuResponse {
    private String url;
    private String method;
    private int status;
    private Map<String, String> headers = new HashMap<>();
    private byte[] body;
    private boolean gzip;
    private final Map<String, String> extras = new HashMap<>();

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    /** A fact of the page that got the response, or null. */
    public String getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
