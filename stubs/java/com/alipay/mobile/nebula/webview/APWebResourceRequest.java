/* Stand-in for the Nebula H5 container engine library: APWebResourceRequest. */
package com.alipay.mobile.nebula.webview;

import android.net.Uri;
import java.util.Map;

/** APWebResourceRequest. */
public interface APWebResourceRequest {
    Uri getUrl();
    String getMethod();
    Map<String, String> getRequestHeaders();
    boolean isForMainFrame();
}
