/*
 * Loads full-screen or rewarded video ads through the ad SDK's TTAdNative and shows them as soon
 * as they load; the constructor obtains the TTAdNative from TTAdManagerHolder. Each load call
 * fills in a default code id when given an empty one, builds an AdSlot and registers an anonymous
 * listener. On a successful load, that listener attaches an interaction listener and then shows
 * the ad on the given activity. The caller's Runnable runs only when the shown ad is closed, so a
 * failed load never invokes it. Load errors are logged, toasted on the activity and passed to L.b
 * with the code id and error code.
 */
package com.snail.android.lucky.base.api.adsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.snail.android.lucky.base.api.utils.L;

public class ADSdkHelper {
    private final TTAdNative adNative;

    /**
     * Requires TTAdManagerHolder.init to have run first, since get() throws a RuntimeException
     * otherwise. The ad native is built from the application context; the activity itself is only
     * handed to the permission request here and to the load methods later.
     */
    public ADSdkHelper(final Activity activity) {
        final TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        adNative = ttAdManager.createAdNative(activity.getApplicationContext());
    }

    /**
     * Requests one full-screen video ad and plays it as soon as it loads; runnable is what runs
     * after the ad is dismissed. A null or empty codeId falls back to
     * ADConstants.DEFAULT_FULL_SCREEN_CODE_ID, and the express size of 500 by 500 is passed to the
     * slot as is.
     */
    public void loadAd(final Activity activity, String codeId, final Runnable runnable) {
        if (TextUtils.isEmpty(codeId)) {
            codeId = ADConstants.DEFAULT_FULL_SCREEN_CODE_ID;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .build();

        // codeId may be reassigned above, so this effectively final copy is what the anonymous
        // listener captures for error reporting.
        final String finalCodeId = codeId;
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onError: " + code + ", " + message);
                // Any Throwable from building or showing the toast is swallowed so the L.b call
                // below still runs; the hint joins message and code, e.g. message "x" with code 5
                // gives "x[5]".
                try {
                    String hint = null;
                    if (!TextUtils.isEmpty(hint = message + "[" + code + "]")) {
                        AUToast.makeToast(activity, Toast.LENGTH_SHORT, hint,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable ignored) {

                }
                L.b("ADError", finalCodeId, String.valueOf(code));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onFullScreenVideoAdLoad");
                // The interaction listener is set before showFullScreenVideoAd so the show, close
                // and completion callbacks of this playback reach it.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> FullVideoAd close");
                        // This is the only place the full-screen flow runs runnable; a Throwable
                        // from it, including a NullPointerException when runnable is null, is
                        // logged instead of escaping into the SDK callback.
                        try {
                            runnable.run();
                        } catch (Throwable throwable) {
                            LoggerFactory.getTraceLogger().error("ADSdkHelper", "onAdClose", throwable);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> FullVideoAd skipped");
                    }
                });
                // Playback starts immediately on the passed activity with the GAME_GIFT_BONUS
                // scene and no extra scene string.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            // Cache callbacks are only logged; playback is started from onFullScreenVideoAdLoad,
            // not after caching.
            @Override
            public void onFullScreenVideoCached() {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onFullScreenVideoCached 2");
            }
        });
    }

    /**
     * Same flow as loadAd for a rewarded video: an empty codeId falls back to
     * ADConstants.DEFAULT_REWARD_CODE_ID, and the slot carries only the code id, without an
     * express size.
     */
    public void loadRewardAd(final Activity activity, String codeId, final Runnable runnable) {
        if (TextUtils.isEmpty(codeId)) {
            codeId = ADConstants.DEFAULT_REWARD_CODE_ID;
        }

        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .build();
        final String finalCodeId = codeId;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onError, code: " + code + ", message: " + message);
                try {
                    String hint = null;
                    if (!TextUtils.isEmpty(hint = message + "[" + code + "]")) {
                        AUToast.makeToast(activity, Toast.LENGTH_SHORT, hint,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable ignored) {

                }
                L.b("ADError", finalCodeId, String.valueOf(code));
            }

            @Override
            public void onRewardVideoCached() {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onRewardVideoCached 2");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> onRewardVideoAdLoad");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> rewardVideoAd bar click");
                    }

                    // runnable runs on close whether or not onRewardVerify reported a verified
                    // reward, and since it takes no arguments the verification result is not
                    // passed to it.
                    @Override
                    public void onAdClose() {
                        try {
                            runnable.run();
                        } catch (Throwable throwable) {
                            LoggerFactory.getTraceLogger().error("ADSdkHelper", "onAdClose", throwable);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LoggerFactory.getTraceLogger().debug("ADSdkHelper", "Callback --> rewardVideoAd complete");
                    }

                    // A playback error only shows a fixed toast; runnable is not run here, so the
                    // caller continues only if onAdClose is called later.
                    @Override
                    public void onVideoError() {
                        LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> rewardVideoAd error");
                        try {
                            String hint = null;
                            if (!TextUtils.isEmpty(hint = "视频播放异常")) {
                                AUToast.makeToast(activity, Toast.LENGTH_SHORT, hint,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable ignored) {

                        }
                    }

                    // The verification flag, amount, name and error fields are only logged;
                    // nothing in this class stores them or acts on them.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String message = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> " + message);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LoggerFactory.getTraceLogger().error("ADSdkHelper", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Shows the rewarded video immediately on the passed activity, after its
                // interaction listener is in place.
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
