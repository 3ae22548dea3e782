/*
 * Drives a goods-detail lottery screen: it finds the views under a root view, binds lottery codes,
 * avatars and member-level badges, runs the shake-to-draw flow and its animations, and loads ads.
 * Subclasses supply the response type, data loading and extra view setup through the abstract
 * hooks. The constructor calls initViews(), which calls initSubViews() and then initListeners(),
 * so these hooks run before any subclass constructor body or subclass field initializer. A shake
 * caught by startShakeListening() becomes a click on the main button. The lottery response then
 * goes to onLotteryResult(), which plays a code animation, shows the code and broadcasts
 * ACTION_LOTTERY_DID so each registered helper marks the item as participated. The canShake flag
 * and the atomic lotteryInProgress, shakeTriggered and shakeHandled flags are shared between the
 * shake callback and the panel code.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalRandomRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOptionalRandomResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryResultResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUScrollView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.adsdk.ADSdkHelper;
import com.snail.android.lucky.base.api.adsdk.tx.TXRewardADHelper;
import com.snail.android.lucky.base.api.adsdk.tx.TXUnifiedInterstitialADHelper;
import com.snail.android.lucky.base.api.callback.ShakeListener;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.service.ShakeService;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.api.utils.VibrateHelper;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.api.goods.GoodsItemDecoration;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.playbiz.ui.view.AvatarListView;
import com.snail.android.lucky.playbiz.ui.view.DrawPanelTopView;
import com.snail.android.lucky.playbiz.ui.view.GoodsPageMainButton;
import com.snail.android.lucky.playbiz.ui.view.LotteryCodeItemView;
import com.snail.android.lucky.playbiz.ui.view.LotteryCodeLoadingView;
import com.snail.android.lucky.playbiz.ui.view.OptionalLotteryCodePanel;
import com.snail.android.lucky.playbiz.ui.view.OptionalLotteryCodePanel$1;
import com.snail.android.lucky.playbiz.ui.view.OptionalLotteryCodePanel$2;
import com.snail.android.lucky.playbiz.ui.view.OptionalLotteryCodePanel$3;
import com.snail.android.lucky.playbiz.ui.view.OptionalLotteryCodePanel$4;
import com.snail.android.lucky.playbiz.ui.view.PhoneShakeAnimView;
import com.snail.android.lucky.playbiz.ui.view.PhoneShakeAnimView$1;
import com.snail.android.lucky.playbiz.ui.view.PhoneShakeAnimView$2;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.TrackParams;
import com.snail.android.lucky.share.ShareUtil;
import com.snail.android.lucky.ui.LSCommonDialog;
import com.snail.android.lucky.ui.LSLoadingDialog;
import com.snail.android.lucky.ui.LSLotteryCodeList;
import com.snail.android.lucky.ui.LSTitleBar;
import com.snail.android.lucky.ui.banner.LSBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * T is the response type handed in through setResponse(); the base class only stores it and leaves
 * reading it to subclasses.
 */
public abstract class AbstractGoodsDetailHelper<T extends BaseRpcResponse> {
    protected final GoodsDetailActivity activity;
    protected final View rootView;
    protected final WindowInsets windowInsets;
    protected final SnailBaseHelper baseHelper;
    protected final ShakeService shakeService;
    /**
     * A random UUID suffix gives each helper instance its own ShakeService key, so
     * removeShakeListener() with this key touches only this instance's listener.
     */
    protected final String shakeListenerKey;

    /**
     * Null until setResponse() is called; nothing in this class reads it.
     */
    protected T response;

    /**
     * Set only for successful lottery responses, so a failed draw leaves the previous successful
     * result in place.
     */
    protected LotteryResultResponse lotteryResult;

    /**
     * Null until registerLotteryReceiver() runs; onDestroy() unregisters it only when it is
     * non-null.
     */
    protected BroadcastReceiver lotteryReceiver;

    protected AUScrollView scrollView;
    protected LSTitleBar titleBar;
    protected RelativeLayout bannerContainer;
    protected RelativeLayout loadingLayout;
    protected AUButton retryButton;
    protected RelativeLayout bannerLayout;
    protected AUImageView placeholderImage;
    protected AURelativeLayout lotteryCodeSection;
    protected AUTextView sectionTitle;
    protected AUTextView sectionSubtitle;
    protected AUTextView sectionDescription;
    protected LinearLayout codeListContainer;
    protected AULinearLayout bottomActions;
    protected LinearLayout shareContainer;
    protected LinearLayout bottomPanel;
    protected TextView viewAllText;
    protected AUImageView detailImage;
    protected RecyclerView goodsRecyclerView;
    protected GoodsAdapter goodsAdapter;
    protected AURelativeLayout bottomBar;
    protected LinearLayout footerContainer;
    protected ImageView footerIcon;
    protected TextView footerText;
    protected GoodsPageMainButton shakeButton;
    protected AULinearLayout optionalContainer;

    /**
     * Only drawPanelLayout and optionalCodePanel in this group are looked up in initViews(). The
     * other draw-panel views must be assigned by subclasses, because methods such as
     * refreshVibrateText() and showMyLotteryCodeHint() use them without null checks.
     */
    protected AURelativeLayout drawPanelLayout;
    protected OptionalLotteryCodePanel optionalCodePanel;
    protected AURelativeLayout drawPanelContent;
    protected PhoneShakeAnimView shakeAnimView;
    protected DrawPanelTopView drawPanelTop;
    protected LinearLayout codeItemsContainer;
    protected AUTextView vibrateToggleText;
    protected TextView myLotteryCodeText;
    protected LSLotteryCodeList lotteryCodeList;
    protected LinearLayout headerContainer;
    protected TextView headerTitle;
    protected TextView headerSubtitle;

