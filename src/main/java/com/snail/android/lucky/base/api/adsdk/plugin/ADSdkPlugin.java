/*
 * Bridges a web page's request to show a rewarded video ad to one of two ad SDKs, chosen by the
 * "codeSource" parameter. interceptEvent claims the "showRewardVideoAd" action that onPrepare
 * registered. It loads and shows the ad, and each per-request listener records in its own fields
 * what happened during playback. On close or error the outcome becomes a status JSON that
 * reportReward sends to the server through ADRpcServiceBiz. Only when that RPC's callback runs is
 * the same JSON returned to the page through the saved H5BridgeContext, so the page's answer
 * always follows the report.
 */
package com.snail.android.lucky.base.api.adsdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.AdsenseExcitationReportRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.snail.android.lucky.base.api.adsdk.TTAdManagerHolder;
import com.snail.android.lucky.base.api.adsdk.rpc.ADRpcServiceBiz;
import com.snail.android.lucky.base.api.adsdk.tx.TXRewardADHelper;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.AdErrorLogger;

import java.util.Locale;
import java.util.Map;

public class ADSdkPlugin implements H5Plugin {

    /**
     * Action name the page calls through the JS bridge; onPrepare adds it to the filter and
     * interceptEvent compares against it, so both must use this same constant.
     */
    public final static String JS_ACTION_SHOW_REWARD_AD = "showRewardVideoAd";

    /**
     * Evaluates to "ADSdkPlugin" and tags every trace log line written here, including those from
     * the anonymous listeners.
     */
    static final String logTag = ADSdkPlugin.class.getSimpleName();

    @Override
    public void onInitialize(H5CoreNode h5CoreNode){};

    @Override
    public void onPrepare(H5EventFilter filter) {
        LoggerFactory.getTraceLogger().info(logTag, "onPrepare add action");
        // Adds the action to the container's event filter, which is how interceptEvent comes to be
        // offered this action.
        filter.addAction(JS_ACTION_SHOW_REWARD_AD);
    }

