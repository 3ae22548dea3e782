/* Stand-in for the H5 container (Nebula): parameters for creating a page. */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

/**
 * Holds the start parameters of a page (appId, url, ...).
 */
public class H5Bundle {
    private Bundle params = new Bundle();

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params != null ? params : new Bundle();
    }
}