    /**
     * Public, and not assigned anywhere in this class.
     */
    public TXRewardADHelper rewardAdHelper;
    public TXUnifiedInterstitialADHelper interstitialAdHelper;
    /**
     * Created lazily by the first loadInterstitialAd() or loadRewardAd() call and then shared by
     * both.
     */
    private ADSdkHelper adHelper;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the running pulse so that the next pulseMainButton() call and onDestroy() can cancel
     * it.
     */
    private AnimatorSet pulseAnimSet;

    /**
     * Public entry point for subclass setup; nothing in this class calls it.
     */
    public abstract void onInit();

    protected abstract void reloadGoods();

    /**
     * Called from initViews() while the base constructor is still running, so subclass fields that
     * have initializers are not yet set when it runs.
     */
    protected abstract void initSubViews();

    /**
     * Runs right after initSubViews(), so listeners can be attached to views the subclass has just
     * found.
     */
    protected abstract void initListeners();

    protected abstract void onDataLoaded();

    protected abstract String getGoodsId();

    /**
     * Read by requestOptionalLotteryCode(); an empty value stops the request before the loading
     * dialog appears.
     */
    protected abstract String getLotteryRecordId();

    /**
     * Called from the listener that startShakeAnimation() attaches to the phone-split animation.
     */
    protected abstract void onShakeAnimationEnd();

    /**
     * Reached in two ways: from onActionClick() when the login check already passes, and from
     * createLoginCallback() after a successful login.
     */
    protected abstract void refreshAfterLogin();

    /**
     * onResume() sets this back to true; while it is false, onShake() returns without doing
     * anything.
     */
    public boolean canShake = true;

    /**
     * True from the moment the code-loading overlay is added until the code is shown. Shakes are
     * ignored during that time.
     */
    AtomicBoolean lotteryInProgress = new AtomicBoolean(false);

    public AbstractGoodsDetailHelper(GoodsDetailActivity activity, View rootView,
                                     WindowInsets windowInsets) {
        this.shakeListenerKey = "GOODS_DETAIL" + UUID.randomUUID().toString();
        this.activity = activity;
        this.rootView = rootView;
        this.windowInsets = windowInsets;
        this.baseHelper = new SnailBaseHelper();
        // The service is looked up once and then used by startShakeListening() and
        // stopShakeListening() without a null check, so it must be registered before any helper is
        // built.
        this.shakeService = (ShakeService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(ShakeService.class.getName());

        // Fields of this class that have initializers (handler, the atomic flags,
        // closeDrawPanelListener) are already set at this point, because Java runs them before the
        // constructor body.
        initViews();
    }

    protected void initViews() {
        scrollView = rootView.findViewById(R.id.scroll_view);
        titleBar = rootView.findViewById(R.id.title_bar);
        bannerContainer = rootView.findViewById(R.id.banner_container);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        retryButton = rootView.findViewById(R.id.btn_retry);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        placeholderImage = rootView.findViewById(R.id.placeholder_image);
        lotteryCodeSection = rootView.findViewById(R.id.lottery_code_section);
        sectionTitle = rootView.findViewById(R.id.section_title);
        sectionSubtitle = rootView.findViewById(R.id.section_subtitle);
        sectionDescription = rootView.findViewById(R.id.section_description);
        codeListContainer = rootView.findViewById(R.id.code_list_container);
        bottomActions = rootView.findViewById(R.id.bottom_actions);
        shareContainer = rootView.findViewById(R.id.share_container);
        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        viewAllText = rootView.findViewById(R.id.view_all_text);
        detailImage = rootView.findViewById(R.id.detail_image);
        goodsRecyclerView = rootView.findViewById(R.id.goods_recycler_view);

        // Two columns stacked vertically, with items of uneven height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.addItemDecoration(new GoodsItemDecoration());
        // With nested scrolling off, the list moves together with the outer scroll view and does
        // not scroll on its own.
        goodsRecyclerView.setNestedScrollingEnabled(false);
        // Both listener callbacks are empty, so exposing or tapping a recommended item has no
        // effect from here.
        goodsAdapter = new GoodsAdapter(new GoodsItemListener() {
            @Override
            public void onItemExpose(int businessCode, IndexItemVo data) {
            }

            @Override
            public void onItemClick(int businessCode, IndexItemVo data) {
            }
        });
        goodsRecyclerView.setAdapter(goodsAdapter);

        bottomBar = rootView.findViewById(R.id.bottom_bar);
        footerContainer = rootView.findViewById(R.id.footer_container);
        footerIcon = rootView.findViewById(R.id.footer_icon);
        footerText = rootView.findViewById(R.id.footer_text);
        shakeButton = rootView.findViewById(R.id.shake_button);
        optionalContainer = rootView.findViewById(R.id.optional_container);
        drawPanelLayout = rootView.findViewById(R.id.draw_panel_layout);
        optionalCodePanel = rootView.findViewById(R.id.optional_code_panel_layout);

        // This runs after every base view has been looked up, so subclasses can depend on those
        // fields.
        initSubViews();

        initListeners();

        // getSystemWindowInsetBottom() needs API 20 (KITKAT_WATCH). Adding the bottom inset as a
        // margin lifts the bar above the system navigation area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                && bottomBar != null && windowInsets != null) {
            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            params.bottomMargin = windowInsets.getSystemWindowInsetBottom();
        }
    }

