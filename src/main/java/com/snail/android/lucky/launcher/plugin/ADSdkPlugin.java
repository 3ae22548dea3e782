/*
 * Exposes a reward-video action to H5 pages. When a page calls showRewardVideoAd, the plugin loads
 * a rewarded video from the ad SDK using the page's codeId and extInfo, shows it, and tracks what
 * happens during playback. The outcome becomes a JSON result object, which reportReward sends to
 * the server through an RPC and, once that RPC calls back, returns to the page over the bridge.
 * onPrepare must register the action first, since interceptEvent acts only on that name, while
 * handleEvent claims nothing. A failed ad load and the close of a shown ad are the only two points
 * that produce a result.
 */
package com.snail.android.lucky.launcher.plugin;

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
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.base.api.adsdk.TTAdManagerHolder;
import com.snail.android.lucky.base.api.adsdk.rpc.ADRpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public class ADSdkPlugin implements H5Plugin {

    static final String TAG = ADSdkPlugin.class.getSimpleName();

    /**
     * Action name the page calls; onPrepare registers it with the event filter and interceptEvent
     * matches it by exact string equality.
     */
    public static final String JS_ACTION_SHOW_REWARD_AD = "showRewardVideoAd";


    public ADSdkPlugin() {
    }

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        MPLogger.info(TAG, "onPrepare add action");
        // Registers the action so the container hands it to this plugin's interceptEvent.
        h5EventFilter.addAction(JS_ACTION_SHOW_REWARD_AD);
    }

    @Override
    public boolean handleEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        // Returns false for every event, because all handling happens in interceptEvent.
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, final H5BridgeContext context) {
        final String action = event.getAction();
        final JSONObject params = event.getParam();
        LoggerFactory.getTraceLogger().info(TAG, "receive js ACTION: " + action + ", PARAMS: " + params);
        if (JS_ACTION_SHOW_REWARD_AD.equals(action)) {
            try {
                final String codeId = params.getString("codeId");
                final String extInfo = params.getString("extInfo");
                final Activity activity = event.getActivity();
                // With no activity there is nothing to show the ad in, so the call ends with no
                // reply to the page.
                if (activity != null) {
                    final TTAdManager adManager = TTAdManagerHolder.get();
                    //创建TTAdNative对象,用于调用广告请求接口
                    TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
                    // The ad loader is built on the application context; the activity itself is
                    // used only later, to show the loaded ad.
                    TTAdNative mTTAdNative = adManager.createAdNative(activity.getApplicationContext());
                    watchVideoAd(extInfo, codeId, activity, mTTAdNative, context);
                }
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, "showRewardVideoAd", t);
            }
            return true;
        }
        return false;
    }

    /**
     * Starts an asynchronous load and returns at once; every outcome arrives later through the
     * listener. codeId selects the ad slot and extInfo rides along as media extra, and both are
     * passed again to reportReward with the result.
     */
    private void watchVideoAd(final String extInfo, final String codeId, final Activity activity,
                              TTAdNative mTTAdNative, final H5BridgeContext context) {
        //创建广告加载请求AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setMediaExtra(extInfo)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                try {
                    LoggerFactory.getTraceLogger().error(TAG, "Callback --> onError: " + i + ", " + s);
                    JSONObject res = new JSONObject();
                    res.put("status", "ERROR");
                    res.put("errorCode", String.valueOf(i));
                    res.put("errorMsg", String.valueOf(s));
                    reportReward(context, codeId, extInfo, res);
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, "onError" , t);
                }
            }

            @Override
            public void onRewardVideoCached() {
                LoggerFactory.getTraceLogger().error(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                LoggerFactory.getTraceLogger().error(TAG, "Callback --> onRewardVideoAdLoad");

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Flags are set by the playback callbacks and read only in onAdClose, which
                    // turns them into a single report.
                    boolean hasError = false;
                    boolean skipped = false;
                    boolean completed = false;
                    JSONObject rewardResult = null;

                    @Override
                    public void onAdShow() {
                        LoggerFactory.getTraceLogger().debug(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LoggerFactory.getTraceLogger().debug(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        try {
                            LoggerFactory.getTraceLogger().debug(TAG, "Callback --> rewardVideoAd close");
                            if (rewardResult != null) {
                                reportReward(context, codeId, extInfo, rewardResult);
                            } else if (completed) {
                                JSONObject res = new JSONObject();
                                res.put("status", "COMPLETE");
                                reportReward(context, codeId, extInfo, res);
                            } else if (skipped) {
                                JSONObject res = new JSONObject();
                                res.put("status", "SKIPPED");
                                reportReward(context, codeId, extInfo, res);
                            } else if (hasError) {
                                JSONObject res = new JSONObject();
                                res.put("status", "ERROR");
                                // Code -1 marks a playback error, because onVideoError carries no
                                // code or message of its own.
                                res.put("errorCode", String.valueOf(-1));
                                res.put("errorMsg", String.valueOf("onVideoError"));
                                reportReward(context, codeId, extInfo, res);
                            } else {
                                JSONObject res = new JSONObject();
                                res.put("status", "ERROR");
                                res.put("errorCode", String.valueOf(-2));
                                res.put("errorMsg", String.valueOf(""));
                                reportReward(context, codeId, extInfo, res);
                            }
                        } catch (Throwable t) {
                            LoggerFactory.getTraceLogger().error(TAG, "onAdClose" , t);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LoggerFactory.getTraceLogger().debug(TAG, "Callback --> rewardVideoAd complete");
                        completed = true;
                    }

                    @Override
                    public void onVideoError() {
                        LoggerFactory.getTraceLogger().error(TAG, "Callback --> rewardVideoAd error");
                        hasError = true;
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int error, String errorMsg) {
                        String stringBuilder = "verify:" + b +
                                " amount:" + i +
                                " name:" + s +
                                " errorCode:" + error +
                                " errorMsg:" + errorMsg;
                        LoggerFactory.getTraceLogger().error(TAG, "Callback --> " + stringBuilder);
                        rewardResult = new JSONObject();
                        rewardResult.put("status", "COMPLETE");
                        rewardResult.put("rewardVerify", Boolean.valueOf(b));
                        rewardResult.put("rewardAmount", Integer.valueOf(i));
                        rewardResult.put("rewardName", s);
                        if (!b) {
                            try {
                                rewardResult.put("errorCode", Integer.valueOf(error));
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    rewardResult.put("errorMsg", errorMsg);
                                }
                            } catch (Throwable t) {
                            }
                        }
                    }


                    @Override
                    public void onSkippedVideo() {
                        LoggerFactory.getTraceLogger().error(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        skipped = true;
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Sends codeId, extInfo and the result serialized as a JSON string (an empty string when
     * result is null) to the server. In the RPC callback it answers the page with {"result":
     * result}; that answer ignores rpcResult, so the page gets the same object whatever the server
     * replied, and a null context only skips the reply.
     */
    final void reportReward(final H5BridgeContext context, final String codeId, final String extInfo, final JSONObject result ) {

        AdsenseExcitationReportRequest request = new AdsenseExcitationReportRequest();
        request.codeId = codeId;
        request.extInfo = extInfo;
        request.excitationInfo = (result != null ? result.toJSONString() : "");

        (new ADRpcServiceBiz()).doRewardReport(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rpcResult) {
                try {
                    if (context != null) {
                        JSONObject rawObject = new JSONObject();
                        rawObject.put("result", result);
                        context.sendBridgeResult(rawObject);
                    }
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, "doRewardReport sendResult err", t);
                }
            }
        });
    }

}
