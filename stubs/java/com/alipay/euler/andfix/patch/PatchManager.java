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
    private final Object logger;
    private String versionName;

    /**
     * @param logger the host's patch log (its d/i/w/e methods); may be null
     */
    public PatchManager(Context context, Object logger) {
        this.patchDir = new File(context.getFilesDir(), "apatch");
        this.logger = logger;
    }

    /** Starts for this app version. */
    public void init(String versionName, boolean anrSafeMode) {
        this.versionName = versionName;
    }

    /** The folder the patch files are kept in. */
    public File getPatchDir() {
        return patchDir;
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
