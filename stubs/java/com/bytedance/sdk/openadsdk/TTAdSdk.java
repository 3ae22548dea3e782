/* Stand-in for the ByteDance/Pangle ad SDK entry point: init always succeeds; no ad is ever served. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the ad SDK. {@link #init} always succeeds; the {@link TTAdManager} it hands out
 * creates loaders that answer every request with {@link #ERROR_CODE_NO_AD} through the listener's
 * {@code onError(code, message)}, posted on the main thread.
 */
public final class TTAdSdk {
    /** Error code every load reports: no ad is available on this build. */
    public static final int ERROR_CODE_NO_AD = 20001;
    /** Message that goes with {@link #ERROR_CODE_NO_AD}. */
    public static final String ERROR_MESSAGE_NO_AD = "暂无广告";

    private static final TTAdManager MANAGER = new LocalAdManager();

    private TTAdSdk() {
    }

    /** Succeeds whatever the config: hands out the one ad manager. */
    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        return MANAGER;
    }

    /** The one ad manager. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The ad manager: no permission is needed, and loaders report "no ad". */
    private static final class LocalAdManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new LocalAdNative();
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
            // Nothing to ask for: this build downloads and shows no ads.
        }
    }

    /** A loader whose every request ends in onError(ERROR_CODE_NO_AD, ...) on the main thread. */
    private static final class LocalAdNative implements TTAdNative {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            postNoAd(listener);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            postNoAd(listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            postNoAd(listener);
        }

        /** Posts the "no ad" error to the listener, if any, on the main thread. */
        private void postNoAd(final CommonListener listener) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ERROR_CODE_NO_AD, ERROR_MESSAGE_NO_AD);
                    }
                });
            }
        }
    }
}
