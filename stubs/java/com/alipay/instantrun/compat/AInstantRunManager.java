/* Stand-in for the instant-run (class replacement) patch manager: keeps patch files; none is applied here. */
package com.alipay.instantrun.compat;

import android.content.Context;

import java.io.File;

/** Instant-run patches, kept as files in files/instantrun; cleaned on request, never applied here. */
public class AInstantRunManager {
    private static AInstantRunManager instance;

    private final File patchDir;

    private AInstantRunManager(Context context) {
        patchDir = new File(context.getFilesDir(), "instantrun");
    }

    public static synchronized AInstantRunManager createInstance(Context context) {
        if (instance == null) {
            instance = new AInstantRunManager(context);
        }
        return instance;
    }

    public static AInstantRunManager getInstance() {
        return instance;
    }

    public void init(String versionName, boolean anrSafeMode) {
    }

    /** Deletes all instant-run patch files. */
    public void cleanPatches(boolean killProcess) {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
