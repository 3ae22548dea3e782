/*
 * Runs the product detail page for a shake-to-join lottery. onInit fills the header, rules image,
 * lottery codes and favorite footer from the LotteryInfoResponse in the inherited response field,
 * and onPanelClosed turns the user's lottery status into the bottom action button. A shake opens
 * the draw panel, which onCodeReset inflates once. After the shake animation, onShakeAnimationEnd
 * sends one shakeToGroup request at once, then one about every second, with a 5 s fallback that
 * calls cancelPolling. requestYaoYiYao stops polling on a final group status or a timeout, and
 * onDataLoaded draws the records and the auto-close countdown. The favorite footer flips at once
 * and rolls back if its request fails.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.SnailGoodsCollectRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.YaoYiYaoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SnailCollectResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.YaoYiYaoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.lottie.LottieAnimationView;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.AULottieFileUtils;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.base.api.utils.VibrateHelper;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.playbiz.ui.adapter.TeamStatusAdapter;
import com.snail.android.lucky.playbiz.ui.view.AvatarListView;
import com.snail.android.lucky.playbiz.ui.view.PhoneShakeAnimView;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.GroupJumper;
import com.snail.android.lucky.playbiz.util.TrackParams;
import com.snail.android.lucky.ui.LSCommonDialog;
import com.snail.android.lucky.ui.LSQuotaCoinAnimView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 淘客商品详情页
 */
public final class GoodsDetailTbkPage extends LotteryDetailPage {

    /**
     * Header view inflated into bannerLayout by initSubViews; onInit passes it to bindMemberLevel.
     */
    private View rootView3;
    private AUTextView titleText;
    private AUTextView originalPriceText;
    private AvatarListView avatarList;
    private AUTextView personText;
    private TextView luckDogText;
    private AUTextView priceText;

    /**
     * 拼单记录列表适配器
     */
    TeamStatusAdapter groupRecordAdapter = new TeamStatusAdapter();
    /**
     * Handle of the repeating poll task. cancelPolling cancels it, and the task itself checks it
     * before each request.
     */
    ScheduledFuture<?> pollFuture;

    /**
     * Latest shakeToGroup result, written on the RPC callback thread before the UI runnable is
     * posted. onDataLoaded, cancelPolling and closeDrawPanel read it.
     */
    YaoYiYaoResponse pollResponse;

    /**
     * Set when a shake animation ends and cleared with getAndSet in closeDrawPanel, so the quota
     * toast and coin animation run at most once per shake.
     */
    private AtomicBoolean rewardPending = new AtomicBoolean(false);
    /**
     * Reset to false each time onCodeReset builds a new round, and set true once by
     * cancelPolling's UI runnable. While false, onDataLoaded treats results as interim: no
     * vibration, and the spinner stays on failures and empty lists.
     */
    AtomicBoolean pollFinished = new AtomicBoolean(false);
    /**
     * Start of the current poll round, on the elapsedRealtime clock, so wall-clock changes cannot
     * shorten or stretch the 5000 ms timeout in requestYaoYiYao.
     */
    long pollStartTime = SystemClock.elapsedRealtime();
    /**
     * These four views live in the draw panel layout and stay null until onCodeReset inflates it
     * the first time.
     */
    AUImageView resultImageView;
    AUImageView stateImageView;
    AULinearLayout actionLayout;
    AUTextView countdownText;

