package com.alipay.mobile.nebulax.engine.common.base;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.model.ExitCallback;

/**
 * Common part of the exit handlers: an exit the page intercepts is sent to it as an event,
 * otherwise the handler exits.
 */
public abstract class BaseExitHandler {

    protected NXBridge bridge;

    public BaseExitHandler(NXBridge bridge) {
        this.bridge = bridge;
    }

    public void handleExit(ExitCallback exitCallback) {
        if (shouldInterceptExit() || shouldConfirmExit()) {
            sendExitEvent(shouldInterceptExit() ? "closeWindow" : "confirmExit", new JSONObject());
            return;
        }
        doExit(exitCallback);
    }

    protected abstract boolean shouldInterceptExit();

    protected abstract boolean shouldConfirmExit();

    protected abstract void doExit(ExitCallback exitCallback);

    protected abstract void sendExitEvent(String event, JSONObject params);
}
