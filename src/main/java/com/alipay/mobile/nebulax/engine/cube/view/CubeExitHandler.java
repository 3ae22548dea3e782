/*
 * Gives the Cube view's exit handler fixed answers: exit is never intercepted and never asks for
 * confirmation. Both the exit step and the exit event do nothing, so these overrides never touch
 * the exit callback.
 */
package com.alipay.mobile.nebulax.engine.cube.view;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.model.ExitCallback;
import com.alipay.mobile.nebulax.engine.common.base.BaseExitHandler;

/**
 * CubeView的ExitHandler
 */
public final class CubeExitHandler extends BaseExitHandler {

    public CubeExitHandler(NXBridge bridge) {
        super(bridge);
    }

    @Override
    protected final boolean shouldInterceptExit() {
        return false;
    }

    @Override
    protected final boolean shouldConfirmExit() {
        return false;
    }

    @Override
    protected final void doExit(ExitCallback exitCallback) {
    }

    @Override
    protected final void sendExitEvent(String str, JSONObject jSONObject) {
    }
}
