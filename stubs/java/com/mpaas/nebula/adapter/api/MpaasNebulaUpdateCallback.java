/* Stand-in for the mPaaS H5 container adapter: result of an app package update. */
package com.mpaas.nebula.adapter.api;

/**
 * Receives the outcome of an update of the H5 app packages.
 */
public class MpaasNebulaUpdateCallback {

    /**
     * @param isSuccess whether the update request succeeded
     * @param hasPkg    whether new packages were found
     */
    public void onResult(boolean isSuccess, boolean hasPkg) {
    }
}
