/* Stand-in for the mPaaS native crash handler. No native crash handler runs here: the listener is never called. */
package com.alipay.mobile.common.nativecrash;

/** Lets the host hear of native crash reports before they are uploaded. */
public final class NativeCrashHandlerApi {
    private NativeCrashHandlerApi() {
    }

    /** Told of a native crash report (its log text) before upload. */
    public interface OnNativeCrashUploadListener {
        void onUpload(String log);
    }

    /** Takes the listener; with no native crash reports here it is not kept. */
    public static void setOnNativeCrashUploadListener(OnNativeCrashUploadListener l) {
    }
}
