/* Stand-in for the Nebula H5 container engine library: H5ResContentList. */
package com.alipay.mobile.nebula.webview;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** H5ResContentList. */
public class H5ResContentList {
    private static final H5ResContentList INSTANCE = new H5ResContentList();
    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();

    public static H5ResContentList getInstance() {
    return INSTANCE;
    }

    public boolean contains(String url) {
        return url != null && contents.containsKey(url);
    }

    public void remove(String url) {
    if (url != null) {
    contents.remove(url);
    }
    }
}
