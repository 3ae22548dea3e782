/* Stand-in for the NebulaX engine library: NXBridge. */
package com.alipay.mobile.nebulax.engine.api.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.api.bridge.model.SendToViewCallback;
import com.alipay.mobile.nebulax.engine.api.bridge.model.ViewCallContext;

/** NXBridge. */
public interface NXBridge extends EngineBridge {
    void sendToNative(BridgeContext bridgeContext);
    void executeSendToNative(BridgeContext bridgeContext, BridgeResponseHelper bridgeResponseHelper);
    void sendToView(ViewCallContext viewCallContext);
    void kernelSendToView(ViewCallContext viewCallContext);
    void sendToViewWithCallback(String action, JSONObject params, SendToViewCallback sendToViewCallback);
    void monitorBridgeLog(String methodName, JSONObject result, String state);
}
