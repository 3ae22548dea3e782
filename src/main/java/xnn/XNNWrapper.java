package xnn;

import android.content.Context;

/**
 * Java side of the xNN inference engine (native library "xNN"). Without the library every call
 * answers as the engine does on failure: handle 0, no result, context 0.
 */
public final class XNNWrapper {
    private static final boolean LOADED = loadLibrary();

    private XNNWrapper() {
    }

    private static boolean loadLibrary() {
        try {
            System.loadLibrary("xNN");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return false;
        }
    }

    /** A model handle for the model file and engine config, 0 on failure. */
    public static long initWithConfiger(String modelPath, String config) {
        return LOADED ? nativeInitWithConfiger(modelPath, config) : 0;
    }

    /** Detects objects in ARGB pixels of width x height (roi: optional region); null on failure. */
    public static XNNResult detectImage(long handle, int[] pixels, int width, int height, float[] roi) {
        return LOADED && handle != 0 ? nativeDetectImage(handle, pixels, width, height, roi) : null;
    }

    /** Classifies ARGB pixels of width x height; null on failure. */
    public static XNNResult classifyImage(long handle, int[] pixels, int width, int height, float[] roi) {
        return LOADED && handle != 0 ? nativeClassifyImage(handle, pixels, width, height, roi) : null;
    }

    public static void release(long handle) {
        if (LOADED && handle != 0) {
            nativeRelease(handle);
        }
    }

    /** The engine's shared context for other native modules, 0 without the engine. */
    public static long getxNNContext(Context context) {
        return LOADED ? nativeGetxNNContext() : 0;
    }

    private static native long nativeInitWithConfiger(String modelPath, String config);

    private static native XNNResult nativeDetectImage(long handle, int[] pixels, int width, int height, float[] roi);

    private static native XNNResult nativeClassifyImage(long handle, int[] pixels, int width, int height, float[] roi);

    private static native void nativeRelease(long handle);

    private static native long nativeGetxNNContext();
}
