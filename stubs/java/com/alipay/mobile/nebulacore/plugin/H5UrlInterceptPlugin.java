/* Stand-in for the Nebula H5 container core: URL interception for tiny apps. */
package com.alipay.mobile.nebulacore.plugin;

import com.alipay.mobile.h5container.api.H5Page;

/** Whether a URL opens a tiny app instead; no tiny apps are here, so none does. */
public class H5UrlInterceptPlugin {

    public static boolean interceptXiaoChengXu(String url, String appId, H5Page page, boolean fromLoad) {
        return false;
    }
}
