/* Stand-in for the Nebula H5 container engine library: H5PerformanceUtils. */
package com.alipay.mobile.nebulacore.dev.trace;

import java.util.List;

/** H5PerformanceUtils. */
public class H5PerformanceUtils {

    public static List<String> getAllThreadsTraces() {
        return null;
    }
}
