/* Stand-in for the Tencent ad SDK's UnifiedInterstitialAD: an interstitial whose load always ends in onNoAD. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * A full-screen interstitial ad. {@link #loadFullScreenAD()} never finds an ad: it posts
 * {@code onNoAD(new AdError(AdError.CODE_NO_AD, ...))} to the listener on the main thread. The ad
 * is never valid, and showing it does nothing.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Video events come only from a shown ad; none shows here, so the listener is not kept. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    /** Requests a full-screen ad; the answer (always "no ad") reaches the listener on the main thread. */
    public void loadFullScreenAD() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(AdError.CODE_NO_AD, AdError.MSG_NO_AD));
            }
        });
    }

    /** False: no ad is ever loaded. */
    public boolean isValid() {
        return false;
    }

    /** Shows the loaded ad; nothing is loaded here, so nothing shows. */
    public void showFullScreenAD(Activity activity) {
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
