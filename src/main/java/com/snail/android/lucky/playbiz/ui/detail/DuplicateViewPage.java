/*
 * Builds the goods detail screen for a team lottery activity in which users are grouped together,
 * and leaves the item-specific binding to subclasses through bindItem. initSubViews fills the
 * banner area and initViews wires the title bar. onInit binds the loaded GoodsInfoResponse and
 * calls onPanelClosed, which sets the bottom button from the user's lottery status. A draw result
 * reaches showLotteryCode, which requests the group members and shows them in onDataLoaded.
 * onCodeReset inflates the draw panel the first time it is opened and calls reloadGoods to add the
 * member list. Three pieces of shared state drive these choices: the base class's response and
 * lotteryResult, and this class's duplicateResponse.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.DuplicateYaoYiYaoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.GoodLotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DuplicateYaoYiYaoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryResultResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.GoodsInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.lottie.LottieAnimationView;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.AULottieFileUtils;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.playbiz.ui.adapter.ViceMemberAdapter;
import com.snail.android.lucky.playbiz.ui.view.AvatarListView;
import com.snail.android.lucky.playbiz.ui.view.DrawPanelTopView;
import com.snail.android.lucky.playbiz.ui.view.PhoneShakeAnimView;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.GroupJumper;
import com.snail.android.lucky.playbiz.util.TrackParams.DetailLogEvents;
import com.snail.android.lucky.ui.LSCommonDialog;
import com.snail.android.lucky.ui.LSLotteryCodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * Specialises the base detail helper for GoodsInfoResponse. Subclasses supply only bindItem; every
 * overridden method here is final.
 */
public abstract class DuplicateViewPage extends AbstractGoodsDetailHelper<GoodsInfoResponse> {
    /**
     * The banner sub view from initSubViews. It is handed to bindMemberLevel in onInit.
     */
    private View        rootView2;
    private TextView    titleView;
    private TextView    itemNumView;
    private TextView    subTitleView;
    private AvatarListView avatarListView;
    private TextView lotteryPersonView;
    private TextView luckDogView;
    /**
     * Protected so that subclasses can fill it in bindItem. initSubViews already gives it
     * strike-through text.
     */
    protected TextView  originPriceView;
    private TextView    usePropView;
    protected TextView secondPriceView;

    /**
     * Assigned only when the draw panel is first inflated in onCodeReset. It is null before that.
     */
    private RelativeLayout contentLayout;
    private LinearLayout memberLayout;
    private TextView memberCountView;
    private RecyclerView memberRecyclerView;
    /**
     * Null until onCodeReset inflates the draw panel. startLoadingAnimation and onDataLoaded run
     * before that point.
     */
    private LottieAnimationView loadingView;
    /**
     * Written on the RPC callback thread in requestDuplicateYaoYiYao and read on the UI thread in
     * onDataLoaded. Each request replaces the previous value.
     */
    DuplicateYaoYiYaoResponse duplicateResponse;
    /**
     * Created once per page. The member list inflated in reloadGoods is bound to this same
     * adapter.
     */
    private ViceMemberAdapter memberAdapter = new ViceMemberAdapter();

    public DuplicateViewPage(final GoodsDetailActivity activity, View root, WindowInsets windowInsets) {
        super(activity, root, windowInsets);
    }

