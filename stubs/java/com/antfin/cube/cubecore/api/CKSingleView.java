/* Stand-in for the Cube engine library: CKSingleView. */
package com.antfin.cube.cubecore.api;

import android.content.Context;
import com.alibaba.fastjson.JSONObject;

/** CKSingleView. */
public class CKSingleView extends CKView {
    private final String appInstanceId = "ckapp_" + getPageInstanceId();

    public CKSingleView(Context context) {
    super(context);
    }

    public String getAppInstanceId() {
    return appInstanceId;
    }

    /** Loads the page script; there is no Cube renderer here, so nothing runs. */
    public void load(String script) {
    }

    /** Calls the page's JS bridge; there is no JS here, so there is no answer. */
    public JSONObject callJsBridge(String funcName, JSONObject params) {
    return null;
    }
}
