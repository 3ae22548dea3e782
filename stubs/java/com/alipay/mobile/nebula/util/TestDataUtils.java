/* Stand-in for the Nebula H5 container engine library: TestDataUtils. */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.nebula.webview.APWebView;

import com.alibaba.fastjson.JSONObject;
/** TestDataUtils. */
public class TestDataUtils {

    /**
     * Empty here; the library injects stored parameters into the page.
     */
    public static void injectJSParams(APWebView p0) {
        
    }

    public static void storeJSParams(String p0, JSONObject p1) {
        
    }

    public static void storeJSParams(String p0, String p1) {
        
    }

    public static void storeJSParams(String p0, int p1) {
        
    }

    public static void storeJSParams(String p0, long p1) {
        
    }
}
