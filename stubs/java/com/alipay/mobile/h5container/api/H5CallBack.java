/* Stand-in for the H5 container (Nebula): a JSON result callback. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives a JSON result.
 */
public interface H5CallBack {
    void onCallBack(JSONObject result);
}
