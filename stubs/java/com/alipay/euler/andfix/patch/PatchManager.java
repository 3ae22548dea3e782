/* Stand-in for the hot-patch (AndFix) patch manager: keeps patch files; no patch is ever applied here. */
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;

/**
 * The app's method patches, kept as files in files/apatch. No patching engine exists here, so
 * patches are only kept and cleaned, never applied.
 */
public class PatchManager {
    private final File patchDir;

    /**
     * @param logger the host's patch log (its d/i/w/e methods); may be null. Nothing is patched
     *               here, so nothing is logged to it.
     */
    public PatchManager(Context context, Object logger) {
        this.patchDir = new File(context.getFilesDir(), "apatch");
    }

    /** Starts for this app version; with no patching engine there is nothing to set up. */
    public void init(String versionName, boolean anrSafeMode) {
    }

    /** Deletes all patch files. */
    public void cleanPatches(boolean killProcess) {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
