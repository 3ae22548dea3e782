/* Stand-in for the NebulaX engine library: EngineSetupCallback. */
package com.alipay.mobile.nebulax.engine.api.model;

/** EngineSetupCallback. */
public interface EngineSetupCallback {
    void showLoading();
    void onSetupFinish();
    void onSetupFail(String extraInfo);
}
