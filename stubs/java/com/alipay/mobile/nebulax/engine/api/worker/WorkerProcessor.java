/* Stand-in for the NebulaX engine library: WorkerProcessor. */
package com.alipay.mobile.nebulax.engine.api.worker;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import com.alibaba.fastjson.JSONObject;

/** WorkerProcessor. */
public interface WorkerProcessor {
    void postMessage(JSONObject msgEvt);
    WebResourceResponse jsapiCall(String appId, int requestId, String actionName, String callbackName, JSONObject actionParam);
    WebResourceResponse workerjsLoad(Uri url);
    void handleMsgFromJs(String apiName, JSONObject data, JSCallListener listener);
    void release();
}
