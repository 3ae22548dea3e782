/* Stand-in for the Cube engine library: ICubeKitSDK. */
package com.antfin.cube.platform.api;

import com.antfin.cube.platform.handler.CKException;

/** ICubeKitSDK. */
public interface ICubeKitSDK {
    /** Hears whether the kit loaded. */
    interface CubeKitLoadListener {
    void onCubeLoaded();
    void onCubeLoadError(CKException e);
    }
}
