/*
 * Loads a GDT full-screen interstitial ad for a position, shows it on the top Activity once it is
 * received, and runs a caller task after it closes. loadAD builds the ad with a listener that
 * attaches a media listener, logs eCPM and video events, and shows the ad only while it is valid.
 * The interstitialAD and posId fields decide whether a call creates a new ad. No code here ever
 * resets interstitialAD to null, so reuse depends on posId and isValid. Failures are reported by
 * toasts, and video errors are also sent to AdErrorLogger.
 */
package com.snail.android.lucky.base.api.adsdk.tx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.snail.android.lucky.base.api.utils.AdErrorLogger;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 全屏插屏广告(GDT)：加载并展示全屏插屏广告
 *
 */
public class TXUnifiedInterstitialADHelper {
    /**
     * Application context used for toasts; the ad itself is built with an Activity.
     */
    private final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

    private UnifiedInterstitialAD interstitialAD;
    private String posId;

    public TXUnifiedInterstitialADHelper() {
        GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
    }

    public void loadAD(final String posId, final Runnable runnable) {
        // The ad is created with the current top Activity, so getTopActivity() must return a
        // non-null reference here, unlike the null-checked lookup in onADReceive.
        Activity activity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();

        // For the same posId a still-valid existing ad is reused. Nothing is loaded or shown in that case,
        // and the new runnable is ignored.
        if (interstitialAD == null || !TextUtils.equals(this.posId, posId) || !interstitialAD.isValid()) {
            // The one-element array lets the anonymous listener reach the ad it belongs to, since
            // that ad is only created after the listener has been constructed.
            final UnifiedInterstitialAD[] adHolder = new UnifiedInterstitialAD[1];
            interstitialAD = adHolder[0] = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    // Reads the holder rather than the field, so a callback from an older ad acts
                    // on that ad even if the field has since been replaced.
                    final UnifiedInterstitialAD interstitialAD = adHolder[0];
                    // The media listener is attached only after the ad is received; every one of
                    // its callbacks only logs, except onVideoError.
                    interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoReady, duration = " + l);
                        }

                        @Override
                        public void onVideoStart() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            String msg = "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg();
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", msg);
                            showToast(msg);
                            // posId is the loadAD argument captured for this particular ad.
                            AdErrorLogger.logEvent("ADError", posId, String.valueOf(adError.getErrorCode()));
                        }

                        @Override
                        public void onVideoPageOpen() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoPageClose");
                        }
                    });
                    LoggerFactory.getTraceLogger().debug("TXGdtHelper", "eCPMLevel = " + interstitialAD.getECPMLevel() + ", ECPM: " + interstitialAD.getECPM()
                            + ", videoduration=" + interstitialAD.getVideoDuration());
                    if (interstitialAD == null) {
                        showToast("请加载广告后再进行展示 ！ ");
                        return;
                    }
                    // An ad that is no longer valid is not shown, and the user is told by toast
                    // instead.
                    if (interstitialAD.isValid()) {
                        WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
                        Activity activity = null;
                        if (topActivity != null) {
                            activity = topActivity.get();
                        }
                        // With no top Activity available, the received ad is silently left
                        // unshown.
                        if (null != activity) {
                            interstitialAD.showFullScreenAD(activity);
                        }
                    } else {
                        showToast("广告已经展示或未成功拉取，请拉取广告后再进行展示 ！ ");
                    }
                }

                @Override
                public void onVideoCached() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoCached");
                }

                @Override
                public void onNoAD(AdError adError) {
                    String adInfo = String.format(Locale.getDefault(),
                            "onNoAD, error code: %d, error msg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg());
                    // No-ad results use a long plain toast rather than showToast and are not sent
                    // to AdErrorLogger; the caller's runnable does not run.
                    Toast.makeText(context, adInfo, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onADOpened() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADOpened");
                }

                @Override
                public void onADExposure() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADExposure");
                }

                @Override
                public void onADClicked() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADLeftApplication");
                }

                // Only this callback runs the caller's task, so it never runs after onNoAD, a
                // video error or a render failure.
                @Override
                public void onADClosed() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADClosed");
                    try {
                        // Exceptions from the caller's runnable are logged.
                        runnable.run();
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error("TXGdtHelper", e);
                    }
                }

                @Override
                public void onRenderSuccess() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onRenderSuccess");
                }

                @Override
                public void onRenderFail() {
                    LoggerFactory.getTraceLogger().info("TXGdtHelper", "onRenderFail");
                }
            });
            // Loading starts right after construction, and onADReceive then shows the ad, so one
            // loadAD call both loads and shows.
            interstitialAD.loadFullScreenAD();
            // Recorded after loading starts, so a repeat call with this posId while the ad is
            // still valid reuses it.
            this.posId = posId;
        }
    }

    /**
     * Null or empty messages show nothing, and any error raised while showing the toast is
     * swallowed.
     */
    private void showToast(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                AUToast.makeToast(context, 0, msg, 0).show();
            }
        } catch (Throwable e) {

        }
    }
}
