/* Stand-in for the NebulaX engine library: GlobalInfoRecorder. */
package com.alipay.mobile.nebulax.common.service;

/** GlobalInfoRecorder. */
public class GlobalInfoRecorder {
    /** Facts about the current page for the host's crash reports; no crash reporter runs here, so none are kept. */
    public static class Utils {
        public static void addInfo(String key, String value) {
        }
    }
}
