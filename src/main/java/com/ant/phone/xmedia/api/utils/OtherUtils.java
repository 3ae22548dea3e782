package com.ant.phone.xmedia.api.utils;

/** Loading of the xmedia algorithms' native library ("xmediacore"). */
public final class OtherUtils {
    private static Boolean loaded;

    private OtherUtils() {
    }

    /** True once the library is loaded; false when it is not on this device. */
    public static synchronized boolean loadNativeLibrary() {
        if (loaded == null || !loaded) {
            try {
                System.loadLibrary("xmediacore");
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
