/*
 * Guards one-time initialization of the ad SDK and gives access to its TTAdManager; init must be
 * called with a Context before any get(), which ADSdkHelper and NativeExpressAdPool depend on.
 */
package com.snail.android.lucky.base.api.adsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so an exception from init leaves it false and a later
     * init call tries again.
     */
    private static boolean hasInit = false;

    public static TTAdManager get() {
        if (!hasInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!hasInit) {
            TTAdSdk.init(context,
                    new TTAdConfig.Builder()
                            .appId("YOUR_APP_ID")
                            .useTextureView(true)
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .debug(false)
                            .directDownloadNetworkType(4, 3)
                            .supportMultiProcess(true)
                            .needClearTaskReset()
                            .build());
            hasInit = true;
        }
    }
}
