/* Stand-in for the mPaaS native crash handler. No native crash handler runs here: the listener is kept, never called. */
package com.alipay.mobile.common.nativecrash;

/** Lets the host hear of native crash reports before they are uploaded. */
public final class NativeCrashHandlerApi {
    private static volatile OnNativeCrashUploadListener listener;

    private NativeCrashHandlerApi() {
    }

    /** Told of a native crash report (its log text) before upload. */
    public interface OnNativeCrashUploadListener {
        void onUpload(String log);
    }

    public static void setOnNativeCrashUploadListener(OnNativeCrashUploadListener l) {
        listener = l;
    }

    public static OnNativeCrashUploadListener getOnNativeCrashUploadListener() {
        return listener;
    }
}
