/* Stand-in for the Tencent ad SDK's UnifiedInterstitialADListener: events of an interstitial ad. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Load and display events of a {@link UnifiedInterstitialAD}.
 */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
