/*
 * Backs a lottery result list: a RecyclerView adapter that turns a flat list of typed rows, plus
 * an optional trailing footer view, into record cards, a start countdown, a fodder claim card and
 * spacers, and drives the award flows started from those cards. setItems replaces the rows and the
 * activity id and type, appendItems adds more rows, and onBindViewHolder dispatches on each row's
 * type code to the bind code and helpers. Card buttons send requests through awardService or a
 * PlaybizRpcService, and each reply handler posts its work onto a bound view so the UI changes run
 * on the main thread before dialogs or H5 pages open. Most request and image-preload paths call
 * viewListener.showError first and showEmpty once the reply is handled. The shared state is the
 * row list plus the nowMillis and startMillis timestamps, which decide whether countdowns, buy
 * buttons and claim buttons are still live.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryUserFodderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DiscountBuyResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryAwardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserGoldInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.AwardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailDiscountRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailFodderInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLotteryRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailSuccessRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;
import com.snail.android.lucky.playbiz.ui.callback.RpcRequestApi;
import com.snail.android.lucky.playbiz.ui.list.BaseRecyclerAdapter;
import com.snail.android.lucky.playbiz.ui.result.holder.FodderResultHolder;
import com.snail.android.lucky.playbiz.ui.result.holder.FodderResultHolder$1;
import com.snail.android.lucky.playbiz.ui.result.holder.FodderResultHolder$2;
import com.snail.android.lucky.playbiz.ui.result.holder.FodderResultHolder$3;
import com.snail.android.lucky.playbiz.ui.result.holder.ShowInfoHolder;
import com.snail.android.lucky.playbiz.ui.view.CountDownView;
import com.snail.android.lucky.playbiz.ui.view.CustomerServiceDialog;
import com.snail.android.lucky.playbiz.ui.view.FodderDialog;
import com.snail.android.lucky.playbiz.ui.view.FodderShowTask;
import com.snail.android.lucky.playbiz.ui.view.FodderShowTask2;
import com.snail.android.lucky.playbiz.ui.view.NewUserRedEnvelopeDialog;
import com.snail.android.lucky.playbiz.ui.view.NewUserRedEnvelopeDialog2;
import com.snail.android.lucky.playbiz.ui.view.NewUserShowTask;
import com.snail.android.lucky.playbiz.ui.view.NewUserShowTask2;
import com.snail.android.lucky.playbiz.ui.view.ShowNewUserDialogTask;
import com.snail.android.lucky.playbiz.ui.view.ShowNewUserDialogRetryTask;
import com.snail.android.lucky.playbiz.ui.view.RedEnvelopeDialog;
import com.snail.android.lucky.playbiz.ui.view.RedEnvelopeDialog2;
import com.snail.android.lucky.playbiz.ui.view.ShowRedEnvelopeTask;
import com.snail.android.lucky.playbiz.ui.view.ShowRedEnvelopeRetryTask;
import com.snail.android.lucky.playbiz.ui.view.RedEnvelopeShowTask;
import com.snail.android.lucky.playbiz.ui.view.RedEnvelopeShowTask2;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.TrackParams;
import com.snail.android.lucky.ui.LSCommonDialog;
import com.snail.android.lucky.ui.LSRoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each row is a ListItem pairing a type code with a payload. Every bind path casts the payload to
 * the record class that belongs to its type code, so a row must be built with the matching class
 * or binding throws a ClassCastException.
 */
public final class LotteryResultAdapter extends BaseRecyclerAdapter {
    /**
     * Type codes double as RecyclerView view types. TYPE_FOOTER is never stored in items;
     * getItemViewType derives it from the position whenever footerView is set. Each UPPER code
     * shares a holder with its plain counterpart and only changes the alternate flag passed while
     * binding.
     */
    private static final int TYPE_FOOTER = -1;
    static final int TYPE_HEADER = 0;
    static final int TYPE_TITLE = 1;
    static final int TYPE_COUNTDOWN = 2;
    static final int TYPE_SUCCESS_RECORD = 3;
    static final int TYPE_LOTTERY_RECORD_GOODS = 4;
    static final int TYPE_DISCOUNT_RECORD = 5;
    private static final int TYPE_LOTTERY_RECORD_THANKS = 6;
    private static final int TYPE_SPACER = 7;
    static final int TYPE_UPPER_SUCCESS_RECORD = 9;
    static final int TYPE_UPPER_LOTTERY_RECORD_GOODS = 10;
    private static final int TYPE_UPPER_LOTTERY_RECORD_THANKS = 11;
    static final int TYPE_FODDER_RESULT = 12;


    /**
     * Set by setItems. It is passed to every bindItem call and is the only field sent in the
     * fodder claim request.
     */
    String activityId;
    /**
     * Drives most branching. An empty value or SINGLE_LOTTERY takes the single-lottery request
     * paths, any other non-empty value takes fetchAwardResult, and CLIENT_ACTIVITY_TYPE_NEW_USER
     * also changes the title and the success-record click flow.
     */
    String activityType;
    /**
     * When non-null, it adds exactly one row after all items, and that row is always the last
     * position.
     */
    View footerView;
    List<ListItem> items = new ArrayList<ListItem>();
    /**
     * Used only as the host for the common dialog that claimReward shows on error code 0006.
     */
    Activity activity;
    /**
     * Both start at creation time, so they are equal until set. The countdown row treats equal
     * values as not started because it tests nowMillis > startMillis. The discount button also
     * stays live while nowMillis <= startMillis.
     */
    long nowMillis = System.currentTimeMillis(), startMillis = System.currentTimeMillis();
    /**
     * Applied last on the discount and success record buttons, so it overrides whatever visibility
     * the status branches set just before.
     */
    boolean showActionButton;
    /**
     * Passed unchanged to every holder's bindLotteryCodes call.
     */
    String codeText;
    /**
     * Most paths check it for null before use. The countdown finish callback and discountBuy call
     * it directly, so it must be set before those rows are bound or clicked.
     */
    LotteryPageView viewListener;
    /**
     * Every award, claim and buy request goes through it, and each entry point skips the request
     * when it is null.
     */
    RpcRequestApi awardService;
    /**
     * Called without null checks for exposure and click logs during binding and in dialog
     * callbacks, so it must be set before the first bind.
     */
    ActionLogger tracker;