    /**
     * Only stores the response; nothing is bound or redrawn here.
     */
    public final void setResponse(T response) {
        this.response = response;
    }

    /**
     * Each resume refreshes the quota and coins in the title bar and re-enables shaking.
     */
    public void onResume() {
        // canShake is reset here, so a flag cleared elsewhere stays cleared only until the next
        // resume.
        activity.refreshAssets();
        canShake = true;
    }

    /**
     * Final, so subclasses cannot skip these steps. Shaking is stopped first so that no click
     * reaches views that are being torn down.
     */
    public final void onDestroy() {
        stopShakeListening();

        if (pulseAnimSet != null) {
            pulseAnimSet.cancel();
            pulseAnimSet = null;
        }

        if (lotteryReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(lotteryReceiver);
        }
    }

    /**
     * Returns true when back was consumed by closing a panel. The draw panel is checked first, so
     * if both panels are open only the draw panel closes, and it may show the push-permission
     * dialog. Otherwise shaking stops and false lets the activity handle back itself.
     */
    public boolean onBackPressed() {
        if (drawPanelLayout != null && drawPanelLayout.getVisibility() == View.VISIBLE) {
            closeDrawPanel(true);
            return true;
        } else if (optionalCodePanel != null && optionalCodePanel.getVisibility() == View.VISIBLE) {
            hideOptionalPanel();
            return true;
        }
        stopShakeListening();
        return false;
    }

