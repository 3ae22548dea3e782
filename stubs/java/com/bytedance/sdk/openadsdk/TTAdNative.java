/* Stand-in for the ByteDance/Pangle ad SDK's TTAdNative: ad loaders and their listeners. */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Loads ads; results reach the listener passed to each load.
 */
public interface TTAdNative {

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    /** Result of a reward video load. */
    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        /** The loaded video is cached; optional. */
        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    /** Result of a full-screen video load. */
    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        /** The loaded video is cached; optional. */
        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    /** Result of a native express (feed) ad load. */
    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
