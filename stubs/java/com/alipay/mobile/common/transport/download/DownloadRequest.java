/* Stand-in for the mPaaS download request. */
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;

/** A download to a local path. */
public class DownloadRequest extends Request {
    private String path;
    private boolean onlyWifi;

    public DownloadRequest(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setOnlyWifiRequest(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public boolean isOnlyWifiRequest() {
        return onlyWifi;
    }
}
