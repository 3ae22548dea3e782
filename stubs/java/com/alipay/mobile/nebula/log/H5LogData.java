/* Stand-in for the H5 container (Nebula): one technical log record. */
package com.alipay.mobile.nebula.log;

import java.util.LinkedHashMap;
import java.util.Map;

/** A seed id and up to four parameter groups of key/value items. */
public class H5LogData {
    private final String seedId;
    private final Map<String, String>[] params;

    @SuppressWarnings("unchecked")
    private H5LogData(String seedId) {
        this.seedId = seedId;
        this.params = new Map[4];
        for (int i = 0; i < 4; i++) {
            params[i] = new LinkedHashMap<>();
        }
    }

    public static H5LogData seedId(String seedId) {
        return new H5LogData(seedId);
    }

    public String getSeedId() {
        return seedId;
    }

    public Param param1() {
        return new Param(0);
    }

    public Param param2() {
        return new Param(1);
    }

    public Param param3() {
        return new Param(2);
    }

    public Param param4() {
        return new Param(3);
    }

    /** Parameter group n (1..4) as "key=value^key2=value2" (a null value: just the key). */
    public String getParam(int n) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params[n - 1].entrySet()) {
            if (sb.length() > 0) {
                sb.append('^');
            }
            sb.append(e.getKey());
            if (e.getValue() != null) {
                sb.append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** The group the last item went into; {@link #add} adds there too. */
    private int lastIndex = 1;

    /** Adds an item to the group used last. */
    public H5LogData add(String key, Object value) {
        params[lastIndex].put(String.valueOf(key), value == null ? null : String.valueOf(value));
        return this;
    }

    /** Adds the page's app id, version and URL to the group used last. */
    public H5LogData addUniteParam(com.alipay.mobile.h5container.api.H5PageData pageData) {
        if (pageData != null) {
            add("appId", pageData.getAppId());
            add("version", pageData.getAppVersion());
            add("url", pageData.getPageUrl());
        }
        return this;
    }

    @Override
    public String toString() {
        return seedId + " [" + getParam(1) + "] [" + getParam(2) + "] [" + getParam(3) + "] [" + getParam(4) + "]";
    }

    /** Adds items to one parameter group. */
    public final class Param {
        private final int index;

        Param(int index) {
            this.index = index;
        }

        public H5LogData add(String key, Object value) {
            lastIndex = index;
            params[index].put(String.valueOf(key), value == null ? null : String.valueOf(value));
            return H5LogData.this;
        }

        public H5LogData addUniteParam(com.alipay.mobile.h5container.api.H5PageData pageData) {
            lastIndex = index;
            return H5LogData.this.addUniteParam(pageData);
        }
    }
}
