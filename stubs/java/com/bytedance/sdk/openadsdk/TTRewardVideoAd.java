/* Stand-in for the ByteDance/Pangle ad SDK's TTRewardVideoAd: a loaded reward video (never produced here). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A loaded reward video. The stand-in SDK never loads one, so no instance reaches the app.
 */
public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    /** Playback events of a shown reward video. */
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
