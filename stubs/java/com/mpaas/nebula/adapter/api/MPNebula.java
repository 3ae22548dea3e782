/* Stand-in for the mPaaS H5 container adapter: entry points of the H5 container. */
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;

/**
 * Static entry points: plugin registration, offline packages, opening H5 apps and urls.
 */
public final class MPNebula {

    private MPNebula() {
    }

    /** Records that className handles the given JSAPI actions; pages instantiate it by name. */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] actions) {
        H5Container.registerPlugin(className, bundleName, scope, actions);
    }

    /** Records the offline packages shipped with the app (nothing is unpacked). */
    public static void loadOfflineNebula(String jsonFileName, MPNebulaOfflineInfo[] infos) {
        if (infos == null) {
            return;
        }
        for (MPNebulaOfflineInfo info : infos) {
            H5Container.addOfflinePackage(info);
        }
    }

    /** Sets the provider of the container's custom views (title bar). */
    public static void setCustomViewProvider(H5ViewProvider provider) {
        H5Utils.setProvider(H5ViewProvider.class.getName(), provider);
    }

    /** No package server is reachable: always reports failure, no packages. */
    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            callback.onResult(false, false);
        }
    }

    /** Opens the H5 app appId in the container; params may carry "url" (page path) and page params. */
    public static void startApp(String appId, Bundle params) {
        H5Container.startApp(appId, params);
    }

    /** Opens url in the container. */
    public static void startUrl(String url) {
        startUrl(url, null);
    }

    /** Opens url in the container with extra page params. */
    public static void startUrl(String url, Bundle params) {
        H5Container.startUrl(url, params);
    }
}
