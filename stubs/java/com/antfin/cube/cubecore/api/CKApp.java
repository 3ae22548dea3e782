/* Stand-in for the Cube engine library: CKApp. */
package com.antfin.cube.cubecore.api;

import android.app.Activity;
import android.os.Bundle;
import com.alibaba.fastjson.JSONObject;

/** CKApp. */
public interface CKApp {
    String getAppInstanceId();
    void onDestroy();
    JSONObject callJsBridge(String funcName, JSONObject params);
    CKView createPage(Activity activity, String url, int widthSpec, int heightSpec, Bundle params);
}
