/*
 * Handles the click that pays for the code chosen on the wheels by watching an ad. The flow is a
 * chain of callbacks. It sends a payment request with type "AD", then posts the result to the UI
 * thread. On success it loads an ad and hands it reportRunnable, which sends
 * reportFullScreenAdSuccess and, on a good answer, hides the panel through the detail helper.
 * Every failure along the way shows the server's errorMsg as a toast, or an empty toast when no
 * response arrived. The panel, record id, helper and random response are fixed when the listener
 * is built.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalPaymentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalRandomRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOptionalRandomResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.adsdk.tx.TXRewardADHelper;
import com.snail.android.lucky.base.api.adsdk.tx.TXUnifiedInterstitialADHelper;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.detail.AbstractGoodsDetailHelper;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.TrackParams;

public final class OptionalLotteryCodePanel$2 implements View.OnClickListener {
    final OptionalLotteryCodePanel panel;
    final String recordId;
    final AbstractGoodsDetailHelper helper;
    final LotteryOptionalRandomResponse response;

    public OptionalLotteryCodePanel$2(OptionalLotteryCodePanel panel, String recordId, AbstractGoodsDetailHelper helper, LotteryOptionalRandomResponse response) {
        this.panel = panel;
        this.recordId = recordId;
        this.helper = helper;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        // Rapid repeat taps are dropped, so no duplicate payment request and no duplicate click
        // event are sent.
        if (!ViewUtils.isFastClick()) {
            LoggerFactory.getTraceLogger().debug("OptionalLotteryCodePanel", "custom lotteryCode: " + panel.getLotteryCode());
            LotteryOptionalPaymentRequest paymentRequest = new LotteryOptionalPaymentRequest();
            // The code is read from the wheels at click time, as the seven selected digits joined
            // in order.
            paymentRequest.lotteryCode = panel.getLotteryCode();
            paymentRequest.lotteryRecordId = recordId;
            paymentRequest.paymentType = "AD";
            new PlaybizRpcService().payOptionalLotteryCode(paymentRequest, new RpcServiceBiz.RpcCallBack() {
                @Override
                public final void onResult(final BaseRpcResponse baseRpcResponse) {
                    // The RPC callback may arrive off the main thread, so all view work is posted
                    // to the panel.
                    panel.post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                // A null response is treated as a failure, and the toast then gets
                                // an empty string.
                                if (baseRpcResponse == null || !baseRpcResponse.success) {
                                    new ClickTracker();
                                    ClickTracker.showToast(panel.getContext(), baseRpcResponse == null ? "" : baseRpcResponse.errorMsg);
                                } else {
                                    // Runs once the ad has been watched
                                    Runnable reportRunnable = new Runnable() {
                                        @Override
                                        public final void run() {
                                            // The report carries only the record id, not the code
                                            // or any ad details.
                                            LotteryOptionalRandomRequest randomRequest = new LotteryOptionalRandomRequest();
                                            randomRequest.lotteryRecordId = recordId;
                                            new PlaybizRpcService().reportFullScreenAdSuccess(randomRequest, new RpcServiceBiz.RpcCallBack() {
                                                @Override
                                                public final void onResult(final BaseRpcResponse response) {
                                                    // Here `response` is the report's own RPC result,
                                                    // which shadows the LotteryOptionalRandomResponse
                                                    // field. The ad branches below still read the field.
                                                    panel.post(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            try {
                                                                if (response == null || !response.success) {
                                                                    new ClickTracker();
                                                                    ClickTracker.showToast(panel.getContext(), response == null ? "" : response.errorMsg);
                                                                } else {
                                                                    // Only a successful report closes the panel; a
                                                                    // failed report leaves it open with a toast.
                                                                    helper.hideOptionalPanel();
                                                                }
                                                            } catch (Throwable e) {
                                                                LoggerFactory.getTraceLogger().error("OptionalLotteryCodePanel", "reportFullScreenAdSuccess", e);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    };
                                    // With a null helper, a successful payment loads no ad, so the
                                    // report is never sent.
                                    if (helper != null) {
                                        // The ad source and type come from the random response.
                                        // For the "YOU_LIANG_HUI" source the TX helpers are used
                                        // directly. Otherwise the helper's own loadInterstitialAd
                                        // or loadRewardAd handles the same codeId.
                                        if (TextUtils.equals(response.codeSource, "YOU_LIANG_HUI")) {
                                            if (TextUtils.equals(response.codeType, "SCREEN")) {
                                                String codeId = response.codeId;
                                                // The ad helpers are created lazily and stored on
                                                // the detail helper, so later clicks reuse the same
                                                // instance.
                                                if (helper.interstitialAdHelper == null) {
                                                    helper.interstitialAdHelper = new TXUnifiedInterstitialADHelper();
                                                }
                                                helper.interstitialAdHelper.loadAD(codeId, reportRunnable);
                                            } else {
                                                String codeId = response.codeId;
                                                if (helper.rewardAdHelper == null) {
                                                    helper.rewardAdHelper = new TXRewardADHelper();
                                                }
                                                // The reward loader gets an empty string as its
                                                // second argument.
                                                helper.rewardAdHelper.loadAD(codeId, "", reportRunnable);
                                            }
                                        } else if (TextUtils.equals(response.codeType, "SCREEN")) {
                                            helper.loadInterstitialAd(response.codeId, reportRunnable);
                                        } else {
                                            helper.loadRewardAd(response.codeId, reportRunnable);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                LoggerFactory.getTraceLogger().error("OptionalLotteryCodePanel", "payOptionalLotteryCode AD", e);
                            }
                        }
                    });
                }
            });
            // The click event is recorded as soon as the request is sent, before and whatever the
            // payment result.
            SpmTracker.click(panel.getContext(), TrackParams.ClickEventKeys.click.adExchange, "snailapp");
        }
    }
}
