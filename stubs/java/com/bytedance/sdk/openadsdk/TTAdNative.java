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

    /** What every load listener is told when the load fails. */
    interface CommonListener {
        void onError(int code, String message);
    }

    /** Result of a reward video load. */
    interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        /** The loaded video is cached; optional. */
        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    /** Result of a full-screen video load. */
    interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        /** The loaded video is cached; optional. */
        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    /** Result of a native express (feed) ad load. */
    interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
