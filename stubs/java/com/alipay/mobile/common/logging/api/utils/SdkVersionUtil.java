/* Stand-in for the mPaaS logging API's SdkVersionUtil: the version of an mPaaS component. */
package com.alipay.mobile.common.logging.api.utils;

/** Reads a component's version from its BuildConfig class. */
public final class SdkVersionUtil {
    private SdkVersionUtil() {
    }

    /** The VERSION_NAME of the named BuildConfig class, or "" when the class or field is absent. */
    public static String getVersion(String buildConfigClassName) {
        try {
            Object version = Class.forName(buildConfigClassName).getField("VERSION_NAME").get(null);
            return version == null ? "" : String.valueOf(version);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return "";
        }
    }
}
