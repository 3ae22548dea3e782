/* Stand-in for the NebulaX engine library: URLVisitListener. */
package com.alipay.mobile.nebulax.engine.api.model;

/** URLVisitListener. */
public interface URLVisitListener {
    void onVisitStart(String url);
}