    public GoodsDetailTbkPage(GoodsDetailActivity activity, View v, WindowInsets insets) {
        super(activity, v, insets);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onBackPressed() {
        // The superclass handles the back press first. The retention dialogs below are considered
        // only when it does not consume the event.
        boolean goBack = super.onBackPressed();
        if (goBack) {
            return true;
        }
        // An empty activityType is treated as a single lottery.
        final boolean isSingleLottery = TextUtils.isEmpty(activity.activityType)
                || TextUtils.equals(activity.activityType, "SINGLE_LOTTERY");
        if (!isSingleLottery) {
            return goBack;
        }
        // Both checks must pass, a logged-in user and a NORMAL lottery judge, before either dialog
        // can appear.
        final boolean isLogin = baseHelper.isLogin(false, null);
        final boolean isHasNormalLottery = response != null && TextUtils.equals(((LotteryInfoResponse) response).itemLotteryJudge, "NORMAL");
        if (!isLogin || !isHasNormalLottery) {
            return goBack;
        }

        final String lotteryStatus = getUserLotteryStatus();
        // The INIT dialog shows at most once a day and never again after "不再提醒" marks it shown. On
        // a second back press the same day, isDailyShown is true, so the press falls through to
        // the final return goBack.
        if (TextUtils.equals(lotteryStatus, "INIT")
                && !FatigueHelper.get().isShown("DO_LOTTERY_TIP_DIALOG")
                && !FatigueHelper.get().isDailyShown("DO_LOTTERY_TIP_DIALOG")) {
            // The daily mark is written before showing the dialog, so the dialog counts as shown
            // whichever way it is dismissed.
            FatigueHelper.get().markDailyShown("DO_LOTTERY_TIP_DIALOG");
            new CommonDialogHelper(activity).showDialog("https://assets.example/img/lottery-tip-init.png", false,
                    null, "你还没有获得抽奖码", "距离中奖只差最后一步哟", "继续抽奖",
                    "不再提醒", "忍痛离开", new LSCommonDialog.ClickListener2() {
                        @Override
                        public final void doSubAction() {
                            FatigueHelper.get().markShown("DO_LOTTERY_TIP_DIALOG");
                            activity.clickSpm(TrackParams.ClickEventKeys.LotteryTipCodes.NO_REMIND, null);
                        }

                        @Override
                        public final void doThirdAction() {
                            // This calls the activity's back handling again. Because the daily
                            // mark is already set, this dialog branch is skipped on the second
                            // pass.
                            activity.onBackPressed();
                            activity.clickSpm(TrackParams.ClickEventKeys.LotteryTipCodes.LEAVE, null);
                        }

                        @Override
                        public final void doAction() {
                            refreshAfterLogin();
                            activity.clickSpm(TrackParams.ClickEventKeys.LotteryTipCodes.CONTINUE, null);
                        }

                        @Override
                        public final void doCancel() {

                        }
                    }, true);
            activity.exposeSpm(TrackParams.ClickEventKeys.LotteryTipCodes.EXPOSE);
            // Returning true consumes the back press, so the page stays open behind the dialog.
            return true;
        }
        // Second retention dialog, for users already in the lottery who can still pick optional
        // codes. It follows the same daily and permanent fatigue rules under its own key.
        if (TextUtils.equals(lotteryStatus, "GOING_LOTTERY") && response != null && ((LotteryInfoResponse) response).hasOptional
                && !FatigueHelper.get().isShown("DO_GET_MORE_CODE_TIP_DIALOG")
                && !FatigueHelper.get().isDailyShown("DO_GET_MORE_CODE_TIP_DIALOG")) {
            FatigueHelper.get().markDailyShown("DO_GET_MORE_CODE_TIP_DIALOG");
            new CommonDialogHelper(activity).showDialog("https://assets.example/img/lottery-tip-more-code.png", false,
                    null, "你还可以获得2个抽奖码", "抽奖码越多，中奖概率越高！", "继续获取",
                    "不再提醒", "忍痛离开", new LSCommonDialog.ClickListener2() {
                        @Override
                        public final void doSubAction() {
                            FatigueHelper.get().markShown("DO_GET_MORE_CODE_TIP_DIALOG");
                            activity.clickSpm(TrackParams.ClickEventKeys.GroupTipCodes.NO_REMIND, null);
                        }

                        @Override
                        public final void doThirdAction() {
                            activity.onBackPressed();
                            activity.clickSpm(TrackParams.ClickEventKeys.GroupTipCodes.LEAVE, null);
                        }

                        @Override
                        public final void doAction() {
                            // Goes down the shake path of onLotteryAction, which opens the draw
                            // panel directly instead of the generic action click.
                            onLotteryAction(false, true);
                            activity.clickSpm(TrackParams.ClickEventKeys.GroupTipCodes.CONTINUE, null);
                        }

                        @Override
                        public final void doCancel() {

                        }
                    }, true);
            activity.exposeSpm(TrackParams.ClickEventKeys.GroupTipCodes.EXPOSE);
            return true;
        }

        return goBack;
    }

    @Override
    public final void onInit() {
        // Nothing is rendered when response is missing or unsuccessful. The header then keeps its
        // layout defaults, and the bottom bar is never built.
        if (response == null) {
            return;
        }
        final LotteryInfoResponse resp = (LotteryInfoResponse) response;
        if (!resp.success) {
            return;
        }

        // The activity's existing activityId is kept unless the server sends a non-empty one.
        if (!TextUtils.isEmpty(resp.activityId)) {
            activity.activityId = resp.activityId;
        }
        activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).PAGE);

        // When item is null, expiredFlag stays false, so the non-expired branch below still binds
        // codes and starts shake listening.
        boolean expiredFlag = false;
        if (resp.item != null) {
            expiredFlag = resp.item.expireFlag;
            if (resp.item.expireFlag) {
                showLoadingState();
            } else {
                // 设置标题
                showBanner(getShareImage());
                titleText.setText(resp.item.title);
                // The sale price gets a "¥" prefix and shows with the strike-through set in
                // initSubViews. For example, "19.9" becomes "¥19.9".
                originalPriceText.setText(String.format("¥%s", resp.item.salePrice));
                priceText.setText(resp.item.salePrice);
                // Empty server texts leave personText at its layout default, while luckDogText is
                // hidden outright.
                if (!TextUtils.isEmpty(resp.item.lotteryPersonText)) {
                    personText.setText(resp.item.lotteryPersonText);
                }
                if (!TextUtils.isEmpty(resp.item.luckDogText)) {
                    luckDogText.setText(resp.item.luckDogText);
                    luckDogText.setVisibility(View.VISIBLE);
                } else {
                    luckDogText.setVisibility(View.GONE);
                }
            }
        }