    @Override
    public final int getItemCount() {
        // Example: three rows with a footer set give a count of 4, and position 3 is the footer.
        return items.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int pos) {
        // The footer test runs before the items lookup, so the last position maps to the footer
        // even though items has no entry for it.
        if (footerView != null && pos == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Positions outside items, or rows that are null, fall back to the base adapter's view
        // type.
        if (pos >= 0 && pos < items.size() && items.get(pos) != null) {
            return items.get(pos).type;
        }
        return super.getItemViewType(pos);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case TYPE_FOOTER:
                holder = new FooterHolder(footerView);
                break;
            case TYPE_HEADER:
                holder = new HeaderHolder(parent);
                break;
            case TYPE_TITLE:
                holder = new TitleHolder(parent);
                break;
            case TYPE_COUNTDOWN:
                holder = new CountDownHolder(parent);
                break;
            // Both success codes share one holder type. bindSuccessRecord receives type ==
            // TYPE_UPPER_SUCCESS_RECORD as its alternate flag.
            case TYPE_SUCCESS_RECORD:
            case TYPE_UPPER_SUCCESS_RECORD:
                holder = new SuccessRecordHolder(parent);
                break;
            case TYPE_DISCOUNT_RECORD:
                holder = new DiscountRecordHolder(parent);
                break;
            // All four lottery record codes share LotteryRecordHolder. The GOODS pair is bound by
            // bindLotteryRecord and the THANKS pair by bindLotteryRecordAlt.
            case TYPE_LOTTERY_RECORD_GOODS:
            case TYPE_UPPER_LOTTERY_RECORD_GOODS:
            case TYPE_UPPER_LOTTERY_RECORD_THANKS:
            case TYPE_LOTTERY_RECORD_THANKS:
                holder = new LotteryRecordHolder(parent);
                break;
            case TYPE_SPACER:
                holder = new SpacerHolder(parent);
                break;
            case TYPE_FODDER_RESULT:
                holder = new FodderResultHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int pos) {
        // The type is recomputed from the position. Header, spacer and footer rows reach the
        // default case and get no binding beyond their inflated layouts.
        final int type = getItemViewType(pos);
        switch (type) {
            case TYPE_TITLE:
                // Only the new-user activity overrides the title text. Other activity types keep
                // whatever text the holder already shows.
                if (TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", activityType) && rawHolder instanceof TitleHolder) {
                    TitleHolder holder = (TitleHolder) rawHolder;
                    holder.titleView.setText("现金大奖");
                }
                break;
            case TYPE_COUNTDOWN:
                if (rawHolder instanceof CountDownHolder && items.get(pos) != null) {
                    final CountDownHolder holder = (CountDownHolder) rawHolder;
                    // Example: when nowMillis is 10,000 and startMillis is 9,000, the start has
                    // passed, so only the subtitle shows. When both are 10,000 or startMillis is
                    // later, the counter and hint show and a countdown starts.
                    if (nowMillis > startMillis) {
                        holder.countDownView.setVisibility(View.GONE);
                        holder.hintView.setVisibility(View.GONE);
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.countDownView.setVisibility(View.VISIBLE);
                        holder.hintView.setVisibility(View.VISIBLE);
                        holder.subtitleView.setVisibility(View.GONE);
                        // The countdown runs from nowMillis to startMillis, and when it ends
                        // viewListener.showContent is called.
                        holder.countDownView.startCountDown(new Date(startMillis), new Date(nowMillis), new CountDownView.OnFinishListener() {
                            @Override
                            public void onFinish() {
                                viewListener.showContent();
                            }
                        });
                    }
                }
                break;
            case TYPE_UPPER_SUCCESS_RECORD:
            case TYPE_SUCCESS_RECORD:
                bindSuccessRecord(rawHolder, pos, type == TYPE_UPPER_SUCCESS_RECORD);
                break;
            case TYPE_DISCOUNT_RECORD:
                if (rawHolder instanceof DiscountRecordHolder && items.get(pos) != null) {
                    final DiscountRecordHolder holder = (DiscountRecordHolder) rawHolder;
                    // Rows of this type must carry a LotteryOpenDetailDiscountRecordVo. A null
                    // payload skips the whole bind.
                    final LotteryOpenDetailDiscountRecordVo recordVo = (LotteryOpenDetailDiscountRecordVo) items.get(pos).data;
                    if (recordVo != null) {
                        final Context context = holder.itemImage.getContext();
                        holder.bindUser(recordVo.userShowInfoVo);
                        holder.bindTime(recordVo.gmtPart);
                        holder.bindItem(recordVo.userShowInfoVo, recordVo.item, activityId, activityType, false);
                        holder.itemArrowImage.setVisibility(View.GONE);
                        // Label and price views are set here only for non-empty activity types
                        // other than SINGLE_LOTTERY. For empty or SINGLE_LOTTERY types these two
                        // views are not touched in this method.
                        if (!TextUtils.isEmpty(activityType) && !"SINGLE_LOTTERY".equals(activityType)) {
                            if (!TextUtils.isEmpty(recordVo.item.salePrice)) {
                                holder.itemLabelText.setVisibility(View.VISIBLE);
                                // The label is the lucky_desc string with salePrice appended
                                // directly, with no separator added here.
                                holder.itemLabelText.setText(context.getResources().getString(R.string.lucky_desc) + recordVo.item.salePrice);
                            } else {
                                holder.itemLabelText.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(recordVo.item.finalPrice)) {
                                // finalPrice is formatted into the item_desc_2_up string resource
                                // as its argument.
                                holder.itemPriceText.setText(context.getResources().getString(R.string.item_desc_2_up, recordVo.item.finalPrice));
                                holder.itemPriceText.setVisibility(View.VISIBLE);
                            } else {
                                holder.itemPriceText.setVisibility(View.GONE);
                            }
                        }
                        holder.bindLotteryCodes(recordVo.lotteryCodeVoList, codeText);
                        holder.bindLink(activityType, recordVo.groupId, recordVo.numberText);
                        // The button is live when the record is already bought or the activity has
                        // not started. Example: with status empty, nowMillis 500 and startMillis
                        // 600, it shows the buy text. With nowMillis 700 it shows the end style
                        // and has no click handler.
                        if (TextUtils.equals(recordVo.status, "ALREADY_BUY") || nowMillis <= startMillis) {
                            holder.numberText.setVisibility(View.VISIBLE);
                            holder.numberText.setBackgroundResource(R.drawable.lucky_solidbg_2dp_27dc6a);
                            holder.numberText.setTextColor(0xffffffff);
                            if (TextUtils.equals(recordVo.status, "ALREADY_BUY")) {
                                holder.numberText.setText(R.string.bought);
                            } else {
                                holder.numberText.setText(R.string.buy);
                            }
                            // Clicks start discountBuy for this record. Both the bought and buy
                            // labels get this handler.
                            holder.numberText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    discountBuy(context, holder.itemView, recordVo);
                                }
                            });
                            // The exposure is logged on every bind of a live button, so rebinding
                            // the same row while scrolling logs it again.
                            tracker.logExpose(TrackParams.ResultPage.Card.DISCOUNT_BUY, recordVo.item.itemId);
                        } else {
                            // In the ended state the listener is cleared so a recycled holder does
                            // not keep a previous buy handler.
                            holder.numberText.setVisibility(View.VISIBLE);
                            holder.numberText.setBackgroundResource(R.drawable.lucky_solidbg_2dp_25);
                            holder.numberText.setTextColor(context.getResources().getColor(R.color.f13));
                            holder.numberText.setText(R.string.end);
                            holder.numberText.setOnClickListener(null);
                        }
                        // Overrides both branches above: showActionButton alone decides whether
                        // the button ends up visible.
                        holder.numberText.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            case TYPE_LOTTERY_RECORD_GOODS:
                bindLotteryRecord(rawHolder, pos, false);
                break;
            case TYPE_UPPER_LOTTERY_RECORD_GOODS:
                bindLotteryRecord(rawHolder, pos, true);
                break;
            case TYPE_LOTTERY_RECORD_THANKS:
                bindLotteryRecordAlt(rawHolder, pos, false);
                break;
            case TYPE_UPPER_LOTTERY_RECORD_THANKS:
                bindLotteryRecordAlt(rawHolder, pos, true);
                break;
            case TYPE_FODDER_RESULT:
                if (rawHolder instanceof FodderResultHolder && items.get(pos) != null) {
                    final FodderResultHolder holder = (FodderResultHolder) rawHolder;
                    // The time is captured once per bind, so the expiry check and the countdown
                    // start below use the same instant.
                    final long now = nowMillis;
                    final Object rawRecord = items.get(pos).data;
                    // Claims the fodder for activityId. On a successful reply it shows the fodder
                    // dialog, and closing that dialog marks the record AWARDED and rebinds the
                    // row.
                    final Runnable claimRunnable = new Runnable() {
                        @Override
                        public void run() {
                            LotteryUserFodderRequest requestData = new LotteryUserFodderRequest();
                            requestData.activityId = activityId;
                            PlaybizRpcService playbizRpcService = new PlaybizRpcService();
                            // The request carries only activityId. The reply callback may arrive
                            // off the main thread, which is why its work is posted to the item
                            // view.
                            playbizRpcService.lotteryFodderReceive(requestData, new RpcServiceBiz.RpcCallBack() {
                                @Override
                                public void onResult(final BaseRpcResponse callBackData) {
                                    holder.itemView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (callBackData != null && callBackData.success) {
                                                    // The row is read again by the position captured at
                                                    // bind time, not by the record captured above. Only
                                                    // a fodder info payload at that position continues.
                                                    ListItem listItem = items.get(pos);
                                                    if (listItem.data instanceof LotteryOpenDetailFodderInfoVo) {
                                                        final LotteryOpenDetailFodderInfoVo recordVo = (LotteryOpenDetailFodderInfoVo) listItem.data;
                                                        if (recordVo.realFodderNum != null) {
                                                            // The dialog shows only when realFodderNum is
                                                            // non-null, but its text is built from oldFodderNum.
                                                            // Example: an oldFodderNum of 20 gives "+20g".
                                                            showFodderDialog(holder.itemView, String.format("+%dg", recordVo.oldFodderNum), new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        // After the dialog closes, the status flips locally
                                                                        // and the row rebinds, so it moves to the AWARDED
                                                                        // branch below without a new request.
                                                                        recordVo.status = "AWARDED";
                                                                        notifyItemChanged(pos);
                                                                    } catch (Throwable throwable) {
                                                                        LoggerFactory.getTraceLogger().error("MyLotteryRVAdapter", "showGetFodderDialog dismiss", throwable);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                } else {
                                                    new ClickTracker();
                                                    // A null reply shows a toast with an empty message.
                                                    // A failed reply shows its errorMsg.
                                                    ClickTracker.showToast(holder.itemView.getContext(), callBackData != null ? callBackData.errorMsg : "");
                                                }
                                            } catch (Throwable throwable) {
                                                LoggerFactory.getTraceLogger().error("MyLotteryRVAdapter", "fillFodderInfoItem", throwable);
                                            }
                                        }
                                    });
                                }
                            });
                            // The click is logged as soon as the request is sent, whatever the
                            // reply turns out to be.
                            tracker.logClick(TrackParams.ResultPage.Card.FODDER, "");
                        }
                    };
                    // This is run by FodderResultHolder$3 when the claim countdown ends. It
                    // removes the fodder row bound here, wherever it sits now, and notifies
                    // that single removal.
                    final ListItem boundItem = items.get(pos);
                    final Runnable expireRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The row's current position is looked up again when the timer
                                // ends. A row no longer in the list is left alone.
                                int current = items.indexOf(boundItem);
                                if (current >= 0) {
                                    items.remove(current);
                                    notifyItemRemoved(current);
                                }
                            } catch (Throwable throwable) {
                                LoggerFactory.getTraceLogger().error("MyLotteryRVAdapter", "fillFodderInfoItem", throwable);
                            }
                        }
                    };
                    // Only fodder info payloads fill the card. Any other payload leaves the views
                    // as they were, though the exposure below is still logged.
                    if (rawRecord instanceof LotteryOpenDetailFodderInfoVo) {
                        final LotteryOpenDetailFodderInfoVo recordVo = (LotteryOpenDetailFodderInfoVo) rawRecord;
                        if (TextUtils.equals(recordVo.status, "AWARDED")) {
                            if (recordVo.realFodderNum != null) {
                                // Example: a realFodderNum of 35 shows "+35g". When it is null,
                                // the fixed fodder title text shows instead.
                                holder.titleText.setText(String.format("+%dg", recordVo.realFodderNum));
                            } else {
                                holder.titleText.setText("饲料");
                            }
                            holder.priceText.setText("去喂羊");
                            holder.priceText.setOnClickListener(new FodderResultHolder$1(holder));
                            // The bubble shows only for a positive multiplier, formatted with two
                            // decimals into the fixed text. Example: 1.5 becomes "1.50".
                            if (recordVo.times > 0) {
                                holder.bubbleView.setVisibility(View.VISIBLE);
                                holder.bubbleView.setText(String.format("已翻%.2f倍", recordVo.times));
                            } else {
                                holder.bubbleView.setVisibility(View.GONE);
                            }
                            holder.countDownView.startCountDown(null, null, null);
                        } else {
                            holder.titleText.setText("饲料");
                            holder.priceText.setText("立即领取");
                            // The unclaimed state hands claimRunnable to the holder's click
                            // listener.
                            holder.priceText.setOnClickListener(new FodderResultHolder$2(holder, claimRunnable));
                            holder.bubbleView.setVisibility(View.GONE);
                            // Example: with awardExpireTime at 5,000 and now at 5,000, the action
                            // area is hidden. With now at 4,999 it shows and counts down to 5,000.
                            // A missing expiry also hides it, so no claim button appears.
                            if (recordVo.awardExpireTime == null || now >= recordVo.awardExpireTime.getTime()) {
                                holder.actionLayout.setVisibility(View.GONE);
                            } else {
                                holder.actionLayout.setVisibility(View.VISIBLE);
                                holder.countDownView.startCountDown(recordVo.awardExpireTime, new Date(now), new FodderResultHolder$3(holder, expireRunnable));
                            }
                        }
                        // The fixed text is 19 characters long. The grey span covers all of it and
                        // the red span covers indices 15 and 16, so any change to the text needs
                        // both index ranges updated.
                        SpannableStringBuilder content = new SpannableStringBuilder("用饲料喂小羊，产羊奶可以出售得现金哦！");
                        content.setSpan(new ForegroundColorSpan(0xFF71777E), 0, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(0xFFFF2C11), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.statusText.setText(content);
                    }
                    // Logged on every bind of a fodder row, including rebinds after a claim.
                    tracker.logExpose(TrackParams.ResultPage.Card.FODDER, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds a winning record card and its action button. The button's label and click flow depend
     * on the record status, the activity type and alternate, which is true for the UPPER row type.
     */
    private void bindSuccessRecord(RecyclerView.ViewHolder rawHolder, int pos, final boolean alternate) {
        if (rawHolder instanceof SuccessRecordHolder && items.get(pos) != null) {
            final SuccessRecordHolder holder = (SuccessRecordHolder) rawHolder;
            final LotteryOpenDetailSuccessRecordVo recordVo = (LotteryOpenDetailSuccessRecordVo) items.get(pos).data;
            if (recordVo != null && recordVo.item != null) {
                holder.bindUser(recordVo.userShowInfoVo);
                holder.bindTime(recordVo.gmtPart);
                holder.bindItem(recordVo.userShowInfoVo, recordVo.item, activityId, activityType, alternate);
                holder.bindLotteryCodes(recordVo.lotteryCodeVoList, codeText);
                holder.bindLink(activityType, recordVo.groupId, recordVo.numberText);
                // The button stays live when the record is AWARDED, has no expiry, or expires at
                // or after nowMillis. Example: an expiry of 1,000 with nowMillis 1,000 stays live,
                // while nowMillis 1,001 falls to the ended style below.
                if (TextUtils.equals("AWARDED", recordVo.status)
                        || recordVo.awardExpireTime == null || recordVo.awardExpireTime.getTime() >= nowMillis) {
                    if (TextUtils.equals("AWARDED", recordVo.status)) {
                        // The AWARDED state also calls viewListener.setLoading(true) on every bind
                        // of such a row.
                        holder.numberText.setText(alternate ? R.string.viewed_info : R.string.viewed_address);
                        if (viewListener != null) {
                            viewListener.setLoading(true);
                        }
                    } else if (TextUtils.equals("SUCCESS", recordVo.status)) {
                        holder.numberText.setText(alternate ? R.string.get_it_upper : R.string.get_it);
                    } else {
                        holder.numberText.setText(alternate ? R.string.get_it_upper : R.string.get_it);
                    }
                    holder.numberText.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
                    holder.numberText.setBackgroundResource(R.drawable.lucky_solidbg_stroke_1dp_f57a11);
                    holder.numberText.setTextColor(holder.numberText.getContext().getResources().getColor(R.color.f5));
                    holder.numberText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first matching branch runs. Non-awarded UPPER rows open the
                            // random dialog, non-awarded rows in new-user activities open the
                            // new-user dialog, and everything else, including AWARDED records,
                            // goes to the request path.
                            if (alternate && !TextUtils.equals("AWARDED", recordVo.status)) {
                                // On success the callback marks the record AWARDED and changes the
                                // label in place. No rebind happens, so the rest of the row keeps
                                // its state until it is bound again.
                                showRandomDialog(holder.numberText.getContext(), "随机瓜分，必中现金！", recordVo.recordId, holder.itemView, recordVo.type, new Runnable() {
                                    @Override
                                    public void run() {
                                        recordVo.status = "AWARDED";
                                        holder.numberText.setText(R.string.viewed_info);
                                    }
                                });
                            } else if (TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", activityType) && !TextUtils.equals("AWARDED", recordVo.status)) {
                                // Unlike the random-dialog path, this path also calls
                                // setLoading(true) when the award completes.
                                showNewUserDialog(holder.numberText.getContext(), holder.itemView, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewListener != null) {
                                            viewListener.setLoading(true);
                                        }
                                        recordVo.status = "AWARDED";
                                        holder.numberText.setText(R.string.viewed_info);
                                    }
                                });
                                tracker.logClick(TrackParams.Popup.AwardButton.NEW_USER_AWARD, "");
                            } else if (awardService != null) {
                                if (viewListener != null) {
                                    viewListener.showError();
                                }
                                // An already-awarded record in a new-user activity lands here and
                                // reopens the prize dialog in claim mode through claimNewUserGold.
                                if (TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", activityType)) {
                                    claimNewUserGold(holder.itemView, true, null, null);
                                } else if (!TextUtils.isEmpty(activityType) && !TextUtils.equals("SINGLE_LOTTERY", activityType)) {
                                    fetchAwardResult(holder.itemView, recordVo.recordId, recordVo.type, false, null);
                                } else {
                                    // Reached for an empty activity type or SINGLE_LOTTERY. The
                                    // reply is handled on the item view's thread.
                                    awardService.fetchInfo(recordVo.recordId, new RpcServiceBiz.RpcCallBack() {
                                        @Override
                                        public void onResult(final BaseRpcResponse callBackData) {
                                            holder.itemView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (viewListener != null) {
                                                        viewListener.showEmpty();
                                                    }
                                                    // A reply of any other class only clears the loading
                                                    // state through showEmpty. Nothing else happens.
                                                    if (callBackData instanceof LotteryAwardResponse) {
                                                        final LotteryAwardResponse awardResponse = (LotteryAwardResponse) callBackData;
                                                        if (awardResponse.success) {
                                                            // Within this click flow, alternate is true here
                                                            // only for AWARDED records, because non-awarded
                                                            // UPPER rows were sent to the random dialog above.
                                                            if (alternate) {
                                                                showRedEnvelope2(holder.numberText.getContext(), awardResponse.salePrice, recordVo.recordId, recordVo.type);
                                                            } else if (TextUtils.equals(awardResponse.awardType, "LOGISTIC_TYPE")) {
                                                                if (TextUtils.equals(awardResponse.lotteryStatus, "UNAWARD")) {
                                                                    H5PageRouter.goCompleteUserPage(recordVo.recordId);
                                                                } else {
                                                                    H5PageRouter.goLogisticsInfoPage(recordVo.recordId);
                                                                }
                                                                if (viewListener != null) {
                                                                    viewListener.hideCountdown();
                                                                }
                                                            } else {
                                                                // Any other award type opens a service dialog. Its
                                                                // image uses whiteImage when present, otherwise
                                                                // pictUrl, loaded at 180 by 180.
                                                                String iconUrl = TextUtils.isEmpty(recordVo.item.whiteImage) ? recordVo.item.pictUrl : recordVo.item.whiteImage;
                                                                final Context context = holder.numberText.getContext();
                                                                String itemId = recordVo.item.itemId;
                                                                final CustomerServiceDialog.Builder builder = new CustomerServiceDialog.Builder(context);
                                                                new ClickTracker();
                                                                LSRoundImageView avatarView = builder.dialog.avatarView;
                                                                new SnailBaseHelper().loadProductImageWithSize(iconUrl, avatarView, 180, 180);
                                                                Resources resources = context.getResources();
                                                                String string = resources.getString(R.string.tljService);
                                                                builder.dialog.nameView.setText(string);
                                                                String phone = resources.getString(R.string.tljServicePhone);
                                                                builder.dialog.phoneView.setText(phone);
                                                                Drawable phoneIcon = resources.getDrawable(R.drawable.lucky_icon_phone);
                                                                builder.dialog.iconView.setImageDrawable(phoneIcon);
                                                                String desc = resources.getString(R.string.tljServiceDesc);
                                                                builder.dialog.labelView.setText(desc);

                                                                Drawable infoIcon = resources.getDrawable(R.drawable.lucky_icon_msg);
                                                                builder.dialog.secondIcon.setImageDrawable(infoIcon);
                                                                String tljTip = resources.getString(R.string.tljServiceTip2);
                                                                builder.dialog.detailView.setText(tljTip);

                                                                String tljTip3 = resources.getString(R.string.tljServiceTip3);
                                                                builder.dialog.extraView.setText(tljTip3);
                                                                // The dialog receives the item id, the tracker and
                                                                // the FIRST view type before it is shown.
                                                                builder.dialog.number = itemId;
                                                                builder.dialog.data = tracker;
                                                                builder.dialog.index = CustomerServiceDialog.ViewType.FIRST;
                                                                // Tapping the extra line opens the reply's tljUrl as
                                                                // a schema, hides the countdown and closes the
                                                                // dialog.
                                                                builder.dialog.extraView.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            String value = awardResponse.tljUrl;
                                                                            new SnailBaseHelper().processSchema(value);
                                                                            if (viewListener != null) {
                                                                                viewListener.hideCountdown();
                                                                            }
                                                                            builder.dialog.dismiss();
                                                                        }
                                                                    });
                                                                builder.dialog.show();
                                                                tracker.logExpose(TrackParams.Popup.TljService.SHOW, itemId);
                                                            }
                                                        } else {
                                                            new ClickTracker();
                                                            ClickTracker.showToast(holder.numberText.getContext(), awardResponse.errorMsg);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    // The ended style clears the click listener, so an expired record on a
                    // recycled holder cannot start a claim.
                    holder.numberText.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
                    holder.numberText.setText(R.string.end);
                    holder.numberText.setTextColor(holder.numberText.getContext().getResources().getColor(R.color.f13));
                    holder.numberText.setBackgroundResource(R.drawable.lucky_solidbg_2dp_25);
                    holder.numberText.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Binds only the shared user, time, item, code and link views for the GOODS record types.
     * These cards have no status-driven action button.
     */
    private void bindLotteryRecord(RecyclerView.ViewHolder rawHolder, int pos, final boolean alternate) {
        if (rawHolder instanceof LotteryRecordHolder && items.get(pos) != null) {
            final LotteryRecordHolder holder = (LotteryRecordHolder) rawHolder;
            final LotteryOpenDetailLotteryRecordVo recordVo = (LotteryOpenDetailLotteryRecordVo) items.get(pos).data;
            if (recordVo != null && recordVo.item != null) {
                holder.bindUser(recordVo.userShowInfoVo);
                holder.bindTime(recordVo.gmtPart);
                holder.bindItem(recordVo.userShowInfoVo, recordVo.item, activityId, activityType, alternate);
                holder.bindLotteryCodes(recordVo.lotteryCodeVoList, codeText);
                holder.bindLink(activityType, recordVo.groupId, recordVo.numberText);
            }
        }
    }

    /**
     * Binds the THANKS record types with the same steps as bindLotteryRecord. Which one runs is
     * decided by the row type in onBindViewHolder.
     */
    private void bindLotteryRecordAlt(RecyclerView.ViewHolder rawHolder, int pos, final boolean alternate) {
        if (rawHolder instanceof LotteryRecordHolder && items.get(pos) != null) {
            final LotteryRecordHolder holder = (LotteryRecordHolder) rawHolder;
            final LotteryOpenDetailLotteryRecordVo recordVo = (LotteryOpenDetailLotteryRecordVo) items.get(pos).data;
            if (recordVo != null && recordVo.item != null) {
                holder.bindUser(recordVo.userShowInfoVo);
                holder.bindTime(recordVo.gmtPart);
                holder.bindItem(recordVo.userShowInfoVo, recordVo.item, activityId, activityType, alternate);
                holder.bindLotteryCodes(recordVo.lotteryCodeVoList, codeText);
                holder.bindLink(activityType, recordVo.groupId, recordVo.numberText);
            }
        }
    }

    /**
     * Replaces all rows with one spacer followed by one THANKS-type row per record, and stores the
     * activity id and type. A null or empty list returns early and keeps the previous rows, id and
     * type.
     */
    public final void setItems(List<LotteryOpenDetailLotteryRecordVo> lotteryRecords, String id, String type) {
        if (lotteryRecords == null || lotteryRecords.size() == 0) {
            return;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        items.add(new ListItem(TYPE_SPACER, null));
        for (LotteryOpenDetailLotteryRecordVo obj : lotteryRecords) {
            boolean alternate = false;
            // SPECIFIC_GOODS and SPECIFIC_GOODS_2 items get the UPPER type. Example: records A
            // with SPECIFIC_GOODS and B with any other type give [SPACER, UPPER_THANKS(A),
            // THANKS(B)].
            if (obj.item != null && ("SPECIFIC_GOODS".equals(obj.item.itemType) || "SPECIFIC_GOODS_2".equals(obj.item.itemType))) {
                alternate = true;
            }
            items.add(new ListItem(alternate ? TYPE_UPPER_LOTTERY_RECORD_THANKS : TYPE_LOTTERY_RECORD_THANKS, obj));
        }
        this.activityId = id;
        this.activityType = type;
        // The list object itself is replaced rather than cleared, so a timer's expireRunnable
        // still holding an old row finds no match in the new list.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds records after the existing rows without a spacer. alternate picks the GOODS family of
     * types and false picks the THANKS family, and each record gets the UPPER variant under the
     * same item-type rule as setItems.
     */
    public final void appendItems(List<LotteryOpenDetailLotteryRecordVo> lotteryRecords, boolean alternate) {
        if (lotteryRecords != null && lotteryRecords.size() > 0) {
            List<ListItem> items = new ArrayList<ListItem>();
            for (LotteryOpenDetailLotteryRecordVo obj : lotteryRecords) {
                boolean upper = false;
                if (obj.item != null && ("SPECIFIC_GOODS".equals(obj.item.itemType) || "SPECIFIC_GOODS_2".equals(obj.item.itemType))) {
                    upper = true;
                }
                if (alternate) {
                    items.add(new ListItem(upper ? TYPE_UPPER_LOTTERY_RECORD_GOODS : TYPE_LOTTERY_RECORD_GOODS, obj));
                } else {
                    items.add(new ListItem(upper ? TYPE_UPPER_LOTTERY_RECORD_THANKS : TYPE_LOTTERY_RECORD_THANKS, obj));
                }
            }
            // A full refresh follows even though only new rows were added. A null or empty list
            // changes nothing.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * One adapter row: a view type code and the payload record its bind path casts.
     */
    final class ListItem {
        int type;
        Object data;

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Inflates the title layout, while TitleHolder inflates the subtitle layout. No bind case
     * targets this holder.
     */
    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lucky_my_lottery_result_item_title, parent, false));
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Restyles the counter on creation. The three digit texts and both separators take color c29,
     * and only the three digits get the counter background.
     */
    public static final class CountDownHolder extends RecyclerView.ViewHolder {
        CountDownView countDownView;
        TextView hintView;
        TextView subtitleView;

        public CountDownHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lucky_my_lottery_result_item_counter, parent, false));
            countDownView = (CountDownView) itemView.findViewById(R.id.counter);
            int color = itemView.getResources().getColor(R.color.c29);
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.lucky_bg_counter);
            countDownView.hourText.setTextColor(color);
            countDownView.minuteText.setTextColor(color);
            countDownView.secondText.setTextColor(color);
            countDownView.separator1Text.setTextColor(color);
            countDownView.separator2Text.setTextColor(color);
            countDownView.hourText.setBackground(drawable);
            countDownView.minuteText.setBackground(drawable);
            countDownView.secondText.setBackground(drawable);
            hintView = (TextView) itemView.findViewById(R.id.hint);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }

    /**
     * The only binding it gets is the new-user title text in onBindViewHolder.
     */
    public static final class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lucky_my_lottery_result_item_subtitle, parent, false));
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public static final class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lucky_my_lottery_result_item_spacer, parent, false));
        }
    }

    /**
     * Wraps the adapter's single footerView instead of inflating a layout.
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class SuccessRecordHolder extends ShowInfoHolder {

        public SuccessRecordHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class DiscountRecordHolder extends ShowInfoHolder {

        public DiscountRecordHolder(ViewGroup parent) {
            super(parent);
        }
    }

    /**
     * Extends DiscountRecordHolder so record rows share the same view fields, such as numberText
     * and itemArrowImage, with discount rows.
     */
    public static final class LotteryRecordHolder extends DiscountRecordHolder {

        public LotteryRecordHolder(ViewGroup parent) {
            super(parent);
        }
    }


    /**
     * Sends the discount buy request for a record and routes to the order page the reply names.
     * Nothing is sent when awardService is null.
     */
    private void discountBuy(final Context context, final View view, final LotteryOpenDetailDiscountRecordVo recordVo) {
        if (awardService != null) {
            viewListener.showError();
            // The record's finalPrice is sent with the id, or an empty string when the record has
            // no item.
            awardService.fetchInfo(recordVo.recordId, recordVo.item == null ? "" : recordVo.item.finalPrice, new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(BaseRpcResponse response) {
                    if (response instanceof DiscountBuyResponse) {
                        final DiscountBuyResponse callBackData = (DiscountBuyResponse) response;
                        // showEmpty here closes the showError issued before the request. Other
                        // replies close it in the else branch below.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                viewListener.showEmpty();
                                if (callBackData.success) {
                                    // Only ORDER_FORWARD navigates. Without an orderId the
                                    // confirm-order page opens from redBagId and itemId, otherwise
                                    // the order detail page. Any other actionType just ends the
                                    // loading state.
                                    if (TextUtils.equals("ORDER_FORWARD", callBackData.actionType)) {
                                        if (TextUtils.isEmpty(callBackData.orderId)) {
                                            H5PageRouter.goConfirmOrderPage(callBackData.redBagId, callBackData.itemId);
                                        } else {
                                            H5PageRouter.goOrderDetailPage(callBackData.orderId);
                                        }
                                    }
                                } else {
                                    new ClickTracker();
                                    ClickTracker.showToast(context, callBackData.errorMsg);
                                }
                            }
                        });
                    } else {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                viewListener.showEmpty();
                            }
                        });
                    }
                }
            });
            // The click is logged right after the request is sent. This line reads recordVo.item
            // without the null check used on the request line.
            tracker.logClick(TrackParams.ResultPage.Card.DISCOUNT_BUY, recordVo.item.itemId);
        }
    }

    /**
     * Shows the first new-user red envelope dialog after preloading its image. Any Throwable while
     * building or starting it is caught and dropped, so a failure shows nothing.
     */
    private void showNewUserDialog(final Context context, final View view, final Runnable runnable) {
        try {
            final NewUserRedEnvelopeDialog dialog = new NewUserRedEnvelopeDialog(context, new NewUserRedEnvelopeDialog.NewUserClickListener() {
                @Override
                public void onClicked(final Dialog firstDialog) {
                    if (awardService != null) {
                        if (viewListener != null) {
                            viewListener.showError();
                        }
                        claimNewUserGold(view, false, new Runnable() {
                            @Override
                            public void run() {
                                firstDialog.dismiss();
                            }
                        }, runnable);
                    }
                }
            });
            // The loading state is raised before the preload. The two task objects passed below
            // receive the dialog and viewListener.
            if (viewListener != null) {
                viewListener.showError();
            }
            List<String> urls = new ArrayList<String>();
            urls.add("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*wZAAS4l6s2IAAAAAAAAAAAAAARQnAQ");
            // The image size is 270 by 355 dp, converted to pixels for the dialog's context.
            new SnailBaseHelper().downloadImages(urls, new NewUserShowTask(dialog, viewListener),
                    DensityUtil.dip2px(dialog.getContext(), 270), DensityUtil.dip2px(dialog.getContext(),355),
                    2000, new NewUserShowTask2(dialog, viewListener));
        }
        catch (Throwable e){}
    }

    /**
     * Shows the random-split red envelope dialog. Its click claims through the request path that
     * matches activityType, and on success runs runnable and dismisses the dialog. Throwables
     * while building it are caught and dropped.
     */
    private void showRandomDialog(final Context context, String text, final String recordId, final View itemView, final String type, final Runnable runnable) {
        try {
            final RedEnvelopeDialog dialog = new RedEnvelopeDialog(context, text, new RedEnvelopeDialog.RedEnvelopeClickListener() {
                @Override
                public void onClicked(final Dialog firstDialog) {
                    if (awardService != null) {
                        if (viewListener != null) {
                            viewListener.showError();
                        }
                        // Empty or SINGLE_LOTTERY types use fetchInfo and handle the
                        // LotteryAwardResponse here. Other types go through fetchAwardResult.
                        if (TextUtils.isEmpty(activityType) || TextUtils.equals("SINGLE_LOTTERY", activityType)) {
                            awardService.fetchInfo(recordId, new RpcServiceBiz.RpcCallBack() {
                                @Override
                                public void onResult(final BaseRpcResponse response) {
                                    itemView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (viewListener != null) {
                                                viewListener.showEmpty();
                                            }
                                            if (response instanceof LotteryAwardResponse) {
                                                LotteryAwardResponse callBackData = (LotteryAwardResponse) response;
                                                // On failure only a toast shows. The dialog stays
                                                // open and runnable does not run, so the record
                                                // stays unawarded.
                                                if (callBackData.success) {
                                                    if (TextUtils.equals(callBackData.lotteryStatus, "UNAWARD")) {
                                                        H5PageRouter.goCompleteUserPage(recordId);
                                                    } else {
                                                        showRedEnvelope2(context, callBackData.salePrice, recordId, type);
                                                    }
                                                    if (runnable != null) {
                                                        runnable.run();
                                                    }
                                                    firstDialog.dismiss();
                                                } else {
                                                    new ClickTracker();
                                                    ClickTracker.showToast(context, callBackData.errorMsg);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // fetchAwardResult runs this callback only on success, so failures
                            // also leave the dialog open.
                            fetchAwardResult(itemView, recordId, type, true, new Runnable() {
                                @Override
                                public void run() {
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                    firstDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });
            if (viewListener != null) {
                viewListener.showError();
            }
            List<String> urls = new ArrayList<String>();
            urls.add("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*EY7bTaQYhmcAAAAAAAAAAAAAARQnAQ");
            new SnailBaseHelper().downloadImages(urls, new RedEnvelopeShowTask(dialog, viewListener),
                    DensityUtil.dip2px(dialog.getContext(), 357), DensityUtil.dip2px(dialog.getContext(),405),
                    2000, new RedEnvelopeShowTask2(dialog, viewListener));
        }
        catch (Throwable e){}
    }

    /**
     * Shows the second red envelope dialog for a price. Viewing opens the share-detail page for
     * person types and otherwise the withdraw page, then closes it.
     */
    private void showRedEnvelope2(final Context context, String price, final String recordId, final String type) {
        RedEnvelopeDialog2 dialog2 = new RedEnvelopeDialog2(context, price, type, new RedEnvelopeDialog2.RedEnvelopeListener() {
            @Override
            public void onView(Dialog dialog) {
                if (RedEnvelopeDialog2.isPersonType(type)) {
                    H5PageRouter.goShareLuckyDetailPage(recordId);
                } else {
                    H5PageRouter.goWithdrawPage("result");
                }
                dialog.dismiss();
            }

            @Override
            public void onShowOff() {
                // Show-off opens the withdraw page without closing the dialog.
                H5PageRouter.goWithdrawPage("result");
            }
        });
        dialog2.showAfterPreload(viewListener);
    }

    /**
     * Requests the award result for a record and routes by redBagType. runnable runs only on a
     * successful AwardResponse, after the routing.
     */
    private void fetchAwardResult(final View view, final String recordId, final String type, final boolean alternate, final Runnable runnable) {
        awardService.fetchResult(recordId, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse response) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewListener != null) {
                            viewListener.showEmpty();
                        }
                        if (response instanceof AwardResponse) {
                            AwardResponse callBackData = (AwardResponse) response;
                            if (callBackData.success) {
                                // WAN_REN_PARTITION shows the cash prize dialog. Each of its four
                                // fields falls back to an empty string when cashPrizeAlertVo is
                                // null.
                                if (TextUtils.equals(callBackData.redBagType, "WAN_REN_PARTITION")) {
                                    String originPrice = callBackData.cashPrizeAlertVo != null ? callBackData.cashPrizeAlertVo.originPrice : "";
                                    String doublePrice = callBackData.cashPrizeAlertVo != null ? callBackData.cashPrizeAlertVo.doublePrice : "";
                                    String timesStr = callBackData.cashPrizeAlertVo != null ? callBackData.cashPrizeAlertVo.timesStr : "";
                                    String title = callBackData.cashPrizeAlertVo != null ? callBackData.cashPrizeAlertVo.finalTitle : "";
                                    showCashPrize(view.getContext(), originPrice, doublePrice, timesStr, title, recordId, type, alternate);
                                } else if (TextUtils.equals(callBackData.redBagType, "PRIZE_BUY_CONVERT_CASH")) {
                                    H5PageRouter.goWithdrawPage("result");
                                } else {
                                    if (TextUtils.isEmpty(callBackData.orderId)) {
                                        H5PageRouter.goConfirmOrderPage(callBackData.redBagId, callBackData.itemId);
                                    } else {
                                        H5PageRouter.goOrderDetailPage(callBackData.orderId);
                                    }
                                }
                                if (runnable != null) {
                                    runnable.run();
                                }
                            } else {
                                new ClickTracker();
                                ClickTracker.showToast(view.getContext(), callBackData.errorMsg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the cash prize dialog with both prices, the times text and the title. alternate
     * decides whether a background image is preloaded first.
     */
    private void showCashPrize(final Context context, String originPrice, String doublePrice,
                               String times, String title, final String recordId, final String type, boolean alternate){
        final RedEnvelopeDialog2 dialog2 = new RedEnvelopeDialog2(context, originPrice, doublePrice,
                times, title, type, new RedEnvelopeDialog2.RedEnvelopeListener() {
            @Override
            public void onView(Dialog dialog) {
                if (RedEnvelopeDialog2.isPersonType(type)) {
                    H5PageRouter.goShareLuckyDetailPage(recordId);
                } else {
                    H5PageRouter.goWithdrawPage("result");
                }
                dialog.dismiss();
            }

            @Override
            public void onShowOff() {
                H5PageRouter.goWithdrawPage("result");
            }
        });

        // The alternate path raises the loading state and preloads the image at 357 by 390.5 dp.
        // The other path hands viewListener to showAfterPreload instead.
        if (alternate) {
            if (viewListener != null) {
                viewListener.showError();
            }
            List<String> urls = new ArrayList<String>();
            urls.add("https://gw.alipayobjects.com/zos/bmw-prod/e089354b-a966-44c5-b369-5edcd1ec6acc.webp");
            new SnailBaseHelper().downloadImages(urls, new ShowRedEnvelopeTask(dialog2, viewListener),
                    DensityUtil.dip2px(dialog2.getContext(), 357), DensityUtil.dip2px(dialog2.getContext(),390.5f),
                    2000, new ShowRedEnvelopeRetryTask(dialog2, viewListener));

        } else {
            dialog2.showAfterPreload(viewListener);
        }
    }

    /**
     * Sends the claim request behind the new-user prize dialog's continue action. On success it
     * runs runnable, then reopens the prize dialog in claim mode and shows a success toast.
     */
    private void claimReward(final View view, final Runnable runnable) {
        if (awardService != null) {
            if (viewListener != null) {
                viewListener.showError();
            }
            awardService.fetchResult(new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(final BaseRpcResponse callBackData) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (viewListener != null) {
                                    viewListener.showEmpty();
                                }
                                // A null reply only ends the loading state. No toast shows and
                                // runnable does not run.
                                if (callBackData != null) {
                                    if (callBackData.success) {
                                        if (runnable != null) {
                                            runnable.run();
                                        }
                                        if (viewListener != null) {
                                            // The follow-up goes through viewListener.runOnUi and
                                            // is skipped when viewListener is null. It does not
                                            // call showError before its own request.
                                            viewListener.runOnUi(new Runnable() {
                                                @Override
                                                public void run() {
                                                    claimNewUserGold(view, true, null, null);
                                                }
                                            });
                                        }
                                        AUToast.makeToast(view.getContext(), 0, "领取成功", 0).show();
                                    } else {
                                        // Error code 0006 shows a common dialog whose main action
                                        // opens the goods scene, and it still runs runnable so the
                                        // caller's dialog closes. Any other error only shows a
                                        // toast.
                                        if (TextUtils.equals("0006", callBackData.errorCode)) {
                                            new CommonDialogHelper(activity).showDialog("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*UM50Q5AB6xkAAAAAAAAAAAAAARQnAQ",
                                                    null, "你已经是老用户了哦", "新人专享红包仅限新用户领取哦\n你可以抽抽其他奖品哦~",
                                                    "继续抽奖", "", new LSCommonDialog.ClickListener() {
                                                        @Override
                                                        public void doAction() {
                                                            new ClickTracker();
                                                            ClickTracker.openScene("goods");
                                                        }

                                                        @Override
                                                        public void doSubAction() {

                                                        }

                                                        @Override
                                                        public void doCancel() {

                                                        }
                                                    });
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                        } else {
                                            new ClickTracker();
                                            ClickTracker.showToast(view.getContext(), callBackData.errorMsg);
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                LoggerFactory.getTraceLogger().error("MyLotteryRVAdapter", "newUserAward", throwable);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows a fodder dialog with the given text after preloading its image at 224 by 257 dp. The
     * dismiss listener runs the callback on every dismissal.
     */
    private void showFodderDialog(View view, String content, final Runnable dismiss) {
        FodderDialog fodderDialog = new FodderDialog(view.getContext(), content);
        fodderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismiss != null) {
                    dismiss.run();
                }
            }
        });
        if (viewListener != null) {
            viewListener.showError();
        }
        List<String> urls = new ArrayList<String>();
        urls.add("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*rOXxRYfuHK4AAAAAAAAAAAAAARQnAQ");
        new SnailBaseHelper().downloadImages(urls, new FodderShowTask(fodderDialog, viewListener),
                DensityUtil.dip2px(fodderDialog.getContext(), 224), DensityUtil.dip2px(fodderDialog.getContext(),257),
                2000, new FodderShowTask2(fodderDialog, viewListener));
    }


    /**
     * Fetches the user's gold info and shows the prize dialog with it. claim chooses between claim
     * mode and pre-claim mode. The button path and the first new-user dialog call showError before
     * this, and showEmpty here ends that loading state.
     */
    private void claimNewUserGold(final View view, final boolean claim, final Runnable claimSuccess, final Runnable runnable) {
        if (awardService != null) {
            awardService.fetchInfo(new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(final BaseRpcResponse response) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (viewListener != null) {
                                    viewListener.showEmpty();
                                }
                                if (response instanceof UserGoldInfoResponse) {
                                    UserGoldInfoResponse callBackData = (UserGoldInfoResponse) response;
                                    if (callBackData.success) {
                                        // The prize dialog is set up before claimSuccess runs, so
                                        // the first new-user dialog is dismissed only after the
                                        // prize dialog has been created.
                                        showPrizeDialog(view, callBackData.prize, callBackData.exchangeStr, claim, runnable);
                                        if (claimSuccess != null) {
                                            claimSuccess.run();
                                        }
                                    } else {
                                        new ClickTracker();
                                        ClickTracker.showToast(view.getContext(), callBackData.errorMsg);
                                    }
                                }
                            } catch (Throwable throwable) {
                                LoggerFactory.getTraceLogger().error("MyLotteryRVAdapter", "newUserAward", throwable);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the new-user prize dialog. In claim mode, continue opens the goods scene. In
     * pre-claim mode, continue requires a login and then claims the reward through claimReward.
     */
    private void showPrizeDialog(final View view, String prize, String exchangeStr, final boolean claim, final Runnable runnable) {
        final NewUserRedEnvelopeDialog2 dialog2 = new NewUserRedEnvelopeDialog2(view.getContext(), prize, exchangeStr, claim, new NewUserRedEnvelopeDialog2.PrizeDialogListener() {
            @Override
            public void onWithdraw() {
                H5PageRouter.goWithdrawPage("newUser");
                tracker.logClick(TrackParams.Popup.NewUser.WITHDRAW, "");
            }

            @Override
            public void onContinue(final Dialog dialog) {
                // Claim mode is used when the reward has already been granted, so continue only
                // opens the goods scene and logs the click.
                if (claim) {
                    new ClickTracker();
                    ClickTracker.openScene("goods");
                    tracker.logClick(TrackParams.Popup.NewUser.CONTINUE, "");
                } else {
                    SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
                    // When isLogin returns true, the reward is claimed at once. The callback's
                    // onLoginSuccess also claims it, and cancelling the login does nothing.
                    if (snailBaseHelper.isLogin(true, new AccountService.LoginCallback() {
                        @Override
                        public void onLoginSuccess(SnailUserInfo userInfo, String memo) {
                            claimReward(view, new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    })) {
                        claimReward(view, new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Close clicks are logged only in claim mode.
                if (claim) {
                    tracker.logClick(TrackParams.Popup.NewUser.CLOSE, "");
                }
            }
        });
        if (viewListener != null) {
            viewListener.showError();
        }
        List<String> urls = new ArrayList<String>();
        urls.add("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*DX9NRZ7vJn8AAAAAAAAAAAAAARQnAQ");
        // The image preload is 270 by 355 dp, the same size as the first new-user dialog.
        new SnailBaseHelper().downloadImages(urls, new ShowNewUserDialogTask(dialog2, viewListener),
                DensityUtil.dip2px(dialog2.getContext(), 270), DensityUtil.dip2px(dialog2.getContext(),355),
                2000, new ShowNewUserDialogRetryTask(dialog2, viewListener));

        // The four exposures are logged only in claim mode, once each time the dialog is built.
        if (claim) {
            tracker.logExpose(TrackParams.Popup.NewUser.SHOW, "");
            tracker.logExpose(TrackParams.Popup.NewUser.CONTINUE, "");
            tracker.logExpose(TrackParams.Popup.NewUser.WITHDRAW, "");
            tracker.logExpose(TrackParams.Popup.NewUser.CLOSE, "");
        }
    }
}
