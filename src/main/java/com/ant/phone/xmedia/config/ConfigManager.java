package com.ant.phone.xmedia.config;

import android.os.Build;

/** Device settings of the xmedia algorithms. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** True when the CPU has NEON (every 64-bit ARM, and 32-bit ARM v7 here), as the algorithms need. */
    public boolean supportNeon() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) {
                return true;
            }
        }
        return false;
    }
}
