/*
 * Opens a gift box. It shows a loading dialog and sends an open request over RPC. On success it
 * collects the recommended cards' icon URLs and preloads them through the multimedia image service
 * at the dialog card size. Whichever comes first, every download succeeding or a 6-second timer,
 * shows the nine-grid animation, notifies the caller and dismisses the loading dialog, and an
 * AtomicBoolean ensures this happens only once. The animation stops on the first winning card and
 * then opens a GiftCardDialog for it. Failed responses show a toast and dismiss the loading
 * dialog.
 */
package com.snail.android.lucky.ui.giftbox;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.request.PropsOpenGiftBoxRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropsOpenGiftBoxResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.ui.LSLoadingDialog;
import com.snail.android.lucky.ui.giftbox.rpc.GiftBoxRpcServiceBiz;
import com.snail.android.lucky.ui.ninegrid.NineGridAnimDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftBoxHelper {

    public static final String CT_LOTTERY_VICE_ACTIVITY = "LOTTERY_VICE_ACTIVITY";

    /**
     * Same as the full overload, with an empty scene and no callback.
     */
    public static void openGiftBox(final Context context, PropsGiftBoxVo giftBoxVo)  {
        openGiftBox(context, giftBoxVo, "", null);
    }

    public static void openGiftBox(final Context context, final PropsGiftBoxVo giftBoxVo, final String scene, final OpenGiftBoxCallback callback) {
        // A null box returns before any dialog is created or any request is sent.
        if(giftBoxVo == null) {
            LoggerFactory.getTraceLogger().debug("GiftBoxHelper", "openGiftBox giftBoxVo is null");
            return;
        }

        final Dialog dialog = new LSLoadingDialog(context);
        // The loading dialog is shown through ViewUtils.post, and any exception from show() is
        // swallowed, so a failed show does not stop the request.
        ViewUtils.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    dialog.show();
                } catch(Throwable e) {

                }
            }
        });

        PropsOpenGiftBoxRequest request = new PropsOpenGiftBoxRequest();
        // The box id is copied into the request field gitBoxId, the only request field set here.
        request.gitBoxId = giftBoxVo.giftBoxId;
        new GiftBoxRpcServiceBiz().openGiftBox(request, new RpcServiceBiz.RpcCallBack() {

            // Shared by the success and timeout runnables, so the grid dialog, the onGiftBoxOpen
            // call and the dismissal happen at most once per result.
            AtomicBoolean gridAnimShown = new AtomicBoolean(false);

            @Override
            public final void onResult(final BaseRpcResponse response) {
                try {
                    if(response instanceof PropsOpenGiftBoxResponse) {
                        final PropsOpenGiftBoxResponse openResponse = (PropsOpenGiftBoxResponse)response;
                        // A result counts as success only when success is true and the card list
                        // is non-empty; anything else falls to the toast branch below.
                        if(openResponse.success && openResponse.recommendCards != null && !openResponse.recommendCards.isEmpty()) {
                            final List<String> urlList = new ArrayList<>();
                            for (PropsCardVo vo : openResponse.recommendCards) {
                                // Null cards and cards with empty icons are skipped. For example,
                                // 9 cards with 2 empty icons give 7 URLs, and the success count
                                // waits for 7 downloads.
                                if(vo != null && !TextUtils.isEmpty(vo.cardIcon)) {
                                    urlList.add(vo.cardIcon);
                                }
                            }

                            final Runnable successCallback = new Runnable() {
                                @Override
                                public void run() {
                                    // compareAndSet lets only the first of success or timeout
                                    // proceed; the later one finds the flag already true and does
                                    // nothing.
                                    if(gridAnimShown.compareAndSet(false, true)) {
                                        if(openResponse != null) {
                                            ViewUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The grid receives the full recommendCards list,
                                                    // not the filtered URL list, so cards without icons
                                                    // still get a cell.
                                                    showNineGridAnimDialog(context, giftBoxVo, openResponse.recommendCards, scene, callback);
                                                    if(callback != null) {
                                                        callback.onGiftBoxOpen(openResponse);
                                                    }
                                                }
                                            });
                                        }

                                        // Dismissing the loading dialog is posted separately,
                                        // after the grid-dialog post.
                                        ViewUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            };
                            // Same body as successCallback; only the trigger differs, the delayed
                            // post below.
                            final Runnable timeoutCallback = new Runnable() {
                                @Override
                                public void run() {
                                    if(gridAnimShown.compareAndSet(false, true)) {
                                        if(openResponse != null) {
                                            ViewUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showNineGridAnimDialog(context, giftBoxVo, openResponse.recommendCards, scene, callback);
                                                    if(callback != null) {
                                                        callback.onGiftBoxOpen(openResponse);
                                                    }
                                                }
                                            });
                                        }

                                        ViewUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            };

                            // These are the same dimension resources BaseGiftCardView uses as its
                            // image load size.
                            final int width  = context.getResources().getDimensionPixelSize(R.dimen.gift_card_view_width_in_dialog);
                            final int height = context.getResources().getDimensionPixelSize(R.dimen.gift_card_view_height_in_dialog);
                            if(urlList != null) {
                                // Each URL is loaded at width x height with the business key
                                // "LUCK_SNAIL".
                                MultimediaImageService imageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
                                final int size = urlList.size();
                                // A one-element array lets the anonymous callbacks update a
                                // counter that is captured as final.
                                final int[] downloadCount = {0};
                                for(int i = 0; i < size; i++) {
                                    imageService.loadImage(urlList.get(i), new APImageDownLoadCallback() {

                                        @Override
                                        public final void onSucc(APImageDownloadRsp apImageDownloadRsp) {
                                            downloadCount[0]++;
                                            // Success fires only when every download succeeds. For
                                            // example, with 7 URLs where 6 succeed and 1 fails,
                                            // the count stays at 6, so only the timeout shows the
                                            // dialog. With 0 URLs the loop never runs, and the
                                            // timeout alone fires after 6 seconds.
                                            if(downloadCount[0] == size) {
                                                successCallback.run();
                                            }
                                            LoggerFactory.getTraceLogger().debug("GiftBoxHelper", "onSucc apImageDownloadRsp: " + apImageDownloadRsp);
                                        }

                                        @Override
                                        public final void onProcess(String s, int i) {
                                            LoggerFactory.getTraceLogger().debug("GiftBoxHelper", "onProcess s: " + s + ", i: " + i);
                                        }

                                        @Override
                                        public final void onError(APImageDownloadRsp apImageDownloadRsp, Exception e) {
                                            // Errors are only logged; they do not add to
                                            // downloadCount.
                                            LoggerFactory.getTraceLogger().error("GiftBoxHelper", "onError apImageDownloadRsp: " + apImageDownloadRsp, e);
                                        }
                                    }, width, height, null, "LUCK_SNAIL");
                                }
                                // Show the dialog anyway if not all images have loaded in time
                                ViewUtils.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Runs 6000 ms after the loads are started in every case,
                                        // and does nothing if the success path already set
                                        // gridAnimShown.
                                        timeoutCallback.run();
                                    }
                                }, 6*1000);
                            }
                        } else {
                            // Shows the server's errorMsg when it is present, and falls back to
                            // default_rpc_error_msg otherwise; both paths dismiss the loading
                            // dialog.
                            if(!TextUtils.isEmpty(response.errorMsg)) {
                                ViewUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AUToast.makeToast(context, 0, response.errorMsg, 0).show();
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                ViewUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AUToast.makeToast(context, 0, context.getString(R.string.default_rpc_error_msg), 0).show();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        // A response of any other type is treated as a generic failure.
                        ViewUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                AUToast.makeToast(context, 0, context.getString(R.string.default_rpc_error_msg), 0).show();
                                dialog.dismiss();
                            }
                        });
                    }
                } catch(Throwable e) {
                    // Any exception while handling the result is logged, and the loading dialog is
                    // still dismissed, so it is not left on screen.
                    LoggerFactory.getTraceLogger().error("GiftBoxHelper", "openGiftBox onResult", e);
                    ViewUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows nothing for a null or empty list, and swallows any exception thrown while building or
     * showing the dialog.
     */
    public static void showNineGridAnimDialog(final Context context, final PropsGiftBoxVo giftBoxVo, final List<PropsCardVo> giftCardList, final String scene, final OpenGiftBoxCallback callback) {
        try {
            if (giftCardList == null || giftCardList.isEmpty()) {
                return;
            }

            int finalPosition = -1;
            PropsCardVo finalWinCardVo = null;
            // Picks the first card whose win flag is set. For example, [no-win, win, win] gives
            // finalPosition 1 and the card at index 1.
            for (int i = 0; i < giftCardList.size(); i++) {
                PropsCardVo giftCardVo = giftCardList.get(i);
                if(giftCardVo != null && giftCardVo.win) {
                    finalPosition = i;
                    finalWinCardVo = giftCardVo;
                    break;
                }
            }

            // With no winning card, no dialog is shown. openGiftBox still calls onGiftBoxOpen
            // afterwards, because it does not check whether anything was shown.
            if(finalPosition != -1) {
                final int             uFinalPosition = finalPosition;
                final PropsCardVo uFinalWinCardVo = finalWinCardVo;
                // The title is a fixed prefix joined with the box title, or with a fallback word
                // when the box or its title is empty; the subtitle and button text are fixed
                // strings.
                NineGridAnimDialog dialog = new NineGridAnimDialog(context,
                    "恭喜你获得" + (giftBoxVo != null && !TextUtils.isEmpty(giftBoxVo.title) ? giftBoxVo.title : "宝箱"),
                    "有机会获得以下权益",
                    "打开宝箱",
                    new NineGridAnimDialog.NineGridDialogAdapter() {

                        @Override
                        public final View createView(ViewGroup parent, int viewType) {
                            return new NineGiftCardView(parent.getContext());
                        }

                        @Override
                        public final void bindView(View view, int position, boolean isFirstTime, boolean switchBgOnly) {
                            if(view instanceof NineGiftCardView) {
                                if(isFirstTime) {
                                    ((NineGiftCardView) view).initStatus();
                                } else {
                                    if(switchBgOnly) {
                                        ((NineGiftCardView) view).setLarge();
                                    } else {
                                        ((NineGiftCardView) view).setNormal();
                                    }
                                }
                                ((NineGiftCardView) view).updateView(giftCardList.get(position));
                            }
                        }

                        @Override
                        public final int getItemCount() {
                            // The item count follows the list size; nothing here limits it to
                            // nine.
                            return giftCardList.size();
                        }

                        @Override
                        public final int getFinalPosition() {
                            // The adapter reports the winning index found above.
                            return uFinalPosition;
                        }

                        @Override
                        public final void onFinish() {
                            try{
                                GiftCardDialog giftCardDialog = new GiftCardDialog(context, uFinalWinCardVo, scene, true, callback);
                                giftCardDialog.show();
                            } catch(Throwable e) {}
                        }
                    });
                dialog.show();
            }
        } catch(Throwable e) {

        }
    }

    /**
     * Because this extends GiftCardDialog.Listener, one callback object can be passed through to
     * GiftCardDialog as well as receive onGiftBoxOpen.
     */
    public interface OpenGiftBoxCallback extends GiftCardDialog.Listener{
        void onGiftBoxOpen(PropsOpenGiftBoxResponse propsOpenGiftBoxResponse);
    }
}
