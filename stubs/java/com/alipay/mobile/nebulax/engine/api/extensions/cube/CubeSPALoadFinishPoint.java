/* Stand-in for the Cube engine library: CubeSPALoadFinishPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.cube;

/** CubeSPALoadFinishPoint. */
public interface CubeSPALoadFinishPoint {
    CubeSPALoadResult getCubeJs(String taskId);
    void removeCubeJs(String taskId);
}
