/*
 * Ends every go-back request on a Cube view without any navigation, passing false to the
 * callback's afterProcess.
 */
package com.alipay.mobile.nebulax.engine.cube.view;

import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.model.GoBackCallback;
import com.alipay.mobile.nebulax.engine.common.base.BaseGoBackHandler;

/**
 * CubeView的GoBackHandler
 */
public final class CubeGoBackHandler extends BaseGoBackHandler {

    public CubeGoBackHandler(NXBridge bridge, NXView view) {
        super(bridge, view);
    }

    @Override
    public final void doGoBack(GoBackCallback goBackCallback) {
        // A null callback is ignored, so nothing is reported.
        if (goBackCallback != null) {
            goBackCallback.afterProcess(false);
        }
    }
}
