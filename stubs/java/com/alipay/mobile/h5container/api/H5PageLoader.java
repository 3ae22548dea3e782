/* Stand-in for the Nebula H5 container engine library: H5PageLoader. */
package com.alipay.mobile.h5container.api;

/** Tokens of the current H5 session, stamped on each page's load figures. */
public class H5PageLoader {
    public static String h5SessionToken;
    public static String h5Token;
}
