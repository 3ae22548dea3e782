/* Stand-in for the Tencent ad SDK's RewardVideoAD: a reward video whose load always ends in onError (no ad). */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * A reward video ad. {@link #loadAD()} never finds an ad: it posts
 * {@code onError(new AdError(AdError.CODE_NO_AD, ...))} to the listener on the main thread. Showing
 * an ad that never loaded does nothing.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    /** Server-side reward checks need a loaded ad; none loads here, so the options are not kept. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /** Requests an ad; the answer (always "no ad") reaches the listener on the main thread. */
    public void loadAD() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(AdError.CODE_NO_AD, AdError.MSG_NO_AD));
            }
        });
    }

    /** Shows the loaded ad; nothing is loaded here, so nothing shows. */
    public void showAD() {
    }

    /** Shows the loaded ad over this activity; nothing is loaded here, so nothing shows. */
    public void showAD(Activity activity) {
    }

    /** 0 for a video ad, 1 for a page ad; 0 as nothing is loaded. */
    public int getRewardAdType() {
        return 0;
    }

    /** Price level of the loaded ad; null as nothing is loaded. */
    public String getECPMLevel() {
        return null;
    }

    /** Price of the loaded ad; -1 as nothing is loaded. */
    public int getECPM() {
        return -1;
    }

    /** Length of the loaded video in ms; 0 as nothing is loaded. */
    public int getVideoDuration() {
        return 0;
    }
}
