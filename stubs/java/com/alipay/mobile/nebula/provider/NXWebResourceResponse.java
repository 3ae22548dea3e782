/* Stand-in for the Nebula H5 container engine library: NXWebResourceResponse. */
package com.alipay.mobile.nebula.provider;

import android.webkit.WebResourceResponse;

/** NXWebResourceResponse. */
public class NXWebResourceResponse {
    /** Whether the provider handled the request. */
    public boolean processed;
    public WebResourceResponse webResourceResponse;
}
