/* Stand-in for the Nebula H5 container engine library: H5MainLinkMonitor. */
package com.alipay.mobile.nebula.log;

import com.alipay.mobile.h5container.api.H5Page;

/** H5MainLinkMonitor. */
public class H5MainLinkMonitor {

    public static void triggerAppearLink(H5Page p0) {
        
    }

    public static void triggerHandleUrlLink(H5Page p0) {
        
    }

    public static void triggerLoadUrlLink(H5Page p0) {
        
    }

    public static void triggerPageFailLink(H5Page p0) {
        
    }

    public static void triggerPageFinishLink(H5Page p0) {
        
    }

    public static void triggerPageStartedLink(H5Page p0) {
        
    }
}
