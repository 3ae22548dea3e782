/* Stand-in for the NebulaX engine library: InternalProcessor. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

/** InternalProcessor. */
public interface InternalProcessor {
    void insertJS(String js);
    void reload();
    void setTextSize(int size);
    void internalDestroy();
    void stopLoading();
}