    /**
     * The badge is shown only for the current user's own lottery and only when both memberLevel
     * and nextLevelDocument are non-empty. In every other case it is hidden.
     */
    protected final void bindMemberLevel(View itemView, boolean isMyLottery,
                                         UserShowInfoVo userShowInfoVo) {
        if (itemView == null) {
            return;
        }

        final View bgIv = itemView.findViewById(R.id.member_level_bg_layout);
        ImageView infoIv = itemView.findViewById(R.id.member_level_info_iv);
        TextView infoTv = itemView.findViewById(R.id.member_level_info_tv);
        // All three views are required; if one is missing the item is logged and left as it is.
        if (bgIv == null || infoIv == null || infoTv == null) {
            LoggerFactory.getTraceLogger().error(
                    "AbstractGoodsDetailHelper",
                    "refreshMemberLevelInfo err bgIv/infoTv is null");
            return;
        }

        if (userShowInfoVo == null || !isMyLottery) {
            bgIv.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(userShowInfoVo.memberLevel) || TextUtils
                .isEmpty(userShowInfoVo.nextLevelDocument)) {
            bgIv.setVisibility(View.GONE);
            return;
        }

        bgIv.setVisibility(View.VISIBLE);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The badge spans the screen width minus 16dp on each side. For example, 1080px at density
        // 3 gives 1080 - 2*48 = 984px.
        int itemW = (dm.widthPixels - DensityUtil.dip2px(activity, 16) * 2);

        ViewGroup.LayoutParams lpInfo = infoTv.getLayoutParams();
        RelativeLayout.LayoutParams lpInfoRl = (RelativeLayout.LayoutParams) lpInfo;
        // Margins and height are scaled from a 343-unit-wide design and use integer division. With
        // itemW 984: left 984*105/343 = 301, right 984*28/343 = 80, height 984*30/343 = 86.
        int transparentAreaLeftMargin = itemW * 105 / 343;
        int transparentAreaRightMargin = itemW * 28 / 343;
        int bgH = itemW * 30 / 343;
        int bgW = itemW;

        String memberLevel = userShowInfoVo.memberLevel;
        // This default background covers every memberLevel other than "2" to "5", including
        // unknown values.
        String bg = "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*pX3oSaUMHjIAAAAAAAAAAAAAARQnAQ";
        if (TextUtils.equals("2", memberLevel)) {
            bg = "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*33eiRJViAnoAAAAAAAAAAAAAARQnAQ";
        } else if (TextUtils.equals("3", memberLevel)) {
            bg = "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*45eBSJwHN-gAAAAAAAAAAAAAARQnAQ";
        } else if (TextUtils.equals("4", memberLevel)) {
            bg = "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*fCH2TonCIYoAAAAAAAAAAAAAARQnAQ";
        } else if (TextUtils.equals("5", memberLevel)) {
            bg = "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*H8S7RKo72OYAAAAAAAAAAAAAARQnAQ";
        }
        // The image is requested at the computed badge size (bgW by bgH) rather than at its
        // natural size.
        baseHelper.loadImageWithSize(bg, infoIv, null, bgW, bgH);

        // 设置透明区域宽度，即文案居中区域的宽度
        lpInfoRl.leftMargin = transparentAreaLeftMargin;
        lpInfoRl.rightMargin = transparentAreaRightMargin;
        infoTv.setLayoutParams(lpInfoRl);
        // 设置文案
        infoTv.setText(userShowInfoVo.nextLevelDocument);
        // 设置字体颜色
        if (TextUtils.equals("5", userShowInfoVo.memberLevel)) {
            infoTv.setTextColor(Color.parseColor("#FFFFE2AF"));
        } else {
            infoTv.setTextColor(Color.parseColor("#FF272727"));
        }
        // The whole badge area is tappable and opens the growth page.
        bgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goGrowthPage();
            }
        });
    }

    /**
     * Empty hook that closeDrawPanel() calls after shaking stops and before shakeTriggered is
     * reset.
     */
    protected void onPanelClosed() {
    }

    /**
     * Fast repeated clicks are dropped before either branch runs.
     */
    protected final void onActionClick(boolean isDispatch) {
        if (ViewUtils.isFastClick()) {
            return;
        }

        if (isDispatch) {
            new ClickTracker();
            // When the check reports the user as logged in, refreshAfterLogin() runs now. The
            // callback passed along calls it again after a later successful login, and does
            // nothing on cancel.
            boolean logined = ClickTracker.isLoggedIn(true, createLoginCallback());
            if (logined) {
                refreshAfterLogin();
            }
        } else {
            // If the detail image is showing, the page scrolls so its top lines up with the title
            // bar's bottom. Example: image top at 1500px and a title bar at 0 with height 150 give
            // a scroll of 1350px.
            if (detailImage.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                detailImage.getLocationOnScreen(location);
                int detailImageTop = location[1];
                // The same location array is reused, so detailImageTop must be read before this
                // overwrites it.
                titleBar.getLocationOnScreen(location);
                int titleBarBottom = location[1] + titleBar.getMeasuredHeight();

                scrollView.smoothScrollBy(0, detailImageTop - titleBarBottom);
            } else {
                // When there is no detail image, the action launches the app with this id through
                // the framework context.
                MPFramework.getMicroApplicationContext().startApp("", "60000001", null);
            }
        }
    }

    protected final void pulseMainButton() {
        // Both axes go 1 → 1.2 → 1 over 1000 ms and repeat indefinitely. The AnimatorSet is kept,
        // so a later call replaces the running set and onDestroy() cancels it.
        if (pulseAnimSet != null) {
            pulseAnimSet.cancel();
        }
        // Only clickArea is scaled, so shakeButton and its clickArea must be present by the time
        // this runs.
        ObjectAnimator animY = ObjectAnimator.ofFloat(shakeButton.clickArea, "scaleY", 1f, 1.2f, 1f);
        ObjectAnimator animX = ObjectAnimator.ofFloat(shakeButton.clickArea, "scaleX", 1f, 1.2f, 1f);
        animY.setDuration(1000);
        animX.setDuration(1000);
        animY.setRepeatCount(ObjectAnimator.INFINITE);
        animX.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animX, animY);
        pulseAnimSet = animSet;
        animSet.start();
    }

    /**
     * Title, description and jump target are fixed; only the image changes per goods item, and the
     * poster is turned off.
     */
    protected final void shareGoods(String imageUrl) {
        Bundle shareContentBundle = new Bundle();
        shareContentBundle.putString("SHARE_CONTENT_TITLE", "发现一个好东西");
        shareContentBundle.putString("SHARE_CONTENT_DESP", "现在可以免费抽");
        shareContentBundle.putString("SHARE_CONTENT_IMG_URL", imageUrl);
        // The jump URL is constant, so every share leads to the same landing target whatever goods
        // item is shown.
        shareContentBundle.putString("SHARE_CONTENT_JUMP_URL",
                "http://static.example/landing/?target=wisheep%3a%2f%2fplatformapi%2fstartApp%3fappId%3d60000001%26tabId%3d2");
        shareContentBundle.putString("SHARE_CONTENT_POSTER_URL", "");
        shareContentBundle.putBoolean("SHARE_CONTENT_SHOW_POSTER", false);
        ShareUtil.startShare(activity, shareContentBundle);
    }

    /**
     * The loading state ends before the URL check, so even an empty URL hides the spinner and
     * shows the placeholder.
     */
    protected final void showBanner(String imageUrl) {
        bannerContainer.setVisibility(View.VISIBLE);
        bannerLayout.setVisibility(View.VISIBLE);
        placeholderImage.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The banner is built at most once. A later call with a different URL keeps the first
        // banner.
        if (bannerContainer.getChildCount() > 0) {
            return;
        }

        LSBannerView bannerView = new LSBannerView(activity);
        bannerContainer.addView(bannerView);
        // Exactly one item is paired with one URL. getView() indexes imageUrls by position, so the
        // two lists must stay the same length.
        List<LSBannerView.BannerItem> items = new ArrayList<>();
        items.add(new LSBannerView.BannerItem());
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        LSBannerView.BaseBannerPagerAdapter<LSBannerView.BannerItem> adapter = new LSBannerView.BaseBannerPagerAdapter<LSBannerView
                .BannerItem>(
                bannerView, items) {
            @Override
            public View getView(ViewGroup container, int position) {
                AUImageView image = new AUImageView(activity);
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int imageHeight = dm.widthPixels;
                int imageWidth = dm.widthPixels;
                LoggerFactory.getTraceLogger().info(
                        "AbstractGoodsDetailHelper",
                        String.format("widthPixels: %d，position：%d",
                                imageWidth, position));
                // The banner view's own params object is resized to a square of screen width and
                // given to the image, so the banner view changes size too.
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                if (params != null) {
                    params.height = imageHeight;
                    params.width = imageWidth;
                    image.setLayoutParams(params);
                }
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(image);
                // The decode size is two thirds of the screen width, capped at 800px. For example,
                // 1080 gives 720, and 1440 gives 960, which is capped to 800.
                int fitWidth = Math.min(800, 2 * dm.widthPixels / 3);
                baseHelper.loadImageWithSize(
                        imageUrls.get(position), image, null, fitWidth, fitWidth);
                return image;
            }
        };
        bannerView.setAdapter(adapter);
    }

    /**
     * This undoes what showBanner() shows and also hides bottomBar, which showBanner() does not
     * bring back.
     */
    public final void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        bannerContainer.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);
        placeholderImage.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * A null list clears the view with a margin of 0. An empty list sets no avatars with the 20dp
     * margin.
     */
    protected final void bindAvatars(AvatarListView avatarListView,
                                     List<UserHandleVo> userHandles) {
        if (avatarListView == null) {
            return;
        }

        if (userHandles != null) {
            List<String> avatars = new ArrayList<>();
            // Only the first four handles are considered, and handles without userShowInfoVo are
            // skipped. For example, six handles where the second has no info give three avatars. A
            // null avatar string is still added.
            for (int i = 0; i < 4; i++) {
                if (i < userHandles.size()) {
                    UserHandleVo h = userHandles.get(i);
                    if (h.userShowInfoVo != null) {
                        avatars.add(h.userShowInfoVo.avatar);
                    }
                }
            }
            int marginPx = DensityUtil.dip2px(activity, 20);
            avatarListView.setAvatars(avatars, marginPx);
        } else {
            avatarListView.setAvatars(null, 0);
        }
    }

    protected final void bindLotteryCodes(List<LotteryCodeVo> lotteryCodes,
                                          boolean isCurrentUser, boolean showAllLottery,
                                          boolean showBottomPanel,
                                          String winnerNickName, String lotteryRecordId) {
        // A null or empty list hides both the section and the code container.
        if (lotteryCodes != null && !lotteryCodes.isEmpty()) {
            lotteryCodeSection.setVisibility(View.VISIBLE);

            sectionTitle.setText(isCurrentUser ? "我的抽奖码" : "他的抽奖码");

            // The subtitle shows the name in full-width brackets only when the name is non-empty;
            // otherwise it is removed from layout.
            if (winnerNickName != null && !TextUtils.isEmpty(winnerNickName)) {
                sectionSubtitle.setVisibility(View.VISIBLE);
                sectionSubtitle.setText("（" + winnerNickName + "）");
            } else {
                sectionSubtitle.setVisibility(View.GONE);
            }

            sectionDescription.setText(lotteryRecordId);

            // 添加抽奖码项
            codeListContainer.setVisibility(View.VISIBLE);
            // The container is cleared first so repeated binds do not stack items. At most four
            // codes are shown, however many arrive.
            codeListContainer.removeAllViews();
            int maxItems = Math.min(4, lotteryCodes.size());
            for (int i = 0; i < maxItems; i++) {
                LotteryCodeItemView codeItem = new LotteryCodeItemView(activity);
                codeItem.bind(lotteryCodes.get(i), "");
                codeListContainer.addView(codeItem);
            }
            // showAllLottery controls the share container, and showBottomPanel controls the bottom
            // panel.
            shareContainer.setVisibility(showAllLottery ? View.VISIBLE : View.GONE);
            bottomPanel.setVisibility(showBottomPanel ? View.VISIBLE : View.GONE);

            // The listener is replaced on each bind. Tapping it requests a random optional code
            // and logs a click event.
            viewAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestOptionalLotteryCode();
                    activity.clickSpm(TrackParams.ClickEventKeys.ActionCodes.VIEW_ALL_CODES, null);
                }
            });
        } else {
            lotteryCodeSection.setVisibility(View.GONE);
            codeListContainer.setVisibility(View.GONE);
        }
    }

    protected final void requestOptionalLotteryCode() {
        final String lotteryRecordId = getLotteryRecordId();
        if (TextUtils.isEmpty(lotteryRecordId)) {
            return;
        }

        // The dialog is dismissed first inside the callback, so every response path closes it.
        Dialog loadingDialog = LSLoadingDialog.show(activity);

        LotteryOptionalRandomRequest request = new LotteryOptionalRandomRequest();
        request.lotteryRecordId = lotteryRecordId;
        PlaybizRpcService playbizRpcService = new PlaybizRpcService();
        playbizRpcService.randomLotteryCode(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse response) {
                // The RPC callback thread is not tied to the UI, so all view work is moved to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.dismiss();
                            if (response instanceof LotteryOptionalRandomResponse) {
                                LotteryOptionalRandomResponse result = (LotteryOptionalRandomResponse)
                                        response;
                                if (result.success) {
                                    // The panel becomes visible on any successful response. The
                                    // digit, click and price bindings below run only when the
                                    // record id is set and lotteryCode is exactly seven
                                    // characters; otherwise the panel opens without them.
                                    optionalCodePanel.setVisibility(View.VISIBLE);
                                    OptionalLotteryCodePanel panel = optionalCodePanel;
                                    String recordId = lotteryRecordId;
                                    LotteryOptionalRandomResponse codeResponse = result;
                                    AbstractGoodsDetailHelper helper = AbstractGoodsDetailHelper.this;
                                    if (!TextUtils.isEmpty(recordId) && codeResponse != null
                                            && !TextUtils.isEmpty(codeResponse.lotteryCode)
                                            && codeResponse.lotteryCode.length() == 7) {
                                        // reveal the seven digits one after another
                                        for (int i = 0; i < 7; i++) {
                                            // The runnables are staggered 100ms apart, at 0, 100,
                                            // … 600ms.
                                            panel.postDelayed(new OptionalLotteryCodePanel$1(panel,
                                                    i, codeResponse), 100 * i);
                                        }

                                        // Both click handlers capture the record id, this helper
                                        // and the response, so the panel can act on this draw
                                        // later.
                                        panel.shakeView.setOnClickListener(new OptionalLotteryCodePanel$2(
                                                panel, recordId, helper, codeResponse));
                                        panel.codeContainer.setOnClickListener(new OptionalLotteryCodePanel$3(
                                                panel, helper, recordId, codeResponse));
                                        // The top hint row is made INVISIBLE rather than GONE when
                                        // there is no discount text, so it still takes its space
                                        // in the layout.
                                        if (!TextUtils.isEmpty(codeResponse.discount)) {
                                            panel.goldHintText.setText(codeResponse.discount);
                                            panel.topLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            panel.topLayout.setVisibility(View.INVISIBLE);
                                        }

                                        // The view named originalPriceText receives discountGold,
                                        // and discountText receives oldGold, which is then drawn
                                        // with a strike-through and anti-aliasing.
                                        panel.originalPriceText.setText(codeResponse.discountGold + "羊奶兑换");
                                        panel.discountText.setText(codeResponse.oldGold + "羊奶");
                                        panel.discountText.setPaintFlags(panel.discountText.getPaintFlags
                                                () | Paint.STRIKE_THRU_TEXT_FLAG);
                                        panel.discountText.getPaint().setAntiAlias(true);
                                        // The guide is marked as shown before it is posted, so it
                                        // appears at most once for this key. It is posted on the
                                        // first wheel view, so wheelViews must contain at least
                                        // one view.
                                        if (!FatigueHelper.get().isShown("OPTIONAL_LOTTERY_CODE_GUIDE")) {
                                            FatigueHelper.get().markShown("OPTIONAL_LOTTERY_CODE_GUIDE");
                                            panel.wheelViews.get(0).post(new OptionalLotteryCodePanel$4(panel));
                                        }
                                    }

                                    // Closing the panel only hides it and logs a click; the
                                    // bindings made above stay on the panel.
                                    optionalCodePanel.setOnCloseClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hideOptionalPanel();
                                            activity.clickSpm(TrackParams.ClickEventKeys.OptionalCodePanel.CLOSE, null);
                                        }
                                    });
                                    activity.exposeSpm(TrackParams.ClickEventKeys.OptionalCodePanel.EXPOSE);
                                } else {
                                    // A response of the right type but with success false shows
                                    // the server's errorMsg as a toast.
                                    new ClickTracker();
                                    ClickTracker.showToast(activity, response.errorMsg);
                                }
                            } else {
                                // A response of any other type, including null, shows a toast with
                                // an empty message.
                                new ClickTracker();
                                ClickTracker.showToast(activity, "");
                            }
                        } catch (Throwable throwable) {
                            LoggerFactory.getTraceLogger().error("AbstractGoodsDetailHelper",
                                    "showOptionalLotteryCodePanel", throwable);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the visibility changes; handlers and texts remain for the next time the panel opens.
     */
    public void hideOptionalPanel() {
        optionalCodePanel.setVisibility(View.GONE);
    }

    public final void startShakeListening() {
        MPLogger.info("AbstractGoodsDetailHelper", "startShakeOnShow");
        // The flag is cleared on every start, so shakeHandled reports only shakes caught since the
        // latest call.
        shakeHandled.set(false);
        shakeService.addShakeListener(shakeListenerKey, new ShakeListener() {
            @Override
            public void onShake() {
                // A shake ignored here leaves the listener registered, so a later shake can still
                // fire once the flags allow it.
                if (!canShake || lotteryInProgress.get()) {
                    return;
                }
                // The listener removes itself before the click, so one registration produces at
                // most one click. startShakeListening() must be called again to catch another
                // shake.
                stopShakeListening();
                shakeTriggered.set(true);
                LoggerFactory.getTraceLogger().info("AbstractGoodsDetailHelper", "startShakeOnShow onShake");
                shakeHandled.set(true);
                // The shake goes through the same click handler as a tap on the main button.
                shakeButton.clickArea.performClick();
            }
        });
    }

    protected final void stopShakeListening() {
        shakeService.removeShakeListener(shakeListenerKey);
    }

    /**
     * On failure, the draw panel is closed without the push dialog, and lotteryResult keeps its
     * old value.
     */
    protected final void onLotteryResult(final LotteryResultResponse result) {
        if (result == null || !result.success) {
            LoggerFactory.getTraceLogger().info("AbstractGoodsDetailHelper", "抽奖失败");
            // Only error code "0054" opens the dialog built from errorMsg. Every other failure
            // gets a toast with errorMsg, or an empty message when the result is null.
            if (result != null && TextUtils.equals("0054", result.errorCode)) {
                showLotteryError(result);
            } else {
                new ClickTracker();
                ClickTracker.showToast(activity, result == null ? "" : result.errorMsg);
            }

            closeDrawPanel(false);
            return;
        }

        lotteryResult = result;

        // An empty lotteryCode skips the overlay, but the broadcast and the asset refresh below
        // still run.
        if (!TextUtils.isEmpty(result.lotteryCode)) {
            try {
                lotteryInProgress.set(true);
                // Both -1 values are MATCH_PARENT, so the loading view covers the whole content
                // area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                final LotteryCodeLoadingView loadingView = new LotteryCodeLoadingView(activity,
                        result.lotteryCode);
                // When the loading animation ends, the text changes first and stays for 800ms.
                // After that the overlay is removed, the code is shown, lotteryInProgress is
                // cleared and the page scrolls.
                loadingView.setAnimatorAdapter(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loadingView.updateTexts("抽奖码已生成", "");
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final ViewGroup viewGroup = (ViewGroup) loadingView.getParent();
                                if (viewGroup != null) {
                                    viewGroup.removeView(loadingView);
                                }
                                showLotteryCode(result.lotteryCode);

                                lotteryInProgress.set(false);
                                scrollAfterLottery();
                            }
                        }, 800);
                    }
                });
                // Added over the activity's content rather than inside rootView, so it sits above
                // every page view.
                activity.addContentView(loadingView, params);
            } catch (Throwable e) {
            }
        }

        // The broadcast and refreshAssets() run right away, even while the code animation is still
        // playing. Every registered helper receives the broadcast, including this one.
        Intent intent = new Intent("ACTION_LOTTERY_DID");
        // The goods item id rides along with the broadcast so receivers can mark that item as
        // participated.
        intent.putExtra("ITEM_ID", activity.itemId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        activity.refreshAssets();
    }

    /**
     * Overridable; the default opens the error dialog with the built-in tracking.
     */
    protected void showLotteryError(LotteryResultResponse response) {
        showLotteryErrorDialog(response, null);
    }

    /**
     * errorMsg must be a JSON object; missing keys come back null. A null response, a null
     * errorMsg or text that cannot be parsed ends in the catch and shows an empty toast.
     */
    protected final void showLotteryErrorDialog(LotteryResultResponse response, final LSCommonDialog.ClickListener clickListener) {
        try {
            JSONObject errorObj = JSON.parseObject(response.errorMsg);
            String title = errorObj.getString("title");
            String content = errorObj.getString("content");
            String imgUrl = errorObj.getString("icon");
            final String actionText = errorObj.getString("confirmButtonText");
            final String clientConfirmUrl = errorObj.getString("clientConfirmUrl");
            String cancelText = errorObj.getString("cancelButtonText");
            CommonDialogHelper dialogHelper = new CommonDialogHelper(activity);
            dialogHelper.showDialog(imgUrl, null, title, content, actionText, cancelText,
                    new LSCommonDialog.ClickListener() {
                        @Override
                        public void doAction() {
                            // Confirm always processes clientConfirmUrl first and only then hands
                            // off to the custom listener or the default tracking.
                            baseHelper.processSchema(clientConfirmUrl);
                            if (clickListener != null) {
                                clickListener.doAction();
                            } else {
                                activity.clickSpm(TrackParams.ClickEventKeys.ErrorDialog.CONFIRM, null);
                            }
                        }

                        @Override
                        public void doSubAction() {
                            if (clickListener != null) {
                                clickListener.doSubAction();
                            } else {
                                activity.clickSpm(TrackParams.ClickEventKeys.ErrorDialog.CANCEL, null);
                            }
                        }

                        @Override
                        public void doCancel() {
                            if (clickListener != null) {
                                clickListener.doCancel();
                            } else {
                                activity.clickSpm(TrackParams.ClickEventKeys.ErrorDialog.CANCEL, null);
                            }
                        }
                    });

            // Exposure events are logged only when the default tracking is in use. The cancel
            // event id serves both the sub-action and cancel paths.
            if (clickListener == null) {
                activity.exposeSpm(TrackParams.ClickEventKeys.ErrorDialog.EXPOSE);
                activity.exposeSpm(TrackParams.ClickEventKeys.ErrorDialog.CANCEL);
                activity.exposeSpm(TrackParams.ClickEventKeys.ErrorDialog.CONFIRM);
            }

        } catch (Throwable throwable) {
            new ClickTracker();
            ClickTracker.showToast(activity, "");
        }
    }

    /**
     * Scrolls to an absolute offset of half the screen width; for example, 1080px wide scrolls to
     * y = 540. Errors are only logged.
     */
    protected final void scrollAfterLottery() {
        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int scrollY = dm.widthPixels / 2;
            scrollView.smoothScrollTo(0, scrollY);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(
                    "AbstractGoodsDetailHelper", "autoScrollAfterLottery", t);
        }
    }

    /**
     * onCodeReset() runs before the code is set, so subclasses can clear state first. The list is
     * null-checked because subclasses assign it.
     */
    protected  void showLotteryCode(String lotteryCode) {
        onCodeReset();
        if (lotteryCodeList != null) {
            lotteryCodeList.setLotteryCode(lotteryCode, 0.880F);
        }
    }

    /**
     * Empty hook that showLotteryCode() calls before it sets the new code.
     */
    protected void onCodeReset() {
    }

    protected final void startShakeAnimation(PhoneShakeAnimView shakeAnimView) {
        // The listener is stored on the view and replaced on each call. Only onAnimationEnd does
        // anything, and it hands control to the subclass.
        shakeAnimView.animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onShakeAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        // The work is posted so that phoneLayout has been measured and getTop() returns laid-out
        // positions.
        shakeAnimView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PhoneShakeAnimView view = shakeAnimView;
                    view.foregroundLayout.setVisibility(View.GONE);
                    view.topLayout.setVisibility(View.VISIBLE);
                    view.bottomLayout.setVisibility(View.VISIBLE);
                    // The halves move apart by half the phone's height and come back together.
                    // Example: 400px tall moves the top half up 200px and the bottom half down
                    // 200px, then both return, linearly over 1000ms.
                    int measuredHeight = view.phoneLayout.getMeasuredHeight();
                    // the two halves move apart by half of the middle height and come back
                    ValueAnimator upperAnimator = ValueAnimator.ofFloat(view.topLayout.getTop(),
                            view.topLayout.getTop() - measuredHeight / 2.0F, view.topLayout.getTop());
                    upperAnimator.addUpdateListener(new PhoneShakeAnimView$1(view));
                    ValueAnimator lowerAnimator = ValueAnimator.ofFloat(view.bottomLayout.getTop(),
                            measuredHeight / 2.0F + view.bottomLayout.getTop(), view.bottomLayout.getTop());
                    lowerAnimator.addUpdateListener(new PhoneShakeAnimView$2(view));
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(upperAnimator, lowerAnimator);
                    animSet.setInterpolator(new LinearInterpolator());
                    animSet.setDuration(1000);
                    if (view.animatorListener != null) {
                        animSet.addListener(view.animatorListener);
                    }
                    animSet.start();
                    // The long vibration starts together with the animation.
                    new VibrateHelper().vibrateLong();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().warn("AbstractGoodsDetailHelper", e);
                }
            }
        });
    }

    /**
     * Order matters: hide the panel, stop shaking, run the hook, then reset shakeTriggered.
     * showDialog is false on failure paths so the push-permission dialog appears only after a user
     * close.
     */
    protected void closeDrawPanel(boolean showDialog) {
        if (drawPanelLayout != null) {
            drawPanelLayout.setVisibility(View.GONE);
        }

        stopShakeListening();

        onPanelClosed();

        shakeTriggered.set(false);

        if (showDialog) {
            String lotteryId = getGoodsId();
            // The push helper is keyed by the goods id, and it decides on its own whether to show
            // anything.
            new TurnPushOnHelper(activity, lotteryId).showDialogIfNeeded();
        }
    }

    /**
     * onDestroy() unregisters only the receiver held in lotteryReceiver at that time.
     */
    protected final void registerLotteryReceiver() {
        lotteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared without regard to case. Each helper that registered,
                // including the sender, receives the broadcast.
                if ("ACTION_LOTTERY_DID".equalsIgnoreCase(intent.getAction())) {
                    String id =  intent.getStringExtra("ITEM_ID");
                    // An empty id or a missing adapter is ignored; otherwise the matching
                    // recommended item is marked as participated.
                    if (!TextUtils.isEmpty(id) && goodsAdapter != null) {
                        goodsAdapter.notifyItemParticipated(id);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOTTERY_DID");
        LocalBroadcastManager.getInstance(activity).registerReceiver(lotteryReceiver, filter);
    }

    /**
     * Cancelling the login does nothing, so the page stays as it was.
     */
    protected final AccountService.LoginCallback createLoginCallback() {
        return new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String authAccessToken) {
                refreshAfterLogin();
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * Uses the same order as initViews(): layout manager, nested scrolling off, then the adapter.
     */
    public static void setupRecyclerView(RecyclerView recyclerView,
                                         RecyclerView.Adapter<?> adapter,
                                         RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Animates translationY from 0 to the bar's measured height over 300ms, moving the bar down by
     * its full height. The bar must already be measured, or the range is 0 to 0.
     */
    public final void slideBottomBarIn() {
        ValueAnimator animator = ValueAnimator.ofInt(0, bottomBar.getMeasuredHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                bottomBar.setTranslationY(value);
            }
        });

        animator.setDuration(300);
        animator.start();
    }

    /**
     * Animates translationY from the measured height back to 0 over 300ms, returning the bar to
     * its laid-out position.
     */
    public final void slideBottomBarOut() {
        ValueAnimator animator = ValueAnimator.ofInt(bottomBar.getMeasuredHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                bottomBar.setTranslationY(value);
            }
        });

        animator.setDuration(300);
        animator.start();
    }

    /**
     * Reads the current vibrate setting on each call, so it reflects changes made since the last
     * refresh.
     */
    public final void refreshVibrateText() {
        vibrateToggleText.setText(VibrateHelper.isVibrateEnabled() ? R.string.shake_vibrate_opened_text : R.string.shake_vibrate_closed_text);
        vibrateToggleText.setVisibility(View.VISIBLE);
    }

    protected void showMyLotteryCodeHint() {
        myLotteryCodeText.setVisibility(View.VISIBLE);
        myLotteryCodeText.setText("我的抽奖码");
    }

    /**
     * Counts only drawPanelLayout; an open optional code panel does not make this true.
     */
    public final boolean isDrawPanelVisible() {
        if (drawPanelLayout != null && drawPanelLayout.getVisibility() == View.VISIBLE) {
            LoggerFactory.getTraceLogger().info("AbstractGoodsDetailHelper", "摇一摇界面可见");
            return true;
        }
        return false;
    }

    /**
     * Closes with the push dialog allowed. Any exception while closing is swallowed, so a tap
     * never crashes the screen.
     */
    protected View.OnClickListener closeDrawPanelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                LoggerFactory.getTraceLogger().info("AbstractGoodsDetailHelper",
                        "mOnCloseDrawPanelListener onClick");
                closeDrawPanel(true);
            } catch (Throwable throwable) {
            }
        }
    };

    /**
     * shakeTriggered is set when a shake gets through and is cleared by closeDrawPanel().
     * shakeHandled is cleared by startShakeListening() and set when a shake is turned into a
     * click.
     */
    protected AtomicBoolean shakeTriggered = new AtomicBoolean(false);
    protected AtomicBoolean shakeHandled = new AtomicBoolean(false);

    /**
     * Both ad loaders share the one lazily created ADSdkHelper, and adCallBack is handed to it
     * unchanged.
     */
    public final void loadInterstitialAd(String adCode, Runnable adCallBack) {
        if (adHelper == null) {
            adHelper = new ADSdkHelper(activity);
        }
        adHelper.loadAd(activity, adCode, adCallBack);
    }

    public final void loadRewardAd(String adCode, Runnable adCallBack) {
        if (adHelper == null) {
            adHelper = new ADSdkHelper(activity);
        }
        adHelper.loadRewardAd(activity, adCode, adCallBack);
    }
}
