/* Stand-in for the dex-patch manager of the dynamic-release framework, which is not part of this host. */
package com.alipay.dexpatch;

/** Dex patches. No dex-patch manager runs in this host: getInstance() is null. */
public class DexPatchManager {
    private static DexPatchManager instance;

    public static DexPatchManager getInstance() {
        return instance;
    }

    public void cleanPatches(boolean killProcess, boolean clearAll) {
    }
}
