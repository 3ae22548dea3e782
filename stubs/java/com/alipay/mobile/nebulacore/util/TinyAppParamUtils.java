/* Stand-in for the H5 container (Nebula core): reads mini-app ids from a page's start params. */
package com.alipay.mobile.nebulacore.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

/** The app ids of a page: its own ("appId") and its host's (a mini service's "parentAppId", else its own). */
public final class TinyAppParamUtils {
    private TinyAppParamUtils() {
    }

    public static String getAppId(H5Page page) {
        Bundle params = page == null ? null : page.getParams();
        String appId = H5Utils.getString(params, "appId", null);
        return TextUtils.isEmpty(appId) ? null : appId;
    }

    public static String getHostAppId(H5Page page) {
        Bundle params = page == null ? null : page.getParams();
        String parent = H5Utils.getString(params, "parentAppId", null);
        return TextUtils.isEmpty(parent) ? getAppId(page) : parent;
    }

    public static String getHostAppId(H5Event event) {
        return event == null ? null : getHostAppId(event.getH5page());
    }
}