        // 抽奖规则
        if (!TextUtils.isEmpty(resp.lotteryUrl)) {
            // The rules image is loaded at full screen width and one fifth of that height. A 1080
            // px wide screen gives 1080 x 216.
            final int width = activity.getResources().getDisplayMetrics().widthPixels;
            baseHelper.loadImageWithSize(resp.rulePic, placeholderImage, null, width, (int) (width * 0.2F));
            placeholderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).RULE, null);
                    baseHelper.startUrlOnly(resp.lotteryUrl);
                }
            });
            activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).RULE);
        }

        if (!expiredFlag) {
            // 未过期
            bindAvatars(avatarList, resp.userHandleVos);
            bindLotteryCodes(resp.lotteryCodeVoList, resp.hasOwn, resp.hasGroup, resp.hasOptional, "", resp.lotteryTime);
            if (resp.lotteryCodeVoList != null && !resp.lotteryCodeVoList.isEmpty()) {
                activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).LOTTERY_CODES);
            }
            if (resp.hasOptional) {
                activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).OPTIONAL_EXPOSE);
            }
            // Builds the bottom action button right away, so it exists on the first render.
            onPanelClosed();
            pulseMainButton();
            startShakeListening();
        } else {
            // 过期
            if (resp.collect != null && resp.collect) {
                // On an expired page that the user has collected, the retry button is reused to
                // remove the favorite. uncollectGoods hides it again after success.
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        uncollectGoods();
                    }
                });
            }
        }

        bindMemberLevel(rootView3, resp.hasOwn, resp.userShowInfoVo);

        activity.refreshAssets();
        // Any non-null list, even an empty one, shows the recommendation section and registers the
        // lottery receiver.
        if (resp.guessLikeList != null) {
            detailImage.setVisibility(View.VISIBLE);
            goodsAdapter.refreshWithItems(resp.guessLikeList);
            goodsRecyclerView.setVisibility(View.VISIBLE);
            registerLotteryReceiver();
        }
        // 刷新收藏按钮状态
        refreshFavoriteStatus(resp.collect != null ? resp.collect : false);
    }

    @Override
    public final void initSubViews() {
        // Clears the banner and caches the header views. onInit writes into these fields, so this
        // must run before it.
        bannerLayout.removeAllViews();
        // Inflating with a parent attaches the layout to it and returns the parent, so rootView3
        // is bannerLayout itself.
        rootView3 = LayoutInflater.from(bannerLayout.getContext()).inflate(R.layout.lsbz_layout_goods_status, bannerLayout);
        titleText = (AUTextView) rootView3.findViewById(R.id.tv_title);
        originalPriceText = (AUTextView) rootView3.findViewById(R.id.tv_original_price);
        avatarList = (AvatarListView) rootView3.findViewById(R.id.view_avatar_list);
        personText = (AUTextView) rootView3.findViewById(R.id.tv_lottery_person);
        luckDogText = (TextView) rootView3.findViewById(R.id.tv_lot_dog);
        priceText = (AUTextView) rootView3.findViewById(R.id.tv_price_of_per);
        AUTextView priceUnitText = (AUTextView) rootView3.findViewById(R.id.tv_price_unit);

        // OR-ing the flag keeps the existing paint flags and adds strike-through, matching the
        // struck-out price style.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);

        priceUnitText.setPaintFlags(priceUnitText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceUnitText.getPaint().setAntiAlias(true);
    }

    @Override
    protected final void initListeners() {
        footerContainer.setVisibility(View.VISIBLE);
        footerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).COLLECT, null);
                // 点击收藏按钮
                ClickTracker tracker = new ClickTracker();
                // The favorite toggle only runs for a logged-in user. Otherwise the login callback
                // from createLoginCallback is handed over.
                if (tracker.isLoggedIn(true, createLoginCallback())) {
                    // The current state comes from response.collect, with null counted as not
                    // collected.
                    boolean collect = response != null && ((LotteryInfoResponse) response).collect != null ? ((LotteryInfoResponse) response).collect : false;
                    // The footer flips before the RPC returns. collectGoods and uncollectGoods
                    // restore it if the request fails, and response.collect changes only on
                    // success.
                    refreshFavoriteStatus(!collect);
                    if (collect) {
                        // 收藏状态
                        uncollectGoods();
                    } else {
                        collectGoods();
                    }
                }
            }
        });
        optionalContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPanelClosed() {
        // Assumes response is set. onInit only calls this after checking for a successful
        // response.
        final LotteryInfoResponse lotteryInfo = (LotteryInfoResponse) response;
        // Without an item there is nothing to act on, so the bar is hidden and no click listener
        // is set.
        if (lotteryInfo.item == null) {
            bottomBar.setVisibility(View.GONE);
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);

        // 按钮类型: 1:0元抽奖; 2:摇一摇; 3:其他; 4:自选码; 5:再抽一次
        boolean isJoinDirect = false;
        boolean isOptional = false;
        boolean isShowNotice = false; // 判断 response 中的 toast 是否显示
        boolean doLottery = false;
        boolean doShake = false;
        boolean doReward = false; // 去领奖
        String buttonText = ""; // 按钮文本
        // Type 3 is the default. It stays for group-in-progress, reward, end and unknown statuses,
        // since only the cases below change it.
        int buttonType = 3;

        final String lotteryStatus = getUserLotteryStatus();
        final Map<String, String> extInfo = new HashMap<String, String>();
        // The status string goes along only with the MORE_LOTTERY click event.
        extInfo.put("ext_info", lotteryStatus);

        // A user who has not joined always gets the join button, whatever the status.
        if (!lotteryInfo.hasOwn) {
            activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).JOIN);
            isJoinDirect = true;
            buttonText = "我也要抽";
        } else {
            switch (lotteryStatus) {
                case "INIT":
                    activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).FREE_LOTTERY);
                    doLottery = true;
                    isShowNotice = true;
                    buttonText = "0元抽奖";
                    buttonType = 1;
                    break;
                case "GOING_LOTTERY":
                    activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).SHAKE);
                    doShake = true;
                    buttonText = "摇一摇";
                    buttonType = 2;
                    break;

                case "GOING_LOTTERY_OPTIONAL":
                    activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).OPTIONAL_CODE);
                    isOptional = true;
                    buttonText = "自选码";
                    buttonType = 4;
                    break;

                // Group-in-progress statuses set no flag. Clicking falls to the generic branch,
                // which calls onLotteryAction(false, false) and so onActionClick(false).
                case "GOING_GROUP_UP_ING":
                case "GOING_GROUPED":
                    activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).MORE_LOTTERY);
                    buttonText = "参与更多\n抽奖";
                    break;
                // A failed or ended group reuses the join flow under a "再抽一次" label. The click
                // handler logs LOTTERY_AGAIN here because hasOwn is true.
                case "FAIL":
                case "GOING_GROUP_END":
                    activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).LOTTERY_AGAIN);
                    isJoinDirect = true;
                    buttonText = "再抽一次";
                    buttonType = 5;
                    break;
                case "SUCCESS":
                    activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).REWARD);
                    buttonText = "去领奖";
                    doReward = true;
                    break;
                // END_OPEN shares the reward route but logs no exposure, and its click is not
                // logged either, since the click tracking below checks for SUCCESS only.
                case "END_OPEN":
                    buttonText = "已开奖";
                    doReward = true;
                    break;
                // An unknown status leaves an empty label with type 3, and the click takes the
                // generic path.
                default:
                    break;
            }
        }

        shakeButton.setState(buttonType, buttonText);
        // Only the INIT state passes 1, which asks the button to show the response toast.
        shakeButton.setInfo(isShowNotice ? 1 : 0,  lotteryInfo.toast, lotteryInfo.item.salePrice, 0);

        // Copies into final locals so the anonymous click listener can capture the values chosen
        // above.
        final boolean finalIsJoinDirect = isJoinDirect;
        final boolean finalIsOptional = isOptional;
        final boolean finalIsDoLottery = doLottery;
        final boolean finalIsDoShake = doShake;
        final boolean finalIsDoReward = doReward;
        LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "userLotteryStatus:" + lotteryStatus + finalIsDoLottery);

        shakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Checked in priority order: join, optional code, reward, then lottery, shake or
                // the generic action. Only one branch runs per click.
                if (finalIsJoinDirect) {
                    GroupJumper.openMemberDetail("", activity.itemId, activity.itemType, ((LotteryInfoResponse) response).activityIdNew, activity.activityType);
                    if (lotteryInfo.hasOwn) {
                        activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).LOTTERY_AGAIN, null);
                    } else {
                        activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).JOIN, null);
                    }
                } else if (finalIsOptional) {
                    requestOptionalLotteryCode();
                    activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).OPTIONAL_CODE, null);
                } else if (finalIsDoReward) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activity.activityId);
                    // Opens another app inside the container and passes the current activityId in
                    // the bundle.
                    MPFramework.getMicroApplicationContext().startApp("",
                            "60000004", bundle);
                    if (TextUtils.equals("SUCCESS", lotteryStatus)) {
                        activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).REWARD, null);
                    }
                } else {
                    if (finalIsDoLottery) {
                        activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).FREE_LOTTERY, null);
                    } else if (finalIsDoShake) {
                        activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).SHAKE, null);
                    } else {
                        activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).MORE_LOTTERY, extInfo);
                    }
                    // When both flags are false, as for group-in-progress statuses, this becomes
                    // onActionClick(false).
                    onLotteryAction(finalIsDoLottery, finalIsDoShake);
                }
            }
        });

        activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).COLLECT);
        activity.exposeSpm(((TrackParams.ClickEventKeys.ActionCodes) null).LEFT_ENTRY);
        // The left entry's exposure is logged above either way, but it only gets a click action
        // when leftClickURL is non-empty.
        if (response != null && !TextUtils.isEmpty(((LotteryInfoResponse) response).leftClickURL)) {
            optionalContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    baseHelper.processSchema(((LotteryInfoResponse) response).leftClickURL);
                    activity.clickSpm(((TrackParams.ClickEventKeys.ActionCodes) null).LEFT_ENTRY, null);
                }
            });
        }
    }

    @Override
    public final void showLotteryCode(String lotteryCode) {
        // Only a code that came from a shake is shown in place, along with the shake view again.
        // Otherwise the whole detail is reloaded through loadDetail.
        if (shakeTriggered.get()) {
            super.showLotteryCode(lotteryCode);
            showShakeView();
        } else {
            activity.loadDetail();
        }
    }

    private void showShakeView() {
        // Stops shake listening, then shows the phone view and starts its animation.
        // onShakeAnimationEnd takes over when that animation ends.
        stopShakeListening();
        shakeAnimView.setVisibility(View.VISIBLE);
        startShakeAnimation(shakeAnimView);
    }

    @Override
    protected final void onCodeReset() {
        // An already visible panel is left alone, so a repeated shake cannot reset pollFinished
        // while a round is still polling.
        if (drawPanelLayout != null && drawPanelLayout.getVisibility() == View.VISIBLE) {
            // 已经处于显示的状态，不需要重新初始化
            return;
        }
        // Starts a new round: results from here on count as interim until cancelPolling marks the
        // round finished.
        pollFinished.set(false);
        if (drawPanelLayout != null && drawPanelLayout.getVisibility() != View.VISIBLE) {
            drawPanelLayout.setVisibility(View.VISIBLE);
            if (countdownText != null) {
                countdownText.setVisibility(View.GONE);
            }
            // The panel is inflated only once. Later openings reuse the same children, listeners
            // and insets padding.
            if (drawPanelLayout.getChildCount() <= 0) {
                // The layout attaches to drawPanelLayout, so rootView is drawPanelLayout and the
                // findViewById calls search the new children.
                View rootView = LayoutInflater.from(activity).inflate(R.layout.lsbz_layout_draw_panel_tbk, drawPanelLayout);
                drawPanelContent = (AURelativeLayout) rootView.findViewById(R.id.ll_shake_layout);
                drawPanelContent.setVisibility(View.VISIBLE);

                resultImageView = (AUImageView) rootView.findViewById(R.id.iv_result);
                shakeAnimView = (PhoneShakeAnimView) rootView.findViewById(R.id.iv_phone);
                shakeAnimView.setBottomImage(R.drawable.lsbz_bg_tbk_phone_bottom);
                shakeAnimView.setFgImage(R.drawable.lsbz_bg_tbk_phone_fg);

                bottomBgImage = (AUImageView) rootView.findViewById(R.id.iv_bottom_bg);

                stateImageView = (AUImageView) rootView.findViewById(R.id.iv_state);
                stateImageView.setVisibility(View.GONE);
                actionLayout = (AULinearLayout) rootView.findViewById(R.id.ll_action);
                actionLayout.setVisibility(View.GONE);
                countdownText = (AUTextView) rootView.findViewById(R.id.tv_close);
                countdownText.setVisibility(View.GONE);

                codeItemsContainer = (LinearLayout) rootView.findViewById(R.id.ll_code_list_container);
                vibrateToggleText = (AUTextView) rootView.findViewById(R.id.tv_vibrate_toggle);

                // Both views close the panel through the inherited listener. The countdown's
                // onFinish reaches the same path by clicking resultImageView.
                resultImageView.setOnClickListener(closeDrawPanelListener);
                actionLayout.setOnClickListener(closeDrawPanelListener);

                // Must run after codeItemsContainer is assigned above, because reloadGoods
                // inflates the record section into it.
                reloadGoods();
                refreshVibrateText();

                // WindowInsets exist from API 20. Top and bottom padding grow by the system window
                // insets so content clears the system bars. For example, a top padding of 16 px
                // with a 72 px inset becomes 88 px. The padding is applied only once because it
                // sits inside the one-time inflation block.
                if (Build.VERSION.SDK_INT >= 20 && drawPanelContent != null && windowInsets != null) {
                    int left = drawPanelContent.getPaddingLeft();
                    int top = drawPanelContent.getPaddingTop() + windowInsets.getSystemWindowInsetTop();
                    int right = drawPanelContent.getPaddingRight();
                    int bottom = drawPanelContent.getPaddingBottom() + windowInsets.getSystemWindowInsetBottom();
                    drawPanelContent.setPadding(left, top, right, bottom);
                }
            }
        }
    }

    private AUImageView bottomBgImage;
    private RecyclerView recyclerView;
    private LinearLayout recordLayout;
    @Override
    protected final void reloadGoods() {
        // The base content loads first, then the team record section is appended to
        // codeItemsContainer through an attached inflate.
        super.reloadGoods();
        View rootView = LayoutInflater.from(activity).inflate(R.layout.lsbz_layout_tbk_reward_status, codeItemsContainer, true);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.ll_record_title_container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_team_status);
        // The overlap decoration is added only while the freshly inflated list has no adapter
        // attached.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childAdapterPosition = parent.getChildLayoutPosition(view);
                    // Every row but the last gets a negative bottom offset, so rows overlap by 7
                    // dp. At density 3 that is -21 px. The last row is found from
                    // groupRecordAdapter's item count.
                    if (childAdapterPosition != groupRecordAdapter.getItemCount() - 1) {
                        final int offset = DensityUtil.dip2px(activity, 7);
                        LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "topOffset:" + offset);

                        outRect.bottom = -offset;
                    }
                }
            });
        }
        String lotteryInfoStatus = getUserLotteryStatus();
        // A finished lottery (END_OPEN, in any letter case) makes the adapter show its
        // placeholder.
        groupRecordAdapter.showPlaceholder = "END_OPEN".equalsIgnoreCase(lotteryInfoStatus);
        setupRecyclerView(recyclerView, groupRecordAdapter, new LinearLayoutManager(activity));
    }

    @Override
    protected final void closeDrawPanel(boolean animate) {
        super.closeDrawPanel(animate);
        // getAndSet clears the flag, so closing the panel again after the same shake shows no
        // second reward.
        if (rewardPending.getAndSet(false)) {
            if (pollResponse != null && !TextUtils.isEmpty(pollResponse.groupQuota)) {
                String quota = pollResponse.groupQuota;
                try {
                    // A quota of "0" or any negative value is logged and returns early, skipping
                    // the coin animation too. A non-numeric value throws, is logged, and still
                    // reaches the coin animation below. For example, "1.5" shows the formatted
                    // toast and then the coins.
                    float quotaValue = Float.parseFloat(quota);
                    if (quotaValue <= 0) {
                        MPLogger.info("GoodsDetailTbkViewPage", "奖励额度无效，不提示 " + quotaValue);
                        return;
                    }
                    String string = activity.getResources().getString(R.string.lsbz_group_quota_tips);
                    String tips = String.format(string, quota);
                    AUToast.makeToast(activity, 0, tips, 0).show();
                } catch (Throwable e) {
                    MPLogger.warn("GoodsDetailTbkViewPage", e);
                }

                // The coins fly from the screen centre to the top centre. On a 1080 x 1920 screen
                // that is from (540, 960) to (540, 0).
                int startX = activity.getResources().getDisplayMetrics().widthPixels / 2;
                int startY = activity.getResources().getDisplayMetrics().heightPixels / 2;
                int targetX = activity.getResources().getDisplayMetrics().widthPixels / 2;
                int targetY = 0;
                // Found lazily from the inherited rootView on first use, then kept.
                if (quotaCoinAnim == null) {
                    quotaCoinAnim = (LSQuotaCoinAnimView) rootView.findViewById(R.id.view_coin_anim);
                }
                try {
                    quotaCoinAnim.setVisibility(View.VISIBLE);
                    quotaCoinAnim.show(startX, startY, targetX, targetY, quota, 0, 0);
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().warn("GoodsDetailTbkViewPage", e);
                }
            }
        }
    }

    private void setLoadingVisible(boolean show) {
        // The loading animation is only set up and played while a shake is in progress. It is
        // built once and loops until hidden.
        if (shakeTriggered.get() && show) {
            // 正在摇
            try {
                if (loadingAnimView == null) {
                    loadingAnimView = (LottieAnimationView) rootView.findViewById(R.id.lottie);
                    // The loading animation is tinted semi-transparent white (alpha 0x38).
                    loadingAnimView.setAnimation(AULottieFileUtils.getLoadingAnimation(activity, Color.parseColor("#38FFFFFF")));
                    loadingAnimView.loop(true);
                }
                loadingAnimView.setVisibility(View.VISIBLE);
                loadingAnimView.playAnimation();
            } catch (Throwable ignore) {
                MPLogger.warn("GoodsDetailTbkViewPage", ignore);
            }
        }

        // Runs on every call, show or not. INVISIBLE hides the phone view but keeps its layout
        // space.
        shakeAnimView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onShakeAnimationEnd() {
        // The steps run in order: mark a reward as pending, show the state and records, start the
        // loading animation, reset the poll clock, send the first request, then arm the 5 s
        // fallback and the repeating poll.
        rewardPending.set(true);
        stateImageView.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.VISIBLE);

        setLoadingVisible(true);
        // Reset before the first request, so the 5000 ms timeout in requestYaoYiYao counts from
        // this moment.
        pollStartTime = SystemClock.elapsedRealtime();
        requestYaoYiYao();

        // Fallback after 5000 ms in case no response reaches the timeout check. cancelPolling does
        // nothing if polling was already cancelled.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // 超过5s
                LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "兜底截止");
                cancelPolling(false);
            }
        }, 5000);
        try {
            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "开始轮询");
            ScheduledExecutorService scheduledExecutor = ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName())).acquireScheduledExecutor();
            // Fixed delay: each run starts 1000 ms after the previous one ends. A run only sends
            // an async request, so requests go out at about 0, 1, 2, 3 and 4 s before the timeout
            // stops them.
            pollFuture = scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public final void run() {
                    // pollFuture is assigned after scheduling, but the first run waits 1000 ms, so
                    // the field is normally set by then.
                    LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", String.format("轮询中……（isCancelled：%s，isDone：%s）", pollFuture.isCancelled(), pollFuture.isDone()));
                    // Skips a run that starts just as polling is cancelled.
                    if (pollFuture.isCancelled() || pollFuture.isDone()) {
                        return;
                    }
                    requestYaoYiYao();
                }
            }, 1000, 1000, TimeUnit.MILLISECONDS);
            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "scheduledFuture " + pollFuture);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("GoodsDetailTbkViewPage", "onShakeGroupRes execute", e);
        }
    }

    private LSQuotaCoinAnimView quotaCoinAnim;
    private LottieAnimationView loadingAnimView;

    private String getUserLotteryStatus() {
        // Returns the response's userLotteryInfoStatus, or "" when response is null. The result
        // can still be null if the server left the field unset.
        String lotteryStatus = "";
        if (TextUtils.isEmpty(lotteryStatus) && response != null) {
            lotteryStatus = ((LotteryInfoResponse) response).userLotteryInfoStatus;
        }
        return lotteryStatus;
    }

    @Override
    protected final void onDataLoaded() {
        // A failure before any shake shows the server error and closes the panel. During a shake,
        // interim failures leave the spinner running, and only the final render after polling ends
        // hides it.
        if (pollResponse == null || !pollResponse.success) {
            if (!shakeTriggered.get()) {
                (new ClickTracker()).showToast(activity, pollResponse == null ? "" : pollResponse.errorMsg);
                closeDrawPanel(true);
            } else {
                if (pollFinished.get()) {
                    if (loadingAnimView != null) {
                        loadingAnimView.setVisibility(View.GONE);
                    }
                }
            }

            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "摇一摇失败");
            return;
        }

        // Hides the shake phone view. The spinner stays up until the record checks below.
        setLoadingVisible(false);

        if (pollResponse == null) {
            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "mYaoYiYaoResponse is null");
            return;
        }

        // When the adapter filtered out the current user, that record is not counted. For example,
        // one record with the user filtered gives 0. A finished round then hides the spinner and
        // stops, while a round still polling falls through to the countdown.
        int size = pollResponse.groupRecords == null ? 0 : pollResponse.groupRecords.size();
        if (groupRecordAdapter.currentUserFiltered) {
            size--;
        }
        if (size <= 0) {
            if (pollFinished.get()) {
                if (loadingAnimView != null) {
                    loadingAnimView.setVisibility(View.GONE);
                }
                return;
            }
        } else if (loadingAnimView != null) {
            loadingAnimView.setVisibility(View.GONE);
        }

        String closeDesc = "自动关闭";
        // A completed group switches the countdown label to "自动收下" and shows the action layout.
        // The long vibration fires only on the final render, when pollFinished is true.
        if ("GOING_GROUPED".equalsIgnoreCase(pollResponse.groupStatus)) {
            closeDesc = "自动收下";
            if (pollFinished.get()) {
                new VibrateHelper().vibrateLong();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    stateImageView.setVisibility(View.INVISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        // The countdown is started only while its text is hidden. onCodeReset hides it again for
        // the next round.
        if (countdownText.getVisibility() != View.VISIBLE) {
            final String finalCloseDesc = closeDesc;
            // Starts 400 ms later: a 10 s countdown that ticks every second. For example, 7400 ms
            // remaining shows "7s后自动关闭".
            drawPanelContent.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    countdownText.setVisibility(View.VISIBLE);
                    CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public final void onTick(long millisUntilFinished) {
                            final String closeDesc = millisUntilFinished / 1000 + "s后" + finalCloseDesc;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (countdownText != null) {
                                        countdownText.setText(closeDesc);
                                    }
                                }
                            });
                        }

                        @Override
                        public final void onFinish() {
                            // Clicking resultImageView runs the close-panel listener, and that
                            // close is what shows any pending quota reward.
                            resultImageView.performClick();
                        }
                    };
                    countDownTimer.start();
                }
            }, 400);
        }

        // Records are reloaded on every render that gets this far, interim or final.
        groupRecordAdapter.loadRecords(pollResponse);
    }

    public final void refreshFavoriteStatus(boolean collect) {
        // Only updates the footer text and icon. response.collect is changed by the RPC callbacks,
        // not here.
        LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "refreshFavoriteStatus:" + collect);
        if (collect) {
            footerText.setText("已收藏");
            footerIcon.setImageResource(R.drawable.lsbz_ic_collect_green);
        } else {
            footerText.setText("收藏");
            footerIcon.setImageResource(R.drawable.lsbz_ic_collect_grey);
        }
    }

    public final void collectGoods() {
        // On failure the footer goes back to not collected and the server error is shown. Only a
        // successful response sets response.collect to true. The callback moves to the UI thread
        // because it touches views.
        SnailGoodsCollectRequest snailGoodsCollectRequest = new SnailGoodsCollectRequest();
        snailGoodsCollectRequest.itemId = activity.itemId;
        snailGoodsCollectRequest.bizType = "GOODS";
        snailGoodsCollectRequest.goodsSource = "TAOBAO";
        new PlaybizRpcService().createCollectRelation(snailGoodsCollectRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(final BaseRpcResponse result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // A null result counts as a failure.
                        SnailCollectResponse resp = (SnailCollectResponse) result;
                        boolean success = resp != null && resp.success;
                        if (!success) {
                            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "操作失败");
                            refreshFavoriteStatus(false);
                            (new ClickTracker()).showToast(activity, resp == null ? "" : resp.errorMsg);
                            return;
                        }

                        if (response != null) {
                            ((LotteryInfoResponse) response).collect = true;
                        }
                    }
                });
            }
        });
    }

    public final void uncollectGoods() {
        // Mirror of collectGoods: a failure restores the collected look, and success clears
        // response.collect and hides the retry button on the expired page.
        SnailGoodsCollectRequest request = new SnailGoodsCollectRequest();
        request.itemId = activity.itemId;
        request.bizType = "GOODS";
        request.goodsSource = "TAOBAO";
        (new PlaybizRpcService()).cancelCollectRelation(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(final BaseRpcResponse result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        SnailCollectResponse resp = (SnailCollectResponse)result;
                        boolean success = resp != null && resp.success;
                        if (!success) {
                            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "操作失败");
                            refreshFavoriteStatus(true);
                            (new ClickTracker()).showToast(activity, resp == null ? "" : resp.errorMsg);
                        } else if (response != null) {
                            ((LotteryInfoResponse)response).collect = false;
                        }

                        // Same success condition as above, checked again on the base response.
                        // INVISIBLE keeps the button's layout space.
                        if (result != null && result.success)
                        {
                            retryButton.post(new Runnable() {
                                @Override
                                public final void run() {
                                    retryButton.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public final void requestYaoYiYao() {
        // A poll tick that arrives after the activity is destroyed sends no request.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        YaoYiYaoRequest request = new YaoYiYaoRequest();
        // Each request carries the lottery record id from getLotteryRecordId.
        request.lotteryId = getLotteryRecordId();

        PlaybizRpcService serBiz = new PlaybizRpcService();
        serBiz.shakeToGroup(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(BaseRpcResponse result) {
                // Stored before the UI post, so a later response can replace it before this
                // runnable runs. Then the runnable and onDataLoaded act on the newest result.
                pollResponse = (YaoYiYaoResponse) result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        String groupStatus = "";
                        boolean stop;
                        // A null or failed response leaves groupStatus empty. That never counts as
                        // final, so only the timeout can stop polling after a failure.
                        if (pollResponse == null || !pollResponse.success) {
                            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "摇一摇RPC异常");
                        } else {
                            groupStatus = pollResponse.groupStatus;
                        }
                        // 终态或超时后结束轮询
                        boolean equalsGroup = "GOING_GROUPED".equalsIgnoreCase(groupStatus);
                        boolean equalsGroupEnd = "GOING_GROUP_END".equalsIgnoreCase(groupStatus);
                        boolean equalsFinish = "END_OPEN".equalsIgnoreCase(groupStatus);
                        boolean equalsFail = "FAIL".equalsIgnoreCase(groupStatus);
                        boolean equalsAwareded = "SUCCESS".equalsIgnoreCase(groupStatus);
                        // Any of these five statuses, compared ignoring case, ends polling at
                        // once.
                        stop = equalsAwareded || equalsFail || equalsFinish || equalsGroup || equalsGroupEnd;
                        if (!stop) {
                            // For example, with polling started at 0 and a non-final response
                            // processed at 5200 ms, 5200 > 5000 stops polling.
                            stop = SystemClock.elapsedRealtime() - pollStartTime > 5000;
                            if (stop) {
                                LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "轮询超时 ");
                            }
                        }

                        if (stop) {
                            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "结束轮询 " + groupStatus);
                            // cancelPolling does the single final render, so returning here avoids
                            // a second onDataLoaded for the same response.
                            cancelPolling(true);
                            return;
                        }

                        if (!stop) {
                            // Once the round is finished, or the panel has been closed, late
                            // interim responses no longer redraw it.
                            if (pollFinished.get()) {
                                LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "摇一摇已达终态，这里不再触发界面刷新");
                                return;
                            } else if (!isDrawPanelVisible()) {
                                LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "摇一摇界面已经关闭");
                                return;
                            }
                        }

                        onDataLoaded();
                    }
                });
            }
        });
    }


    /**
     * Only the first call that finds the future still active does anything. Later calls, from the
     * fallback or from a final RPC, do nothing. Synchronized, so each caller's check and cancel
     * happen as one step.
     */
    final synchronized void cancelPolling(final boolean isFromRPC) {
        if (pollFuture != null && !pollFuture.isCancelled() && !pollFuture.isDone()) {
            // cancel(false) lets a run already in progress finish sending its request.
            // requestYaoYiYao's pollFinished check drops the late result.
            pollFuture.cancel(false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // getAndSet makes this final onDataLoaded run once, with pollFinished already
                    // true, so it takes the final-render paths: vibration and hiding the spinner.
                    if (!pollFinished.getAndSet(true)) {
                        if (!isDrawPanelVisible()) {
                            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "摇一摇界面已经关闭");
                            return;
                        }
                        onDataLoaded();
                    } else {
                        LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", "摇一摇已达终态，不用再更新");
                    }

                    // Reloads the records from the last stored response, but only if the panel was
                    // still open, since the closed-panel case returns above.
                    groupRecordAdapter.loadRecords(pollResponse);
                }
            });
            LoggerFactory.getTraceLogger().info("GoodsDetailTbkViewPage", String.format("cancelPolling isCancelled：%s，isDone：%s，isFromRpc：%s", pollFuture.isCancelled(), pollFuture.isDone(), isFromRPC));
        }
    }

    /**
     * 摇一摇时打开抽奖面板，否则交给按钮动作处理
     */
    private void onLotteryAction(boolean isInit, boolean isShake) {
        // A shake needs a non-fast click and a logged-in user. onCodeReset runs first because it
        // inflates the panel that holds shakeAnimView, and showShakeView then animates that view.
        if (isShake) {
            if (!ViewUtils.isFastClick() && new ClickTracker().isLoggedIn(true, createLoginCallback())) {
                onCodeReset();
                shakeHandled.set(true);
                showShakeView();
            }
        } else {
            onActionClick(isInit);
        }
    }
}
