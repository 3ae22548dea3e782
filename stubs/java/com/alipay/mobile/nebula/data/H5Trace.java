/* Stand-in for the Nebula H5 container engine library: H5Trace. */
package com.alipay.mobile.nebula.data;

/** H5Trace. */
public class H5Trace {

    public static void event(String p0, String p1, String p2, String p3) {
        
    }
}
