/*
 * Handles the click that buys the chosen code with gold. The click first shows a confirmation
 * dialog that quotes the response's discountGold, oldGold and discount. Confirming sends a payment
 * request with type "GOLD" and handles the result on the UI thread. Success hides the optional
 * panel. Error code "20004" opens a second dialog built from JSON carried in errorMsg. Any other
 * failure shows a toast. Tracking events mark the dialog, the click, the confirm and the cancel
 * action. Errors while building or handling dialogs are logged instead of thrown.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalPaymentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOptionalRandomResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.detail.AbstractGoodsDetailHelper;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.TrackParams;
import com.snail.android.lucky.ui.LSCommonDialog;

public final class OptionalLotteryCodePanel$3 implements View.OnClickListener {
    final OptionalLotteryCodePanel panel;
    final AbstractGoodsDetailHelper detailHelper;
    final String recordId;
    final LotteryOptionalRandomResponse response;

    public OptionalLotteryCodePanel$3(OptionalLotteryCodePanel panel, AbstractGoodsDetailHelper detailHelper, String recordId, LotteryOptionalRandomResponse response) {
        this.panel = panel;
        this.detailHelper = detailHelper;
        this.recordId = recordId;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        // Asks for confirmation before paying for the chosen code with gold
        try {
            // The dialog is attached to the current top activity held by the application context,
            // cast to Activity. The main message includes discountGold, and the second line shows
            // oldGold and discount. The confirm text is followed by an empty label and then the
            // decline text.
            new CommonDialogHelper((Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get()).showDialog("", false, null, "兑换号码将消耗" + response.discountGold + "羊奶，兑换后将无法再修改号码", "(原价:" + response.oldGold + "羊奶，" + response.discount + ")", "确定兑换", "", "暂不兑换", new LSCommonDialog.ClickListener2() {
                @Override
                public final void doAction() {
                    // Confirm taps that come too quickly are ignored, so one dialog cannot send
                    // two payments.
                    if (!ViewUtils.isFastClick()) {
                        LotteryOptionalPaymentRequest paymentRequest = new LotteryOptionalPaymentRequest();
                        // The code is read from the wheels when the user confirms, not when the
                        // dialog opened.
                        paymentRequest.lotteryCode = panel.getLotteryCode();
                        paymentRequest.lotteryRecordId = recordId;
                        paymentRequest.paymentType = "GOLD";
                        new PlaybizRpcService().payOptionalLotteryCode(paymentRequest, new RpcServiceBiz.RpcCallBack() {
                            @Override
                            public final void onResult(final BaseRpcResponse baseRpcResponse) {
                                // The result is posted to the panel so that toasts and dialogs run
                                // on the UI thread.
                                panel.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            if (baseRpcResponse == null || !baseRpcResponse.success) {
                                                // For this error code, errorMsg is parsed as a JSON
                                                // object. Its title, content, icon, button texts and
                                                // clientConfirmUrl fill a second dialog.
                                                if (baseRpcResponse != null && TextUtils.equals("20004", baseRpcResponse.errorCode)) {
                                                    JSONObject object = JSON.parseObject(baseRpcResponse.errorMsg);
                                                    String title = object.getString("title");
                                                    String content = object.getString("content");
                                                    String icon = object.getString("icon");
                                                    String text1 = object.getString("confirmButtonText");
                                                    // Declared final because the dialog's confirm action
                                                    // captures it.
                                                    final String url = object.getString("clientConfirmUrl");
                                                    String text2 = object.getString("cancelButtonText");
                                                    new CommonDialogHelper((Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get()).showDialog(icon, null, title, content, text1, text2, new LSCommonDialog.ClickListener() {
                                                        @Override
                                                        public final void doAction() {
                                                            // Only the confirm action does anything: it hands
                                                            // the URL to processSchema. Sub and cancel actions
                                                            // are empty.
                                                            new SnailBaseHelper().processSchema(url);
                                                        }
                                                        @Override
                                                        public final void doSubAction() {
                                                        }
                                                        @Override
                                                        public final void doCancel() {
                                                        }
                                                    });
                                                } else {
                                                    new ClickTracker();
                                                    // A null response gives an empty toast; otherwise
                                                    // the server's errorMsg is shown.
                                                    ClickTracker.showToast(panel.getContext(), baseRpcResponse == null ? "" : baseRpcResponse.errorMsg);
                                                }
                                            } else {
                                                // Paying succeeded, so the detail helper closes the
                                                // optional panel.
                                                detailHelper.hideOptionalPanel();
                                            }
                                        } catch (Throwable e) {
                                            LoggerFactory.getTraceLogger().error("OptionalLotteryCodePanel", "payOptionalLotteryCode", e);
                                        }
                                    }
                                });
                            }
                        });

                        // This exposure is recorded right after the request is sent, before its
                        // result is known.
                        SpmTracker.expose(panel.getContext(), TrackParams.ClickEventKeys.expose.goldExchangeConfirm, "snailapp");
                    }
                }
                @Override
                public final void doSubAction() {
                }
                @Override
                public final void doThirdAction() {

                    // The third action only records the cancel exposure and sends no request.
                    SpmTracker.expose(panel.getContext(), TrackParams.ClickEventKeys.expose.goldExchangeCancel, "snailapp");
                }
                @Override
                public final void doCancel() {
                }
            }, false);

            // Recorded only if the dialog was built without an exception.
            SpmTracker.expose(panel.getContext(), TrackParams.ClickEventKeys.expose.goldExchangeDialog, "snailapp");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("OptionalLotteryCodePanel", "goldExchangeCode", e);
        }

        // Outside the try block, so the click is recorded on every tap, even when the dialog
        // failed.
        SpmTracker.click(panel.getContext(), TrackParams.ClickEventKeys.click.goldExchange, "snailapp");
    }
}