    @Override
    public void onRelease(){};

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        // Always declines, because the reward action is fully consumed in interceptEvent and no
        // other action is handled here.
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        JSONObject params = event.getParam();
        LoggerFactory.getTraceLogger().info(logTag, "receive js ACTION: " + action + ", PARAMS: " + params);
        boolean ok = JS_ACTION_SHOW_REWARD_AD.equals(action);
        try {
            // The early return sits inside the try, so unrelated actions exit before the
            // parameters are read.
            if (!ok) {
                return false;
            }
            // If params is null, this throws a NullPointerException; the outer catch logs it and
            // the method still returns true. Missing keys yield null strings, which are passed on
            // as they are.
            final String codeSource = params.getString("codeSource");
            final String codeId = params.getString("codeId");
            final String extInfo = params.getString("extInfo");

            final Activity activity = event.getActivity();
            // Without an activity there is nothing to show the ad in, so nothing loads and no
            // status is ever reported.
            if (activity != null) {
                // Only the exact string "YOU_LIANG_HUI" selects the TXRewardADHelper path. Any
                // other value, including null or a different case, falls through to the
                // TTAdManager path.
                if (TextUtils.equals(codeSource, "YOU_LIANG_HUI")) {
                    final TXRewardADHelper helper = new TXRewardADHelper();
                    // A fresh helper and listener are made per request, so the isRewarded flag
                    // below is never shared between two ads.
                    helper.loadAD(codeId,extInfo,new RewardVideoADListener(){
                        @Override
                        public void onADLoad() {
                            final RewardVideoAD ad = helper.getAD();
                            // Types 0 and 1 differ only in whether the video duration is logged;
                            // any type, logged or not, reaches showAD.
                            if (ad.getRewardAdType() == 0) {
                                LoggerFactory.getTraceLogger().debug(logTag, "eCPMLevel = " + ad.getECPMLevel() + ", ECPM: " + ad.getECPM() + " ,video duration = " + ad.getVideoDuration());
                            } else if (ad.getRewardAdType() == 1) {
                                LoggerFactory.getTraceLogger().debug(logTag, "eCPMLevel = " + ad.getECPMLevel() + ", ECPM: " + ad.getECPM());
                            }
                            // Showing directly from onADLoad means playback starts as soon as
                            // loading finishes; onVideoCached below only logs.
                            helper.showAD();
                        }

                        @Override
                        public void onVideoCached() {
                            LoggerFactory.getTraceLogger().info(logTag, "onVideoCached");
                        }

                        @Override
                        public void onADShow() {
                            LoggerFactory.getTraceLogger().info(logTag, "onADShow");
                        }

                        @Override
                        public void onADExpose() {
                            LoggerFactory.getTraceLogger().info(logTag, "onADExpose");
                        }

                        // Starts false for each request and is set by either onReward or
                        // onVideoComplete. onADClose reads it to choose the status.
                        boolean isRewarded = false;

                        @Override
                        public void onReward(Map<String, Object> map) {
                            // Only the "transId" entry of the reward map is logged. The map's
                            // contents are not forwarded in the report.
                            LoggerFactory.getTraceLogger().info(logTag, "onReward " + map.get("transId"));
                            isRewarded = true;

                        }

                        @Override
                        public void onADClick() {
                            LoggerFactory.getTraceLogger().info(logTag, "onADClick");
                        }

                        @Override
                        public void onVideoComplete() {
                            LoggerFactory.getTraceLogger().info(logTag, "onVideoComplete");
                            isRewarded = true;
                        }

                        // This path reports COMPLETE on close only if onReward or onVideoComplete
                        // fired, and SKIPPED otherwise.
                        @Override
                        public void onADClose() {
                            LoggerFactory.getTraceLogger().info(logTag, "onADClose");
                            // Wraps the report so that a failure while building or sending it is
                            // logged instead of propagating back into the SDK's callback.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", isRewarded ? "COMPLETE" : "SKIPPED");
                                reportReward(context, codeId, extInfo, jsonObject);
                            } catch (Throwable t) {
                                try {
                                    LoggerFactory.getTraceLogger().error(logTag, "onAdClose", t);
                                } catch (Throwable t1) {
                                    LoggerFactory.getTraceLogger().error(logTag, "onAdClose", t1);
                                }
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            // The message is formatted before the report but logged after the try,
                            // so it is written even if reporting throws.
                            String info = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                                    adError.getErrorCode(), adError.getErrorMsg());
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The payload carries the SDK's numeric code as a string. For
                                // example, code 5 with message "x" becomes
                                // {"status":"ERROR","errorCode":"5","errorMsg":"x"}.
                                jsonObject.put("status", "ERROR");
                                jsonObject.put("errorCode", String.valueOf(adError.getErrorCode()));
                                jsonObject.put("errorMsg", String.valueOf(adError.getErrorMsg()));
                                reportReward(context, codeId, extInfo, jsonObject);

                                // This analytics event is logged only if the report call above did
                                // not throw, since both share one try block.
                                AdErrorLogger.logEvent("ADError", codeId, String.valueOf(adError.getErrorCode()));
                            } catch (Throwable t) {
                                LoggerFactory.getTraceLogger().error(logTag, "onError", t);
                            }
                            LoggerFactory.getTraceLogger().error(logTag, "onError, adError=" + info);
                        }
                    });
                } else {
                    // The manager from TTAdManagerHolder is used to request permissions against
                    // the activity and to create the ad-native loader.
                    TTAdManager adManager = TTAdManagerHolder.get();
                    TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
                    // The loader gets the application context, while showRewardVideoAd later
                    // receives the activity itself.
                    TTAdNative mTTAdNative = adManager.createAdNative(activity.getApplicationContext());
                    // The slot carries codeId as the ad position and extInfo as media extra, the
                    // same two values later sent in the report.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(codeId) //广告位ID
                            .setMediaExtra(extInfo) //用户透传的信息
                            .build();
                    mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            try {
                                LoggerFactory.getTraceLogger().error(logTag, "Callback --> onError: " + code + ", " + message);
                                AdErrorLogger.logEvent("ADError", codeId, String.valueOf(code));

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", "ERROR");
                                jsonObject.put("errorCode", String.valueOf(code));
                                jsonObject.put("errorMsg", String.valueOf(message));
                                reportReward(context, codeId, extInfo, jsonObject);
                            } catch (Throwable t) {
                                LoggerFactory.getTraceLogger().error(logTag, "onError", t);
                            }
                        }

                        @Override
                        public void onRewardVideoCached() {
                            // Both cached callbacks only log; showing is driven from
                            // onRewardVideoAdLoad, not from caching.
                            LoggerFactory.getTraceLogger().error(logTag, "Callback --> onRewardVideoCached");
                        }

                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                            LoggerFactory.getTraceLogger().error(logTag, "Callback --> onRewardVideoCached 2");
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            LoggerFactory.getTraceLogger().error(logTag, "Callback --> onRewardVideoAdLoad");
                            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                // Per-ad flags set by the playback callbacks below; onAdClose
                                // reads them only when no verification result arrived.
                                boolean isError = false;
                                boolean isSkipped = false;
                                boolean isComplete = false;

                                // Set by onRewardVerify; when present it is reported as it stands
                                // and overrides every flag.
                                JSONObject rewardJson;

                                @Override
                                public void onAdShow() {
                                    LoggerFactory.getTraceLogger().debug(logTag, "Callback --> rewardVideoAd show");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    LoggerFactory.getTraceLogger().debug(logTag, "Callback --> rewardVideoAd bar click");
                                }

