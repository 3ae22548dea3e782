/* Stand-in for the xmedia MP3 encoder API: the loader of the native library. */
package com.alipay.xmedia.mp3encoder;

/** Loads a native library by name (e.g. through System.loadLibrary). */
public interface ILibLoader {
    void loadLibrary(String libName);
}
