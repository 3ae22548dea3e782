/* Stand-in for the Nebula H5 container engine library: H5WarningTipHelper. */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.h5container.api.H5Page;

/** H5WarningTipHelper. */
public class H5WarningTipHelper {

    public void initDataExceededConfig(H5Page p0) {
        
    }

    public void showWarningTip(long p0) {
        
    }
}
