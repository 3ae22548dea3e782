/* Stand-in for the Nebula H5 container engine library: H5GlobalPackage. */
package com.alipay.mobile.nebulacore.appcenter.center;

/** H5GlobalPackage. */
public class H5GlobalPackage {

    public static String getResPkgInfo(String p0) {
        return null;
    }
}