    @Override
    protected final void initViews() {
        // The base setup runs first. The listeners below are then attached to the base class's
        // titleBar and bottomActions.
        super.initViews();
        titleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Shares the item's white image when it has one, else pictUrl. It shares "" when
                // the response is missing, unsuccessful or has no item.
                String shareIcon = getDisplayImage();
                shareGoods(shareIcon);
                activity.clickSpm(DetailLogEvents.Page.SHARE, null);
            }
        });

        // The cash view and the quota view open the same amount page and log the same AMOUNT
        // event.
        titleBar.getCashView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                H5PageRouter.goPickAmountPage();
                activity.clickSpm(DetailLogEvents.Page.AMOUNT , null);
            }
        });

        titleBar.getQuotaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                H5PageRouter.goPickAmountPage();
                activity.clickSpm(DetailLogEvents.Page.AMOUNT , null);
            }
        });

        // Reads the response field at click time rather than at setup, so it sees a response
        // loaded later. It does nothing until that response has a lottery record.
        View.OnClickListener gotoGroupOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response != null && response.lotteryRecord != null) {
                    GroupJumper.openGroupHistory(response.lotteryRecord.groupId, activity.activityType);
                }
            }
        };
        bottomActions.setOnClickListener(gotoGroupOnclickListener);
        // Stays hidden until onInit finds the lottery code list visible.
        bottomActions.setVisibility(View.GONE);
    }

    @Override
    public final void onInit() {
        // This local copy is captured by the rule-image listener below. That listener keeps this
        // response even if the field is replaced later.
        GoodsInfoResponse response = this.response;
        // With a null or unsuccessful response, nothing is bound and no exposure is logged.
        if (response != null && response.success) {
            activity.exposeSpm(DetailLogEvents.Page.EXPOSURE);
            activity.exposeSpm(DetailLogEvents.BottomBar.EXPOSURE);
            boolean expired = false;

            if (response.item != null) {
                // An expired item shows the loading state and skips the banner, the texts and the
                // whole not-expired block. The member level and the guess-like list further down
                // are still bound.
                if (response.item.expireFlag) {
                    expired = true;
                    showLoadingState();
                } else {
                    showBanner(getDisplayImage());

                    titleView.setText(response.item.title);
                    subTitleView.setText(response.item.subTitle);

                    if (!TextUtils.isEmpty(response.item.itemNumStr)) {
                        itemNumView.setText(response.item.itemNumStr);
                        // Reserves room on the right of the title for the item number label. For
                        // example, text measuring 40px at density 2 gives 40 + 10 = 50px of
                        // padding.
                        int paddingRight = (int) (itemNumView.getPaint().measureText(response.item.itemNumStr) + DensityUtil.dip2px(activity, 5));
                        titleView.setPadding(0, 0, paddingRight, 0);
                    } else {
                        // With no number text, the label is removed and the title gets the full
                        // width back.
                        itemNumView.setVisibility(View.GONE);
                        titleView.setPadding(0, 0, 0, 0);
                    }


                    // Subclass hook for the rest of the item. It runs only for items that are not
                    // expired.
                    bindItem(response.item);
                    usePropView.setText(response.item.usePropNum);

                    // When the text is empty, the view keeps whatever its layout set.
                    if (!TextUtils.isEmpty(response.item.lotteryPersonText)) {
                        lotteryPersonView.setText(response.item.lotteryPersonText);
                    }

                    if (!TextUtils.isEmpty(response.item.luckDogText)) {
                        luckDogView.setText(response.item.luckDogText);
                        luckDogView.setVisibility(View.VISIBLE);
                    } else {
                        luckDogView.setVisibility(View.GONE);
                    }
                }
            }

            if (!expired) {
                // Sets up the bottom button right away, so it reflects the current status before
                // the panel is ever opened.
                onPanelClosed();
                pulseMainButton();

                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                // The rule image is loaded at full screen width and one fifth of that as height. A
                // 1080px screen gives 1080×216.
                baseHelper.loadImageWithSize(response.rulePic, placeholderImage, null,
                    screenWidth, (int) (screenWidth * 0.2f));
                // The rule image becomes clickable only when a rule URL exists.
                if (!TextUtils.isEmpty(response.ruleUrl)) {
                    placeholderImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                        baseHelper.startUrlOnly(response.ruleUrl);

                        activity.clickSpm(DetailLogEvents.Page.RULE, null);
                    }
                    });
                }

                // Shake listening starts here. The bottom button's action path stops it again.
                startShakeListening();

                bindAvatars(avatarListView, response.userHandleVos);

                // The base class decides whether codeListContainer is shown. The check below ties
                // bottomActions to that result.
                bindLotteryCodes(response.lotteryCodeVoList, response.hasOwn, false, false, response.groupName, response.lotteryTime);
                if (codeListContainer.getVisibility() == View.VISIBLE) {
                    bottomActions.setVisibility(View.VISIBLE);
                }
            }

            // Runs for expired items too, since it sits outside the expired check.
            bindMemberLevel(rootView2, response.hasOwn, response.userShowInfoVo);

            activity.refreshAssets();
            // The receiver is registered only when the guess-like list is present.
            if (response.guessLikeList != null) {
                detailImage.setVisibility(View.VISIBLE);
                goodsAdapter.refreshWithItems(response.guessLikeList);
                goodsRecyclerView.setVisibility(View.VISIBLE);
                registerLotteryReceiver();
            }
        }
    }


    /**
     * Returns "" rather than null, so callers never receive a null image.
     */
    private String getDisplayImage() {
        String shareIcon = "";
        if (response != null && response.success && response.item != null) {
            IndexItemVo item = response.item;
            shareIcon = TextUtils.isEmpty(item.whiteImage) ? item.pictUrl : item.whiteImage;
        }
        return shareIcon;
    }

    @Override
    protected final void showMyLotteryCodeHint() {
        // With no response, even the base hint is skipped.
        if (response != null) {
            super.showMyLotteryCodeHint();

            if (TextUtils.isEmpty(response.openTimeStr)) {
                // INVISIBLE keeps the header's space in the layout, unlike GONE.
                headerContainer.setVisibility(View.INVISIBLE);
            } else {
                headerTitle.setText(response.openTimeStr);
                headerContainer.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(response.openRuleUrl)) {
                headerSubtitle.setVisibility(View.INVISIBLE);
            } else {
                headerSubtitle.setVisibility(View.VISIBLE);
                // The listener reads the response field when clicked, not when attached.
                headerSubtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        new SnailBaseHelper().startUrlOnly(response.openRuleUrl);
                    }
                });
            }
        }
    }

        /**
         * inflate with a non-null root attaches the layout to bannerLayout and returns
         * bannerLayout itself. Because of that, rootView2 is the banner container and the lookups
         * below search all of it.
         */
        @Override
        public final void initSubViews() {
            // 初始化商品详情sub view
            bannerLayout.removeAllViews();
            rootView2 = LayoutInflater.from(bannerLayout.getContext()).inflate(R.layout.sub_view_snail_goods_duplicate, bannerLayout);

            titleView = (TextView) rootView2.findViewById(R.id.view_snail_detail_title);
            itemNumView = (TextView) rootView2.findViewById(R.id.view_snail_detail_num);

            subTitleView = (TextView) rootView2.findViewById(R.id.view_snail_detail_score);
            originPriceView = (TextView) rootView2.findViewById(R.id.view_snail_detail_origin_price);
            usePropView = (TextView) rootView2.findViewById(R.id.view_snail_detail_use_prop);
            secondPriceView = (TextView) rootView2.findViewById(R.id.view_snail_detail_sec_price);
            // The strike-through flag is ORed onto the existing flags so that the other paint
            // flags are kept. Anti-aliasing smooths the line.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceView.getPaint().setAntiAlias(true);
            secondPriceView.setPaintFlags(secondPriceView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            secondPriceView.getPaint().setAntiAlias(true);

            avatarListView = (AvatarListView)rootView2.findViewById(R.id.view_snail_detail_avatar_list);
            lotteryPersonView = (TextView) rootView2.findViewById(R.id.view_snail_detail_lottery_person);
            luckDogView = (TextView) rootView2.findViewById(R.id.view_snail_detail_luck_dog);
        }

    @Override
    protected final String getGoodsId() {
        // Returns a fixed key rather than activity.itemId, so every page of this kind reports the
        // same value.
        return "TEAM_ACTIVITY_DUPLICATION";
    }

    @Override
    protected final void reloadGoods() {
        // The shake images are set on every call, before the visibility choice.
        shakeAnimView.setBottomImage(R.drawable.icon_snail_phone_shake_bottom);
            shakeAnimView.setFgImage(R.drawable.icon_snail_duplicate_phone_shake_animfg);
        // Hidden once the response status is anything other than INIT, including a null status. It
        // stays visible while response is null.
        if (hasLotteryStarted()) {
            shakeAnimView.setVisibility(View.INVISIBLE);
        } else {
            shakeAnimView.setVisibility(View.VISIBLE);
        }

        // Inflated with attachToRoot true, so the returned view is codeItemsContainer and the
        // lookups search that whole container.
        View duplicateView  = LayoutInflater.from(activity).inflate(R.layout.snail_view_duplicate_yao_yao,codeItemsContainer,true);
        memberLayout = (LinearLayout)duplicateView.findViewById(R.id.snail_view_duplicate_member);
        memberCountView = (TextView)duplicateView.findViewById(R.id.snail_view_duplicate_member_count);
        memberRecyclerView = (RecyclerView)duplicateView.findViewById(R.id.snail_view_duplicate_member_recycler);
        // The decoration is added only while the recycler has no adapter yet. It puts 4dp below
        // each member row.
        if (memberRecyclerView.getAdapter() == null) {
            memberRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = DensityUtil.dip2px(DuplicateViewPage.this.activity, 4);
                }
            });
        }
        // Binds the shared memberAdapter with a vertical linear layout.
        setupRecyclerView(memberRecyclerView,memberAdapter,new LinearLayoutManager(activity));
    }

    @Override
    public final void onPanelClosed() {
        // Local copy for the null check. The click listener captures it below as finalResponse.
        GoodsInfoResponse response = this.response;
        if (response != null && response.success) {
            bottomBar.setVisibility(View.VISIBLE);

            // A status from the latest draw result wins over the one loaded with the page.
            String userLotteryInfoStatus = getLotteryStatus();
            Map<String,String> map = new HashMap<>();
            map.put("ext_info", userLotteryInfoStatus);
            String btnTips;
            // Defaults are tipsType 3 and no draw, prize or list jump. Each status case overrides
            // only what it needs.
            int tipsType = 3;
            boolean canDraw = false;
            boolean showPrize = false;
            boolean goList = false;
            if (response.hasOwn) {
                // A switch on a null String throws NullPointerException, so null is mapped to "".
                // That value reaches the default case and gives an empty label.
                switch (userLotteryInfoStatus != null ? userLotteryInfoStatus : "") {
                    case "GROUPED":
                    case "GROUP_UP_ING":
                        btnTips = "参与更多\n抽奖";
                        break;
                    case "END_OPEN":
                        btnTips = "已开奖";
                        showPrize = true;
                        break;
                    case "SUCCESS":
                        activity.exposeSpm(DetailLogEvents.BottomBar.CLAIM);
                        btnTips = "去领奖";
                        showPrize = true;
                        break;
                    case "FAIL":
                    case "GOING_GROUP_END":
                        activity.exposeSpm(DetailLogEvents.BottomBar.RETRY);
                        btnTips = "再抽一次";
                        tipsType = 5;
                        goList = true;
                        break;
                    case "WAIT_START":
                        btnTips = "待开始";
                        tipsType = 0;
                        break;
                    case "INIT":
                        btnTips = "免费抽奖";
                        tipsType = 1;
                        canDraw = true;
                        break;
                    // Hides the bottom bar that was made visible a few lines above.
                    case "ACTIVITY_NOT_EXIT":
                        bottomBar.setVisibility(View.GONE);
                        btnTips = "";
                        break;
                    case "JUMP_LIST":
                        btnTips = "去抽奖";
                        break;
                    default:
                        btnTips = "";
                }
            } else {
                activity.exposeSpm(DetailLogEvents.BottomBar.JOIN);
                btnTips = "我也要抽";
                goList = true;
            }

            // The label and tipsType chosen above go to the button together, for example "INIT"
            // gives type 1 and "FAIL" gives type 5.
            shakeButton.setState(tipsType, btnTips);
            // The first argument is 1 only when drawing is allowed.
            shakeButton.setInfo(canDraw ? 1 : 0, response.toast, response.item != null ? response.item.usePropNum : null, 1);
            // Logs the status with canDraw appended directly, for example "INITtrue".
            LoggerFactory.getTraceLogger().info("GoodsDetailDuplicateViewPage", "userLotteryStatus:" + userLotteryInfoStatus + canDraw);

            // The locals change inside the switch, so they cannot be captured by the listener.
            // These final copies freeze the values it uses.
            final boolean finalShowPrize = showPrize;
            final boolean finalCanDraw = canDraw;
            final String finalUserLotteryInfoStatus = userLotteryInfoStatus;
            final boolean finalGoList = goList;
                final GoodsInfoResponse finalResponse = response;
                shakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in this order: list jump, then prize, then status. For
                    // example, "FAIL" opens the list and logs RETRY. "INIT" reaches
                    // onActionClick(true) and logs DRAW. "GROUPED" reaches onActionClick(false)
                    // and logs ACTION.
                    if (finalGoList) {
                        H5PageRouter.goDuplicateListPage("");
                        if (finalResponse.hasOwn) {
                            activity.clickSpm(DetailLogEvents.BottomBar.RETRY, null);
                        } else {
                            activity.clickSpm(DetailLogEvents.BottomBar.JOIN, null);
                        }
                    } else if (finalShowPrize) {
                        // The prize app is started with the activity id in a Bundle.
                        final Bundle args = new Bundle();
                        args.putString("activityId", activity.activityId);
                        MPFramework.getMicroApplicationContext().startApp("", "60000004", args);
                        // Only SUCCESS logs the claim click. END_OPEN opens the same app without
                        // an event.
                        if (TextUtils.equals(finalUserLotteryInfoStatus, "SUCCESS")) {
                            activity.clickSpm(DetailLogEvents.BottomBar.CLAIM, null);
                        }
                    } else {
                        if ("WAIT_START".equalsIgnoreCase(finalUserLotteryInfoStatus)) {
                            // Rapid repeated clicks do not stack toasts.
                            if (!ViewUtils.isFastClick()) {
                                AUToast.makeToast(activity, 0, "即将开始，稍后再来", 0).show();
                            }
                        } else if ("JUMP_LIST".equalsIgnoreCase(finalUserLotteryInfoStatus)) {
                            H5PageRouter.goDuplicateListPage("");
                        } else {
                            // Shake listening stops before the action runs. onInit is the only
                            // place here that starts it again.
                            DuplicateViewPage.this.stopShakeListening();
                            onActionClick(finalCanDraw);
                            if (finalCanDraw) {
                                activity.clickSpm(DetailLogEvents.BottomBar.DRAW, null);
                            } else {
                                activity.clickSpm(DetailLogEvents.BottomBar.ACTION, null);
                            }
                        }
                    }
                }
            });

            // The order area opens the confirm-order page for the current item id.
            if (this.response != null) {
                optionalContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        H5PageRouter.goConfirmOrderPage("", activity.itemId);
                        activity.clickSpm(DetailLogEvents.BottomBar.ORDER, null);
                    }
                });
            }
        }
    }

    /**
     * True for any status except INIT, including null. Only the loaded response is consulted,
     * never lotteryResult.
     */
    private boolean hasLotteryStarted() {
        return response != null && !"INIT".equals(response.userLotteryInfoStatus);
    }

    /**
     * errorMsg is expected to hold a JSON object. Anything that fails to parse or read ends in the
     * catch, which hands the raw message to ClickTracker.showToast.
     */
    @Override
    protected final void showLotteryError(LotteryResultResponse response) {

        try {
            final JSONObject errorContent = JSON.parseObject(response.errorMsg);
            final String title = errorContent.getString("title");
            final String type = errorContent.getString("type");
            final String content = errorContent.getString("content");
            final String icon = errorContent.getString("icon");
            final String confirm = errorContent.getString("confirmButtonText");
            final String cancel = errorContent.getString("cancelButtonText");
            String desc = errorContent.getString("discountText");
            final String secondPopup = errorContent.getString("secondPopup");
            // Only type "secondary" gets the two-step dialog. Any other type, including a missing
            // one, goes to the base error dialog.
            if ("secondary".equalsIgnoreCase(type)) {
                LSCommonDialog.ButtonContext cntx1 = new LSCommonDialog.ButtonContext();
                cntx1.title = confirm;
                cntx1.tip = desc;

                LSCommonDialog.ButtonContext cntx2 = new LSCommonDialog.ButtonContext();
                cntx2.title = cancel;

                CommonDialogHelper commonDialogHelper = new CommonDialogHelper(activity);
                // The first button uses confirmButtonText with discountText as its tip, and the
                // third uses cancelButtonText. Confirming opens a second dialog built from the
                // secondPopup JSON.
                commonDialogHelper.showDialog(icon,
                    false,
                    null,
                    title,
                    content,
                    cntx1,
                    null,
                    cntx2,
                    new LSCommonDialog.ClickListener2() {
                            @Override
                            public void doAction() {
                            if ("secondary".equalsIgnoreCase(type)) {
                                try {
                                    JSONObject object = JSON.parseObject(secondPopup);
                                    String title = object.getString("title");
                                    String content = object.getString("content");
                                    String desc = object.getString("discountText");
                                    // The second dialog shows the content and discount text on
                                    // separate lines.
                                    content = content + "\n" + desc;
                                    String confirm = object.getString("confirmButtonText");
                                    String cancel = object.getString("cancelButtonText");
                                    CommonDialogHelper helper = new CommonDialogHelper(activity);
                                    helper.showDialog("",
                                        false,
                                        null,
                                        title,
                                        content,
                                        confirm,
                                        "",
                                        cancel,
                                        new LSCommonDialog.ClickListener2() {
                                                @Override
                                                public void doAction() {
                                                // Confirming the second dialog starts a new draw
                                                // with paymentType "GOLD".
                                                requestLottery("GOLD");
                                                activity.clickSpm(DetailLogEvents.GoldDialog.CONFIRM, null);
                                            }

                                                @Override
                                                public void doSubAction() {
                                            }

                                                @Override
                                                public void doThirdAction() {
                                            }

                                                @Override
                                                public void doCancel() {
                                                activity.clickSpm(DetailLogEvents.GoldDialog.CANCEL, null);
                                            }
                                        },
                                        false
                                    );
                                    // The exposure events are logged right after the second dialog
                                    // is shown.
                                    activity.exposeSpm(DetailLogEvents.GoldDialog.EXPOSURE);
                                    activity.exposeSpm(DetailLogEvents.GoldDialog.CONFIRM);
                                    activity.exposeSpm(DetailLogEvents.GoldDialog.CANCEL);
                               } catch (Throwable e1) {
                                    // A secondPopup that fails to parse is only logged. The
                                    // SecondaryDialog confirm click below is still recorded.
                                    LoggerFactory.getTraceLogger().error("GoodsDetailDuplicateViewPage", "onLotteryError0504SecondaryConfirm", e1);
                                }
                            }
                            activity.clickSpm(DetailLogEvents.SecondaryDialog.CONFIRM, null);
                        }

                            @Override
                            public void doSubAction() {
                            activity.clickSpm(DetailLogEvents.SecondaryDialog.CANCEL, null);
                        }

                            @Override
                            public void doThirdAction() {
                            activity.clickSpm(DetailLogEvents.SecondaryDialog.THIRD, null);
                        }

                            @Override
                            public void doCancel() {
                            activity.clickSpm(DetailLogEvents.SecondaryDialog.CANCEL, null);
                        }
                    },
                    false
                );
                // Exposure for the first dialog and its three buttons is logged once it is shown.
                activity.exposeSpm(DetailLogEvents.SecondaryDialog.EXPOSURE);
                activity.exposeSpm(DetailLogEvents.SecondaryDialog.CANCEL);
                activity.exposeSpm(DetailLogEvents.SecondaryDialog.THIRD);
                activity.exposeSpm(DetailLogEvents.SecondaryDialog.CONFIRM);
            } else {
                // Non-secondary errors use the base dialog. Only the confirm and cancel paths log
                // events.
                super.showLotteryErrorDialog(response, new LSCommonDialog.ClickListener() {
                    @Override
                    public final void doAction() {
                        activity.clickSpm(DetailLogEvents.ErrorDialog.CONFIRM, null);
                    }

                    @Override
                    public void doSubAction() {
                        activity.clickSpm(DetailLogEvents.ErrorDialog.CANCEL, null);
                    }
                    @Override
                    public void doCancel() {
                        activity.clickSpm(DetailLogEvents.ErrorDialog.CANCEL, null);
                    }
                });
                activity.exposeSpm(DetailLogEvents.ErrorDialog.EXPOSURE);
                activity.exposeSpm(DetailLogEvents.ErrorDialog.CONFIRM);
                activity.exposeSpm(DetailLogEvents.ErrorDialog.CANCEL);
            }
        } catch (Throwable e) {
            new ClickTracker();
            // Any failure above, such as errorMsg not being JSON, ends with the raw message shown
            // as a toast.
            ClickTracker.showToast(activity, response != null ? response.errorMsg : "");
        }
    }

    @Override
    public final void showLotteryCode(String code) {
        // The base class shows the code first. The steps below then load the group members.
        super.showLotteryCode(code);

        // hasLotteryStarted reads the loaded response, while the GROUPED check below uses
        // getLotteryStatus, which prefers lotteryResult.
        if (hasLotteryStarted()) {
            requestDuplicateYaoYiYao(true);
        } else {
            // A fresh draw plays the shake animation. onShakeAnimationEnd later hides it and
            // starts the loading animation.
            startShakeAnimation(shakeAnimView);

            if (!"GROUPED".equalsIgnoreCase(getLotteryStatus())) {
                // When the status is not GROUPED, the member request waits 2000ms on the shake
                // view and skips its own loading start. A GROUPED status requests at once with
                // loading.
                shakeAnimView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        requestDuplicateYaoYiYao(false);
                    }
                }, 2000);
            }else {
                requestDuplicateYaoYiYao(true);
            }
        }
    }

    @Override
    protected final void onCodeReset() {
        // The panel is inflated only on the first open, when drawPanelLayout has no children.
        // Later opens only make it visible again.
        if(drawPanelLayout != null && drawPanelLayout.getVisibility() != View.VISIBLE) {
            // The panel is shown before the first-time inflation below.
            drawPanelLayout.setVisibility(View.VISIBLE);
            if (drawPanelLayout.getChildCount() <= 0) {
                // Inflating with a root attaches the layout and returns drawPanelLayout, so the
                // lookups search the whole panel.
                View rootView = LayoutInflater.from(activity).inflate(R.layout.snail_view_lottery_code_duplicate,
                    drawPanelLayout);
                drawPanelContent = (AURelativeLayout) rootView.findViewById(R.id.snail_lottery_code_layout);
                drawPanelContent.setVisibility(View.VISIBLE);
                drawPanelTop = (DrawPanelTopView) rootView.findViewById(R.id.snail_draw_panel_top);
                contentLayout = (RelativeLayout)rootView.findViewById(R.id.snail_content_layout);
                shakeAnimView = (PhoneShakeAnimView) rootView.findViewById(R.id.snail_my_lottery_code_shake_anim);
                lotteryCodeList = (LSLotteryCodeList) rootView.findViewById(R.id.snail_lottery_code_list);
                lotteryCodeList.showType("shadow");
                myLotteryCodeText = (TextView) rootView.findViewById(R.id.snail_my_lottery_code_text);
                headerContainer = (LinearLayout) rootView.findViewById(R.id.snail_draw_panel_header);
                headerTitle = (TextView) rootView.findViewById(R.id.snail_draw_panel_header_title);
                headerSubtitle = (TextView) rootView.findViewById(R.id.snail_draw_panel_header_subtitle);
                codeItemsContainer = (LinearLayout) rootView.findViewById(R.id.snail_lottery_code_items_layout);
                vibrateToggleText = (AUTextView) rootView.findViewById(R.id.vibrate_button_text);
                loadingView = (LottieAnimationView)rootView.findViewById(R.id.snail_dialog_loading);
                drawPanelTop.setOnCloseClickListener(closeDrawPanelListener);
                drawPanelContent.setOnClickListener(closeDrawPanelListener);
                // These calls must come after the lookups. The hint uses headerContainer,
                // headerTitle and headerSubtitle, and reloadGoods uses shakeAnimView and
                // codeItemsContainer.
                showMyLotteryCodeHint();
                reloadGoods();
                refreshVibrateText();
                // WindowInsets exists from API 20. The system top and bottom insets are added to
                // the existing padding, so a top padding of 0 with a 72px status bar becomes 72.
                if (Build.VERSION.SDK_INT >= 20 && drawPanelContent != null && windowInsets != null) {
                    int paddingStart = drawPanelContent.getPaddingLeft();
                    int paddingTop = drawPanelContent.getPaddingTop() + windowInsets.getSystemWindowInsetTop();
                    int paddingEnd = drawPanelContent.getPaddingRight();
                    int paddingBottom = drawPanelContent.getPaddingBottom() + windowInsets.getSystemWindowInsetBottom();
                    drawPanelContent.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
                }
            }
        }
    }

    /**
     * Called from onInit only for items that are present and not expired.
     */
    protected abstract void bindItem(IndexItemVo item);

    @Override
    protected final void onShakeAnimationEnd(){
        // The loading animation runs until onDataLoaded hides it after a successful member
        // response.
        shakeAnimView.setVisibility(View.GONE);
        startLoadingAnimation();
    }

    @Override
    protected final void onDataLoaded() {
        DuplicateYaoYiYaoResponse duplicateResponse = this.duplicateResponse;
        // With a null or unsuccessful response, no view is changed here.
        if (duplicateResponse != null && duplicateResponse.success) {
            contentLayout.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.VISIBLE);
            shakeAnimView.setVisibility(View.GONE);
            // memberTotal is a boxed Integer, so null is checked before unboxing. A null or zero
            // total leaves the header and count text unchanged.
            if (duplicateResponse.memberTotal != null && duplicateResponse.memberTotal > 0) {
                drawPanelTop.showContent(String.valueOf(duplicateResponse.memberTotal));
                // Status SUCCESS selects the ended text. Any other status selects the running
                // text, and both are formatted with the total.
                if (TextUtils.equals("SUCCESS", duplicateResponse.status)) {
                    memberCountView.setText(activity.getString(R.string.snail_duplicate_num_end,String.valueOf(duplicateResponse.memberTotal)));
                } else {
                    memberCountView.setText(activity.getString(R.string.snail_duplicate_num_running,String.valueOf(duplicateResponse.memberTotal)));
                }
            }
            // The member list is bound even when the total is null or zero.
            memberAdapter.setItems(duplicateResponse.memberVoList);
            // loadingView is null when the draw panel was never inflated.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private void startLoadingAnimation() {
        try {
            // Any exception here, including a null loadingView before the panel exists, is logged
            // as a warning and the animation is skipped.
            loadingView.setAnimation(AULottieFileUtils.getLoadingAnimation(activity, Color.parseColor("#38FFFFFF")));
            loadingView.loop(true);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        } catch (Throwable e) {
            MPLogger.warn("GoodsDetailDuplicateViewPage", e);
        }
    }

    @Override
    protected final void closeDrawPanel(boolean scrollToMyRecord) {
        // Assets are refreshed after the base close.
        super.closeDrawPanel(scrollToMyRecord);
        activity.refreshAssets();
    }

    @Override
    protected final void refreshAfterLogin() {
        // After login, the draw is retried with an empty paymentType.
        requestLottery("");
    }

    /**
     * Copies the activity's item and activity identifiers into the request. lotteryFor becomes
     * paymentType, for example "GOLD" from the second dialog or "" after login.
     */
    final void requestLottery(String lotteryFor) {
        GoodLotteryRequest goodLotteryRequest = new GoodLotteryRequest();
        goodLotteryRequest.itemId = activity.itemId;
        goodLotteryRequest.activityId = activity.activityId;
        goodLotteryRequest.itemType = activity.itemType;
        goodLotteryRequest.activityType = activity.activityType;
        goodLotteryRequest.paymentType = lotteryFor;

        PlaybizRpcService rpcService = new PlaybizRpcService();
        rpcService.duplicateLottery(goodLotteryRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(final BaseRpcResponse result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The result is cast to LotteryResultResponse and handled on the UI
                        // thread.
                        onLotteryResult((LotteryResultResponse) result);
                    }
                });
            }
        });
    }

    public final void requestDuplicateYaoYiYao(boolean showLoading) {
        // Skips the request once the activity is gone, so no callback touches a destroyed screen.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (showLoading) {
            startLoadingAnimation();
        }
        DuplicateYaoYiYaoRequest duplicateYaoYiYaoRequest = new DuplicateYaoYiYaoRequest();
        // Uses the record id resolved by getLotteryRecordId, which prefers the loaded response's
        // record.
        duplicateYaoYiYaoRequest.lotteryRecordId = getLotteryRecordId();
        duplicateYaoYiYaoRequest.activityId = activity.activityId;

        PlaybizRpcService rpcService = new PlaybizRpcService();
        rpcService.duplicateShakeToGroup(duplicateYaoYiYaoRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(final BaseRpcResponse response) {
                // The field is set on the callback thread before onDataLoaded is posted to the UI
                // thread, where it is read.
                duplicateResponse = (DuplicateYaoYiYaoResponse) response;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        onDataLoaded();
                    }
                });
            }
        });
    }

    /**
     * The status from the latest draw wins once one exists. With neither a draw result nor a
     * response, "" is returned.
     */
    private String getLotteryStatus() {
        String status = "";
        if (lotteryResult != null) {
            status = lotteryResult.lotteryStatus;
        } else {
            if (response != null) {
                status = response.userLotteryInfoStatus;
            }
        }
        return status;
    }

    @Override
    protected final String getLotteryRecordId() {
        String lotteryRecordId = "";

        if (lotteryResult != null && !TextUtils.isEmpty(lotteryResult.lotteryRecordId)) {
            lotteryRecordId = lotteryResult.lotteryRecordId;
        }

        // Checked second, so the loaded response's record id overrides the draw result's. For
        // example, draw id "A" with response id "B" returns "B", and an empty response id keeps
        // "A".
        if (response != null && response.lotteryRecord != null && !TextUtils.isEmpty(response.lotteryRecord.lotteryRecordId)) {
            lotteryRecordId = response.lotteryRecord.lotteryRecordId;
        }

        return lotteryRecordId;
    }
}