                                @Override
                                public void onAdClose() {
                                    try {
                                        LoggerFactory.getTraceLogger().debug(logTag, "Callback --> rewardVideoAd close");

                                        // Precedence at close is verification result, then
                                        // complete, then skipped, then video error, then a
                                        // fallback. For example, if onVideoComplete and
                                        // onSkippedVideo both fired but onRewardVerify did not,
                                        // the status is COMPLETE.
                                        if (rewardJson != null) {
                                            reportReward(context, codeId, extInfo, rewardJson);
                                        } else {
                                            if (isComplete) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("status", "COMPLETE");
                                                reportReward(context, codeId, extInfo, jsonObject);
                                            } else if (isSkipped) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("status", "SKIPPED");
                                                reportReward(context, codeId, extInfo, jsonObject);
                                            } else if (isError) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("status", "ERROR");
                                                jsonObject.put("errorCode", String.valueOf(-1));
                                                jsonObject.put("errorMsg", String.valueOf("onVideoError"));
                                                reportReward(context, codeId, extInfo, jsonObject);
                                            } else {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("status", "ERROR");
                                                jsonObject.put("errorCode", String.valueOf(-2));
                                                jsonObject.put("errorMsg", String.valueOf(""));
                                                reportReward(context, codeId, extInfo, jsonObject);
                                            }
                                        }

                                    } catch (Throwable t) {
                                        LoggerFactory.getTraceLogger().error(logTag, "onAdClose", t);
                                    }
                                }

                                @Override
                                public void onVideoComplete() {
                                    LoggerFactory.getTraceLogger().debug(logTag, "Callback --> rewardVideoAd complete");
                                    isComplete = true;
                                }

                                @Override
                                public void onVideoError() {
                                    LoggerFactory.getTraceLogger().error(logTag, "Callback --> rewardVideoAd error");
                                    isError = true;
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                    String info = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                    LoggerFactory.getTraceLogger().error(logTag, "Callback --> " + info);
                                    // Each call replaces the object, so if verification fires more
                                    // than once, the last result is the one reported at close.
                                    rewardJson = new JSONObject();
                                    // The status is COMPLETE even when rewardVerify is false. The
                                    // page must check rewardVerify to tell a verified reward from
                                    // a failed one.
                                    rewardJson.put("status", "COMPLETE");
                                    rewardJson.put("rewardVerify", rewardVerify);
                                    rewardJson.put("rewardAmount", rewardAmount);
                                    rewardJson.put("rewardName", rewardName);
                                    // The error code is added only for a failed verification, and
                                    // errorMsg only when it is non-empty. For example, (false, 0,
                                    // "coin", 3, "") yields errorCode 3 and no errorMsg.
                                    if (!rewardVerify) {
                                        try {
                                            rewardJson.put("errorCode", errorCode);
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                rewardJson.put("errorMsg", errorMsg);
                                            }
                                        } catch (Throwable t) {

                                        }
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    LoggerFactory.getTraceLogger().error(logTag, "Callback --> rewardVideoAd has onSkippedVideo");
                                    isSkipped = true;
                                }
                            });
                            // The interaction listener is attached before showing, so every
                            // playback callback of this ad reaches the flags above.
                            ad.showRewardVideoAd(activity);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            // Any exception during setup is logged and swallowed, and the action still counts as
            // handled.
            LoggerFactory.getTraceLogger().error(logTag, "showRewardVideoAd", t);
        }
        return true;
    }

    /**
     * Sends codeId, extInfo and the status JSON, serialized into excitationInfo, to the
     * reward-report RPC. When onResult runs it returns {"result": jsonObject} to the page, e.g.
     * {"result":{"status":"SKIPPED"}}. The RPC response object itself is not read.
     */
    final void reportReward(final H5BridgeContext h5BridgeContext, String codeId, String extInfo, final JSONObject jsonObject) {
        // 上报奖励
        AdsenseExcitationReportRequest request = new AdsenseExcitationReportRequest();
        request.codeId = codeId;
        request.extInfo = extInfo;
        // A null status object is sent as an empty string rather than the text "null".
        request.excitationInfo = jsonObject != null ? jsonObject.toJSONString() : "";
        ADRpcServiceBiz serviceBiz = new ADRpcServiceBiz();
        serviceBiz.doRewardReport(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rpcResp) {
                try {
                    // With no bridge context the server report still goes out; only the reply to
                    // the page is dropped.
                    if (h5BridgeContext == null) {
                        return;
                    }
                    JSONObject result = new JSONObject();
                    // The page receives the same status object that was reported, not data from
                    // the server's response.
                    result.put("result", jsonObject);
                    h5BridgeContext.sendBridgeResult(result);
                } catch (Throwable t) {
                    // A failure while sending to the page is only logged; the report has already
                    // been made by this point.
                    LoggerFactory.getTraceLogger().error(logTag, "doRewardReport sendResult err", t);
                }
            }
        });
    }
}
