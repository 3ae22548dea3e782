/*
 * Shows a props card in a modal dialog with close, accept and use actions, and reports the outcome
 * through Listener. Close and accept both dismiss the dialog and report acceptance. Use either
 * opens a list page for one family of card types or asks the server to use the card. On success it
 * may show a toast or one of two follow-up dialogs, then broadcasts that a card was used and
 * reports the use. On failure it toasts an error and stays open.
 */
package com.snail.android.lucky.ui.giftbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.PropsUseCardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsUseCardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.ui.giftbox.rpc.GiftBoxRpcServiceBiz;
import com.snail.android.lucky.ui.giftbox.utils.SpmUtil;

public class GiftCardDialog extends Dialog {
    private final String scene;
    private final PropsCardVo cardVo;
    private GiftCardView cardView;
    private TextView useButton;
    private TextView acceptButton;
    private LinearLayout tipsLayout;
    private View closeButton;

    /**
     * cardUsable decides whether the accept button and the tips row are shown. listener may be
     * null, and every call to it is guarded.
     */
    public GiftCardDialog(final Context context, final PropsCardVo cardVo, String scene, boolean cardUsable, final Listener listener) {
        super(context, R.style.dialogTranslucent);
        this.cardVo = cardVo;
        this.scene = scene;
        this.setContentView(R.layout.dialog_gift_card);
        this.cardView = (GiftCardView) findViewById(R.id.gcv_gift_card);
        this.useButton = (TextView) findViewById(R.id.tv_use);
        this.acceptButton = (TextView) findViewById(R.id.tv_accept);
        this.tipsLayout = (LinearLayout) findViewById(R.id.ll_tips);
        this.closeButton = findViewById(R.id.iv_close);
        if (cardUsable) {
            this.acceptButton.setVisibility(View.VISIBLE);
            this.tipsLayout.setVisibility(View.VISIBLE);
        } else {
            this.acceptButton.setVisibility(View.GONE);
            this.tipsLayout.setVisibility(View.GONE);
        }

        this.cardView.updateView(cardVo);
        // Close and accept act the same toward the listener, both calling onGiftCardAccepted; only
        // their tracking codes differ.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SpmTracker.click(context, "a2098.b29003.c73615.d151509", "snailapp", SpmUtil.getSpmParams(cardVo, scene));
                GiftCardDialog.this.dismiss();
                if (listener != null) {
                    listener.onGiftCardAccepted();
                }

            }
        });
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SpmTracker.click(context, "a2098.b29003.c73615.d151508", "snailapp", SpmUtil.getSpmParams(cardVo, scene));
                GiftCardDialog.this.dismiss();
                if (listener != null) {
                    listener.onGiftCardAccepted();
                }

            }
        });
        this.useButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Card types beginning with LOTTERY_VICE_ACTIVITY skip the server call. They open
                // the list page and dismiss, with no listener call and no tracking.
                if (!TextUtils.isEmpty(cardVo.type) && cardVo.type.startsWith("LOTTERY_VICE_ACTIVITY")) {
                    H5PageRouter.goDuplicateListPage("");
                    GiftCardDialog.this.dismiss();
                } else {
                    // All other types send the card id and type to the server.
                    PropsUseCardRequest request = new PropsUseCardRequest();
                    request.cardId = cardVo.cardId;
                    request.type = cardVo.type;
                    (new GiftBoxRpcServiceBiz()).usePropsCard(request, new RpcServiceBiz.RpcCallBack() {
                        public void onResult(final BaseRpcResponse response) {
                            // The result is posted to the button's view queue, so the toasts,
                            // dialogs and dismiss run there whatever thread delivers the callback.
                            GiftCardDialog.this.useButton.post(new Runnable() {
                                public void run() {
                                    try {
                                        // Success needs both the right response type and the
                                        // success flag. The first follow-up that applies wins: a
                                        // toast text, then a certificate code with a contact (wish
                                        // dialog), then a positive benefit value (cash dialog). If
                                        // none applies, nothing extra is shown.
                                        if (response instanceof PropsUseCardResponse && response.success) {
                                            PropsUseCardResponse useCardResponse = (PropsUseCardResponse) response;
                                            boolean toastShown = false;
                                            if (!TextUtils.isEmpty(useCardResponse.toastTxt)) {
                                                AUToast.makeToast(context, 0, useCardResponse.toastTxt, 0).show();
                                                toastShown = true;
                                            } else if (!TextUtils.isEmpty(useCardResponse.certificateCode) && !TextUtils.isEmpty(useCardResponse.contact)) {
                                                (new GiftWishDialog(context, cardVo, useCardResponse.certificateCode, useCardResponse.contact, useCardResponse.contactTxt, scene)).show();
                                            } else if (useCardResponse.benefitValue != null && useCardResponse.benefitValue > 0.0D) {
                                                GiftCashDialog giftCashDialog = new GiftCashDialog(context, cardVo, useCardResponse.benefitValue, scene);
                                                giftCashDialog.show();
                                            }

                                            // The broadcast, dismiss and onGiftCardUsed follow
                                            // every success, whichever follow-up was shown.
                                            // toastShown is true only when the toast branch ran.
                                            Intent intent = new Intent("BROADCAST_ACTION_GIFT_CARD_USED");
                                            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
                                            GiftCardDialog.this.dismiss();
                                            if (listener != null) {
                                                listener.onGiftCardUsed(toastShown);
                                            }
                                        } else if (response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                            AUToast.makeToast(context, 0, response.errorMsg, 0).show();
                                        } else {
                                            AUToast.makeToast(context, 0, context.getString(R.string.default_rpc_error_msg), 0).show();
                                        }
                                    } catch (Throwable exception) {
                                        // Any throwable while handling the result is logged and
                                        // swallowed, so the dialog keeps its current state.
                                        LoggerFactory.getTraceLogger().error("GiftCardDialog", "openGiftBox onResult", exception);
                                    }

                                }
                            });
                        }
                    });
                    // Tracked once the request has been handed off, whether or not it later
                    // succeeds.
                    SpmTracker.click(context, "a2098.b29003.c73615.d151507", "snailapp", SpmUtil.getSpmParams(cardVo, scene));
                }

            }
        });
        // The tips row opens the backpack list page and leaves the dialog open.
        this.tipsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                H5PageRouter.goMyBackPackListPage();
            }
        });
        // Touches outside the dialog do not dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    public void show() {
        super.show();
    }

    /**
     * onGiftCardUsed follows a successful use; onGiftCardAccepted follows the close or accept
     * button.
     */
    public interface Listener {
        void onGiftCardUsed(boolean toastShown);

        void onGiftCardAccepted();
    }
}
