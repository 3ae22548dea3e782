/*
 * Loads a GDT rewarded video ad for a position, shows it as soon as it loads, and runs a
 * caller-supplied task when it closes. The task-taking loadAD builds a listener that logs each SDK
 * event, calls showAD from onADLoad, clears rewardAD on close or error, and reports errors by
 * toast and AdErrorLogger. The rewardAD and posId fields are shared by loading, the listener
 * callbacks and showAD. Clearing rewardAD is what lets a later loadAD with the same posId create a
 * fresh ad.
 */
package com.snail.android.lucky.base.api.adsdk.tx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.snail.android.lucky.base.api.utils.AdErrorLogger;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

/**
 * 激励视频广告(GDT)：加载并展示激励视频广告
 *
 */
public class TXRewardADHelper {

    /**
     * Application context used for SDK setup, ad creation and toasts, so the helper holds no
     * Activity itself.
     */
    private final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

    private RewardVideoAD rewardAD;
    private String posId;

    public TXRewardADHelper() {
        // The SDK is initialised each time a helper is constructed, before any ad is built.
        GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
    }

    /**
     * Null before the first load and after the ad closes or fails.
     */
    public RewardVideoAD getAD(){
        return rewardAD;
    }

    public void loadAD(final String posId, final String transId, final Runnable runnable) {
        loadAD(posId, transId,new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long duration;
                // For type 0 the video duration is logged along with eCPM; for type 1 only eCPM is
                // logged; any other type logs nothing.
                if (rewardAD.getRewardAdType() == 0) {
                    duration = rewardAD.getVideoDuration();
                    LoggerFactory.getTraceLogger().debug("TXGdtHelper", "eCPMLevel = " + rewardAD.getECPMLevel() + ", ECPM: " + rewardAD.getECPM() + " ," + "video duration = " + duration);
                } else if (rewardAD.getRewardAdType() == 1) {
                    LoggerFactory.getTraceLogger().debug("TXGdtHelper", "eCPMLevel = " + rewardAD.getECPMLevel() + ", ECPM: " + rewardAD.getECPM());
                }

                // Showing straight from the load callback makes load and show a single step for
                // callers of this overload.
                showAD();
            }

            @Override
            public void onVideoCached() {
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoCached");
            }

            @Override
            public void onADShow() {
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADShow");
            }

            @Override
            public void onADExpose() {
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The transId entry of the reward map is only logged; no reward is granted here.
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onReward " + map.get("transId"));
            }

            @Override
            public void onADClick() {
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADClick");
            }

            @Override
            public void onVideoComplete() {
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onVideoComplete");
            }

            @Override
            public void onADClose() {
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onADClose");
                // Cleared before the task runs, so a loadAD call made from the task builds a new
                // ad even for the same posId.
                rewardAD = null;
                try {
                    // Errors from the caller's task are caught and logged so they do not propagate
                    // back into the SDK callback.
                    runnable.run();
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("TXGdtHelper", "onAdClose", e);
                }
            }

            @Override
            public void onError(AdError error) {
                String adError = String.format(Locale.getDefault(),
                        "onError, error code: %d, error msg: %s",
                        error.getErrorCode(),
                        error.getErrorMsg());
                // Cleared so a retry with the same posId creates a new ad; the caller's runnable
                // is not run on error.
                rewardAD = null;
                showToast(context, adError);
                LoggerFactory.getTraceLogger().info("TXGdtHelper", "onError, adError=" + adError);
                // posId here is the argument of this loadAD call, captured by the listener.
                AdErrorLogger.logEvent("ADError", posId, String.valueOf(error.getErrorCode()));
            }
        });
    }


    public void loadAD(String posId, String transId, RewardVideoADListener rewardVideoADListener) {
        // A new ad is built only when none exists or the position changes. A repeat call with the
        // same posId before the ad closes or fails does nothing, and the old transId, listener and
        // runnable stay in use.
        if (rewardAD == null || !TextUtils.equals(this.posId, posId)) {
            rewardAD = new RewardVideoAD(context,
                    posId,
                    rewardVideoADListener,
                    true);
            // transId is passed to the SDK as custom data for server-side verification.
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData(transId).build();
            rewardAD.setServerSideVerificationOptions(options);
            rewardAD.loadAD();
            // Recorded only when a new ad is created, so the next call compares against the
            // position actually loading.
            this.posId = posId;
        }
    }


    public void showAD() {
        if (rewardAD != null) {
            WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
            Activity activity = null;
            if (topActivity != null) {
                activity = topActivity.get();
            }
            // Falls back to the no-argument showAD when there is no top Activity or its weak
            // reference has been cleared.
            if (activity == null) {
                rewardAD.showAD();
            } else {
                rewardAD.showAD(topActivity.get());
            }
        } else {
            showToast(context, "成功加载广告后再进行广告展示！");
        }
    }


    /**
     * Null or empty messages show nothing, and any error raised while showing is swallowed so a
     * toast never interrupts the ad flow.
     */
    private static void showToast(Context context, String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                AUToast.makeToast(context, 0, msg, 0).show();
            }
        } catch (Throwable e) {

        }
    }
}
