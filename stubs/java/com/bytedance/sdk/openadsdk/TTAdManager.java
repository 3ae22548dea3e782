/* Stand-in for the ByteDance/Pangle ad SDK's TTAdManager: hands out ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Creates ad loaders; obtained from {@link TTAdSdk#getAdManager()}.
 */
public interface TTAdManager {
    /** A new ad loader. */
    TTAdNative createAdNative(Context context);

    /** Asks for the permissions ads need, if any are missing. */
    void requestPermissionIfNecessary(Context context);
}
