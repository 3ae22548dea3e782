/*
 * Picks the CKApp for a page. A non-empty appId goes to AntCube.createApp with the DSL bundle. An
 * empty appId falls back to a JS-task app whose id is read from the "cubejstask" entry of params.
 */
package com.alipay.mobile.nebulax.engine.cube.spa;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.antcube.AntCube;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.antfin.cube.cubecore.api.CKApp;

public class CubeAppFactory {
    
    private static final String LOG_TAG = CubeAppFactory.class.getSimpleName() + ":CubeSpa";
    
    public static CKApp createApp(Node node, String appId, Bundle dsl, Bundle params) {
        CKApp cubeApp = null;
        if (TextUtils.isEmpty(appId)) {
            // params is read only on this branch. With neither an appId nor a task id, only a
            // warning is logged and null is returned, so callers must expect a null app.
            String cubeTaskId = params.getString("cubejstask");
            if (!TextUtils.isEmpty(cubeTaskId)) {
                cubeApp = new CubeJsTaskApp(node, cubeTaskId, dsl);
            } else {
                NXLogger.w(LOG_TAG, "cubeJsTaskId is null");
            }
        } else {
            cubeApp = AntCube.createApp(appId, dsl);
        }
    
        return cubeApp;
    }
}
