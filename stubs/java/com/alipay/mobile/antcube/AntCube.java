/* Stand-in for the Cube engine library: AntCube. */
package com.alipay.mobile.antcube;

import android.content.Context;
import android.os.Bundle;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.cubecore.api.CKSingleView;
import com.antfin.cube.cubecore.api.CKView;
import com.antfin.cube.platform.api.ICubeKitSDK;
import com.antfin.cube.platform.handler.CKErrorType;
import com.antfin.cube.platform.handler.CKException;

/** AntCube. */
public class AntCube {
    /** There is no Cube kit here: loading always fails. */
    public static void setup(String libPath, String frameworkScript, ICubeKitSDK.CubeKitLoadListener listener) {
    if (listener != null) {
    listener.onCubeLoadError(new CKException(CKErrorType.COMMON_EXCEPTION, "cube kit not available", null, null));
    }
    }

    /** There is no Cube kit here, so no app can be made. */
    public static CKApp createApp(String appId, Bundle dsl) {
    return null;
    }

    /** A single page view; without the Cube kit it shows nothing. */
    public static CKView createSinglePage(Context context, String url, int widthSpec, int heightSpec, Bundle params) {
    return new CKSingleView(context);
    }
}
