/* Stand-in for the ByteDance/Pangle ad SDK's TTAdConstant: constants the app passes to the SDK. */
package com.bytedance.sdk.openadsdk;

/**
 * Constants of the ad SDK.
 */
public interface TTAdConstant {
    /** The scene an ad is shown in. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
