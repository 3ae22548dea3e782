/* Stand-in for the Nebula H5 container engine library: H5UrlDownloadProvider. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

/** H5UrlDownloadProvider. */
public interface H5UrlDownloadProvider {

    public default void handleDownload(String p0, String p1, String p2, String p3, long p4, H5Page p5) {
        
    }
}
