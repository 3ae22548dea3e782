/* Stand-in for the H5 container (Nebula): native-to-page messages. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Sends events from native code to the page.
 */
public interface H5Bridge {

    /** Sends event {@code action} with {@code data} to the page; callback gets the page's answer, if any. */
    void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback);
}
