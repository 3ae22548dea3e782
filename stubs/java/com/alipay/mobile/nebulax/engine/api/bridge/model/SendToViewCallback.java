/* Stand-in for the NebulaX engine library: SendToViewCallback. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

/** SendToViewCallback. */
public interface SendToViewCallback {
    void onCallBack(SendToViewResult result);
}
