/* Stand-in for the H5 container (Nebula): an H5 page. */
package com.alipay.mobile.h5container.api;

import android.view.View;

/**
 * An H5 page: a web view plus its plugins and bridge.
 */
public interface H5Page extends H5CoreNode, com.alipay.mobile.nebulax.kernel.node.Node {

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

    /** Load figures of this page, kept in its extras. */
    default H5PageData getPageData() {
        Object data = getExtra("h5PageData");
        if (!(data instanceof H5PageData)) {
            data = new H5PageData();
            setExtra("h5PageData", data);
        }
        return (H5PageData) data;
    }

    /** Availability figures of this page, kept in its extras. */
    default H5AvailablePageData getAvailablePageData() {
        Object data = getExtra("h5AvailablePageData");
        if (!(data instanceof H5AvailablePageData)) {
            data = new H5AvailablePageData();
            setExtra("h5AvailablePageData", data);
        }
        return (H5AvailablePageData) data;
    }

    default String getBridgeToken() {
        Object token = getExtra("bridgeToken");
        return token instanceof String ? (String) token : null;
    }

    default void setBridgeToken(String token) {
        setExtra("bridgeToken", token);
    }

    default int getPageId() {
        Object id = getExtra("pageId");
        return id instanceof Integer ? (Integer) id : 0;
    }

    default void setPageId(int pageId) {
        setExtra("pageId", pageId);
    }

    default int getWebViewId() {
        return getPageId();
    }

    /** The page's context object, or null when the page has none. */
    default Object getContext() {
        return null;
    }

    default H5Session getSession() {
        return null;
    }

    default boolean hasContentBeforeRedirect() {
        return false;
    }

    /** Whether the page handles a load error itself; it does not. */
    default boolean onInterceptError(String url, int errorCode) {
        return false;
    }

    default void setContainsEmbedView(boolean contains) {
    }

    default void setContainsEmbedSurfaceView(boolean contains) {
    }
}
