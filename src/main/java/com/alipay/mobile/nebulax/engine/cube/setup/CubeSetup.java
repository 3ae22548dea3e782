package com.alipay.mobile.nebulax.engine.cube.setup;

import com.alipay.mobile.antcube.AntCube;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.antfin.cube.platform.api.ICubeKitSDK;
import com.antfin.cube.platform.handler.CKException;

/**
 * One-time set-up of the Cube kit for the whole process: the kit is loaded from the UC library
 * path with the framework script, and later engines reuse it.
 */
public final class CubeSetup {

    private static final String TAG = "NebulaXEngine.CubeSetup";

    private static volatile boolean setuped;

    private CubeSetup() {
    }

    public static boolean isSetuped() {
        return setuped;
    }

    /** Hint that an engine for the node is about to set up; nothing is loaded ahead here. */
    public static void preLoad(Node node) {
        NXLogger.d(TAG, "preLoad " + node);
    }

    /** Loads the kit; the listener hears once whether it loaded. */
    public static void setup(String libPath, String frameworkScript, final ICubeKitSDK.CubeKitLoadListener listener) {
        AntCube.setup(libPath, frameworkScript, new ICubeKitSDK.CubeKitLoadListener() {
            @Override
            public void onCubeLoaded() {
                setuped = true;
                if (listener != null) {
                    listener.onCubeLoaded();
                }
            }

            @Override
            public void onCubeLoadError(CKException e) {
                if (listener != null) {
                    listener.onCubeLoadError(e);
                }
            }
        });
    }
}
