package com.alipay.mobile.nebulax.engine.common.bridge.base;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.api.bridge.model.ViewCallContext;
import com.alipay.mobile.nebulax.kernel.node.Node;

/**
 * Common part of the engine bridges: a call from the view goes to
 * {@link #executeSendToNative} with a response helper, and a kernel message to the view goes to
 * {@link #sendToView}.
 */
public abstract class BaseNXBridge implements NXBridge {

    protected Node node;

    public BaseNXBridge(Node node) {
        this.node = node;
    }

    /** The response helper used when the caller gives none. */
    public abstract BridgeResponseHelper generateResponseHelper(BridgeContext bridgeContext);

    @Override
    public void sendToNative(BridgeContext bridgeContext) {
        sendToNative(bridgeContext, generateResponseHelper(bridgeContext));
    }

    @Override
    public void sendToNative(BridgeContext bridgeContext, BridgeResponseHelper bridgeResponseHelper) {
        executeSendToNative(bridgeContext, bridgeResponseHelper);
    }

    @Override
    public void kernelSendToView(ViewCallContext viewCallContext) {
        sendToView(viewCallContext);
    }

    /** Wraps the payload as {"data": params}. */
    protected static JSONObject wrapData(JSONObject params) {
        JSONObject wrapped = new JSONObject();
        wrapped.put("data", params);
        return wrapped;
    }
}
