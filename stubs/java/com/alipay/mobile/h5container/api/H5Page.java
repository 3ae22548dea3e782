/* Stand-in for the H5 container (Nebula): an H5 page. */
package com.alipay.mobile.h5container.api;

import android.view.View;

/**
 * An H5 page: a web view plus its plugins and bridge.
 */
public interface H5Page extends H5CoreNode {

    /** The view showing the page. */
    View getContentView();

    H5Bridge getBridge();

    /** Releases the page (plugins and web view). */
    void exitPage();

    /** The address the page shows, or null. */
    default String getUrl() {
        return null;
    }

    /** The page's start params (appId, url, ...). */
    default android.os.Bundle getParams() {
        return new android.os.Bundle();
    }

    /** A value kept on the page by name. */
    default Object getExtra(String key) {
        return null;
    }

    default void setExtra(String key, Object value) {
    }

    /** Sends event {@code name} with {@code data} to the page's scripts. */
    default void sendEvent(String name, com.alibaba.fastjson.JSONObject data) {
        if (getBridge() != null) {
            getBridge().sendDataWarpToWeb(name, data, null);
        }
    }
}
