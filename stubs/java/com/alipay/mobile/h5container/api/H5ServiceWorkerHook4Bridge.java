/* Stand-in for the Nebula H5 container engine library: H5ServiceWorkerHook4Bridge. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/** H5ServiceWorkerHook4Bridge. */
public interface H5ServiceWorkerHook4Bridge {
    void onReceiveJsapiResult(JSONObject params);
}
