/* Stand-in for the Nebula H5 container engine library: H5GetAllResponse. */
package com.alipay.mobile.h5container.api;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** H5GetAllResponse. */
public class H5GetAllResponse {
    private final Map<String, byte[]> data = new ConcurrentHashMap<>();

    /** Keeps the body of a response. */
    public void setData(String url, ByteArrayInputStream in) {
    byte[] bytes = new byte[in.available()];
    in.read(bytes, 0, bytes.length);
    data.put(url, bytes);
    }

    public byte[] getData(String url) {
    return data.get(url);
    }
}
