/*
 * Shows the result page of one lottery activity: it reads the activity and member ids from the
 * launching intent, loads the open detail, and renders it into a lazily created header code view
 * plus a tabbed RecyclerView adapter. The detail comes either from the lotteryOpenDetail RPC,
 * answered through a LotteryPresenter callback, or, in new-user guide mode, from a demo response
 * built locally and shown at once. Both paths end in showOpenDetail, which clears the shared
 * isLoadingDetail and isRefreshing flags that gate pull-to-refresh. A scroll listener fades in a
 * small code strip and title shade, and a local broadcast for screenshots opens a share sheet once
 * success records exist. As the nested layout's ScrollListener, the activity exposes the outer
 * recycler and the inner recycler held by the last tab item.
 */
package com.snail.android.lucky.playbiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOpenDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LuckyComputeDetailVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDetail;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDogVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailSuccessRecordVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.api.utils.UserScreenShotHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.presenter.LotteryPresenter;
import com.snail.android.lucky.playbiz.presenter.LotteryPresenter$1;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.GuessNavigator;
import com.snail.android.lucky.playbiz.util.TrackParams.EventParams;
import com.snail.android.lucky.playbiz.util.TrackParams.NewUserParams;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;
import com.snail.android.lucky.playbiz.ui.result.NestedLotteryLayout;
import com.snail.android.lucky.playbiz.ui.result.LotteryResultHeaderView;
import com.snail.android.lucky.playbiz.ui.result.LotteryResultTabAdapter;
import com.snail.android.lucky.playbiz.ui.result.LotteryTabViewHolder;
import com.snail.android.lucky.playbiz.ui.view.CountDownFinishListener;
import com.snail.android.lucky.playbiz.ui.view.CountDownView;
import com.snail.android.lucky.playbiz.ui.view.LotteryCodeView;
import com.snail.android.lucky.playbiz.ui.view.LotteryDetailToggleListener;
import com.snail.android.lucky.playbiz.ui.view.LotteryOpenRuleListener;
import com.snail.android.lucky.playbiz.ui.view.LuckyCodeRuleListener;
import com.snail.android.lucky.playbiz.ui.view.SmallLotteryCodeView;
import com.snail.android.lucky.share.ShareUtil;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSQuotaCoinAnimView;
import com.snail.android.lucky.ui.LSTitleBar;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullLoadingView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LotteryResultsActivity extends BaseFragmentActivity implements ActionLogger, LotteryPageView, NestedLotteryLayout.ScrollListener {
    private RecyclerView recyclerView;
    private LotteryResultTabAdapter adapter;
    /**
     * Required unless showNewUserGuide is set; it is sent in the RPC request and attached to every
     * exposure and click log.
     */
    private String activityId;
    /**
     * Passed through to the request and reused as the adapter's tabKey after each successful load.
     */
    private String memberUserId;
    private LSEmptyPageView emptyView;
    private LSPullRefreshView refreshView;
    /**
     * Shadow above the bottom bar; it is shown and hidden together with bottomBar in setLoading,
     * and its bottom margin follows the navigation bar inset.
     */
    View bottomView;
    private RelativeLayout bottomBar;
    private NestedLotteryLayout nestedLayout;
    private LSLoadingView loadingView;
    private View initialLoadingView;
    private View headerContainer = null;
    private LotteryResultHeaderView resultHeader;
    /**
     * Set only after an ended, non-new-user detail with at least one success record; the
     * screenshot receiver shares only while it is true.
     */
    boolean hasSuccessRecords = false;
    /**
     * Reset to false on every load and set true only for END_OPEN; the scroll listener reads it to
     * decide whether the small code strip may become visible.
     */
    private boolean openDetailEnded = false;
    private SmallLotteryCodeView smallCodeView;
    /**
     * Marks a load in flight; set at the start of loadOpenDetail and cleared in showOpenDetail,
     * and pull-to-refresh is ignored while it is true.
     */
    private boolean isLoadingDetail = false;
    /**
     * True only for loads started by pull-to-refresh, so showOpenDetail knows to call
     * refreshFinished on the refresh view.
     */
    private boolean isRefreshing = false;
    /**
     * Set by hideCountdown; the reload it requests runs at the next onResume, not immediately.
     */
    private boolean needsRefresh = false;
    /**
     * Guide mode replaces the RPC with a local demo result and switches every tracking call to the
     * new-user page and spm values.
     */
    private boolean showNewUserGuide;
    private BroadcastReceiver screenShotReceiver;
    private LSQuotaCoinAnimView quotaCoinAnimView;
    private LSTitleBar titleBar;
    private View titleBarShade;
    /**
     * Height is set from the status bar inset plus 44dp in the window insets listener, so the
     * title bar sits below the status bar.
     */
    View topBarSpacer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // With no intent there is nothing to load, so the activity finishes without building
        // views; initView is skipped, which leaves screenShotReceiver null.
        if (getIntent() == null) {
            LoggerFactory.getTraceLogger().info("LotteryResultsActivity", "");
            finish();
        } else {
            activityId = getIntent().getStringExtra("activityId");
            memberUserId = getIntent().getStringExtra("memberUserId");
            showNewUserGuide = getIntent().getBooleanExtra("showNewUserGuide", false);
            // An empty activityId is tolerated only in guide mode, because that path never sends a
            // request.
            if (TextUtils.isEmpty(activityId) && !showNewUserGuide) {
                LoggerFactory.getTraceLogger().info("LotteryResultsActivity", "mActivityId 为空");
                finish();
                return;
            }
            getWindow().setBackgroundDrawableResource(R.color.ls_color_0_bg_default);
            initView();
        }
    }

    /**
     * Wires all views and listeners, starts the first load, registers the screenshot receiver and
     * sets up edge-to-edge insets; it runs once, from onCreate.
     */
    private void initView() {
        recyclerView = (RecyclerView)findViewById(R.id.default_recycler_view);
        // LinearLayoutManager's own default params wrap content in both directions; this override
        // makes items without params fill the recycler's width.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // The adapter also receives the guide flag, so its rows can follow the same guide-mode
        // layout as this page.
        adapter = new LotteryResultTabAdapter(showNewUserGuide);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        bottomView = findViewById(R.id.result_btm_shadow);
        bottomBar = (RelativeLayout)findViewById(R.id.result_bottom_bar);
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap opens the goods scene; the click is logged only in guide mode, with
                // the new-user spm.
                new ClickTracker().openScene("goods");
                if (showNewUserGuide) {
                    logClick(NewUserParams.Spm.GOODS, "");
                }
            }
        });
        emptyView = (LSEmptyPageView)findViewById(R.id.empty_view);
        nestedLayout = (NestedLotteryLayout)findViewById(R.id.nested_parent_layout);
        smallCodeView = (SmallLotteryCodeView)findViewById(R.id.lottery_small_code);
        loadingView = (LSLoadingView)findViewById(R.id.ls_loading);
        refreshView = (LSPullRefreshView)findViewById(R.id.default_pull_refresh);
        initialLoadingView = findViewById(R.id.default_initial_loading);
        loadingView.setVisibility(View.VISIBLE);
        nestedLayout.setListener(this);
        headerContainer = findViewById(R.id.default_title_bar_container);
        topBarSpacer = findViewById(R.id.default_top_bar_spacer);
        titleBar = (LSTitleBar)headerContainer.findViewById(R.id.title_bar);
        titleBarShade = headerContainer.findViewById(R.id.default_title_bar_shade);
        // The title bar's own background is hidden so only titleBarShade, faded by the scroll
        // listener, darkens the area behind it.
        titleBar.getTitleBarBg().setVisibility(View.GONE);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Drops the pull when a refresh or any other load is still running, so two
                // lotteryOpenDetail requests never overlap from this path.
                if (!isRefreshing && !isLoadingDetail) {
                    isRefreshing = true;
                    loadOpenDetail(activityId, memberUserId);
                }
            }

            @Override
            public LSPullLoadingView getOverView() {
                LSPullFloorHeaderView headerView = new LSPullFloorHeaderView(LotteryResultsActivity.this);
                headerView.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                return headerView;
            }

            @Override
            public boolean canRefresh() {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, that is,
                // when it is at its top.
                return recyclerView != null && !recyclerView.canScrollVertically(-1);
            }
        });
        // This full-page loader stays up until the first showOpenDetail hides it, whether the
        // result succeeded or not.
        initialLoadingView.setVisibility(View.VISIBLE);
        loadOpenDetail(activityId, memberUserId);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int left, int top) {
                super.onScrolled(recyclerView, left, top);
                // Until the header is created and measured its height is 0 and the listener does
                // nothing, so early scroll events leave the strip and shade alone.
                int height = resultHeader != null ? resultHeader.getMeasuredHeight() : 0;
                if (height != 0) {
                    int scrollDiff = recyclerView.computeVerticalScrollOffset();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)refreshView.getLayoutParams();
                    // The fade starts halfway through the header, less half the strip; with header
                    // 600 and strip 100 the threshold is (600 - 100) / 2 = 250, and at offset 400
                    // fr = (400 - 300 + 50) / 300 = 0.5, giving alpha 0.5 and a 50px top margin;
                    // alpha reaches 1 at offset 550 and is clamped beyond it.
                    if (scrollDiff > ((height - smallCodeView.getMeasuredHeight()) / 2)) {
                        float fr = (scrollDiff - (height / 2.0f) + (smallCodeView.getMeasuredHeight() / 2.0f)) / (height / 2.0f);
                        float alpha = fr > 1.0f ? 1.0f : fr;
                        // Before the draw has ended there is no lucky code to show, so the strip
                        // stays invisible even though its alpha keeps changing.
                        smallCodeView.setVisibility(openDetailEnded ? View.VISIBLE : View.INVISIBLE);
                        smallCodeView.setAlpha(alpha);
                        titleBarShade.setAlpha(alpha);
                        titleBarShade.setVisibility(View.VISIBLE);
                        if (params != null) {
                            // Pushes the refresh view down by up to the strip's full height so the
                            // strip does not cover the list top.
                            params.topMargin = (int)(alpha * smallCodeView.getMeasuredHeight());
                        }
                    } else {
                        titleBarShade.setVisibility(View.GONE);
                        smallCodeView.setVisibility(View.INVISIBLE);
                        if (params != null) {
                            params.topMargin = 0;
                        }
                    }
                    if (params != null) {
                        refreshView.setLayoutParams(params);
                    }
                }
            }
        });
        emptyView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty page shows the loading view and starts a fresh load; unlike
                // pull-to-refresh it does not check isLoadingDetail.
                loadingView.setVisibility(View.VISIBLE);
                loadOpenDetail(activityId, memberUserId);
            }
        });
        screenShotReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    try {
                        LoggerFactory.getTraceLogger().debug("LotteryResultsActivity", "结果页收到广播 action: " + intent.getAction() + ", hasSuccessRecords: " + hasSuccessRecords);
                        // Only the screenshot action triggers sharing, compared without case, and
                        // only after hasSuccessRecords was set by a finished draw.
                        if ("com.snail.android.action.UserScreenShot".equalsIgnoreCase(intent.getAction()) && hasSuccessRecords) {
                            Bundle bundle = new Bundle();
                            bundle.putString("SHARE_CONTENT_TITLE", "");
                            bundle.putString("SHARE_CONTENT_DESP", "猜猜我中了啥？");
                            bundle.putString("SHARE_CONTENT_IMG_URL", "https://static.example/share/lucky-share.png");
                            bundle.putString("SHARE_CONTENT_JUMP_URL", "http://landing.example/?target=demoapp%3a%2f%2fplatformapi%2fstartApp%3fappId%3d60000001%26tabId%3d2");
                            bundle.putString("SHARE_CONTENT_POSTER_URL", "");
                            bundle.putBoolean("SHARE_CONTENT_SHOW_POSTER", true);
                            ShareUtil.startShare(LotteryResultsActivity.this, bundle);
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.snail.android.action.UserScreenShot");
        // Registered with the local broadcast manager and removed in onDestroy; the null check
        // there covers the early-finish paths in onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(screenShotReceiver, intentFilter);
        View insetsView = this.refreshView;
        // The status bar color and window insets listener APIs need Lollipop or later; older
        // devices keep the default window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These flags let the content draw behind the status and navigation bars, which is why
            // the insets listener must pad the spacer and the bottom shadow.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            insetsView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info("LotteryResultsActivity", "onApplyWindowInsets... ");
                    // Push the title bar spacer below the status bar and the bottom shadow above the navigation bar
                    if (topBarSpacer != null) {
                        ((RelativeLayout.LayoutParams)topBarSpacer.getLayoutParams()).height =
                                DensityUtil.dip2px(LotteryResultsActivity.this, 44.0f) + insets.getSystemWindowInsetTop();
                    }
                    if (bottomView != null) {
                        ((RelativeLayout.LayoutParams)bottomView.getLayoutParams()).bottomMargin = insets.getSystemWindowInsetBottom();
                    }
                    // Consuming the insets here keeps the refresh view's children from applying
                    // the same system bar padding a second time.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
        // Tracking uses the new-user page in guide mode and the event page otherwise; onResume and
        // onPause choose the same way.
        if (showNewUserGuide) {
            SpmTracker.onPageCreate(this, NewUserParams.PAGE);
        } else {
            SpmTracker.onPageCreate(this, EventParams.PAGE);
        }
    }

    /**
     * Starts a load whose result always arrives through showOpenDetail; in guide mode that happens
     * synchronously, before this method returns, while the RPC path finishes later through the
     * presenter callback.
     */
    private void loadOpenDetail(String activityId, String memberUserId) {
        // Set before either branch; showOpenDetail clears it, so in guide mode it is already false
        // again when this method returns.
        isLoadingDetail = true;
        if (showNewUserGuide) {
            // Builds a local demo result for the new user guide instead of requesting it
            LotteryPresenter presenter = new LotteryPresenter(this);
            LotteryOpenDetailResponse response = new LotteryOpenDetailResponse();
            ItemVo luckyItem = new ItemVo();
            luckyItem.itemType = "CLIENT_ITEM_TYPE_NEW_USER";
            luckyItem.whiteImage = "";
            luckyItem.title = "";
            luckyItem.subTitle = "";
            luckyItem.salePrice = "1";
            UserShowInfoVo userShowInfo = new UserShowInfoVo();
            // When no user info is available the demo record falls back to an empty nickname and
            // avatar.
            SnailUserInfo userInfo = new SnailBaseHelper().getUserInfo();
            userShowInfo.nickName = userInfo != null && !TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : "";
            userShowInfo.avatar = userInfo != null ? userInfo.avatar : "";
            Date date = new Date();
            List<LotteryCodeVo> lotteryCodeVoList = new ArrayList<>();
            LotteryCodeVo codeVo = new LotteryCodeVo();
            codeVo.content = "1.00";
            codeVo.source = "";
            // Seven characters, so the code passes showOpenDetail's length check and is drawn in
            // the code list.
            codeVo.lotteryCode = "8888888";
            codeVo.icon = "";
            codeVo.status = "SUCCESS";
            lotteryCodeVoList.add(codeVo);

            // The lucky dog and the success record share the same item, user info, date and code
            // list objects.
            response.luckyDogsNew = new ArrayList<>();
            LotteryOpenDetailLuckyDogVo luckyDogVo = new LotteryOpenDetailLuckyDogVo();
            luckyDogVo.item = luckyItem;
            luckyDogVo.userShowInfoVo = userShowInfo;
            luckyDogVo.gmtPart = date;
            luckyDogVo.lotteryCodeVoList = lotteryCodeVoList;
            response.luckyDogsNew.add(luckyDogVo);

            response.successRecords = new ArrayList<>();
            LotteryOpenDetailSuccessRecordVo recordVo = new LotteryOpenDetailSuccessRecordVo();
            recordVo.item = luckyItem;
            recordVo.userShowInfoVo = userShowInfo;
            recordVo.gmtPart = date;
            recordVo.lotteryCodeVoList = lotteryCodeVoList;
            recordVo.status = "SUCCESS";
            response.successRecords.add(recordVo);

            response.success = true;
            response.openCodeRuleStr = "";
            response.openRuleUrl = "";

            response.luckyDetail = new LotteryOpenDetailLuckyDetail();
            response.luckyDetail.luckyCode = "8888888";
            // Exactly seven entries are added because showOpenDetail fills the seven city items
            // only when the list size is exactly 7.
            response.luckyDetail.luckyComputeDetails = new ArrayList<>();
            LuckyComputeDetailVo detailVo1 = new LuckyComputeDetailVo();
            detailVo1.city = "";
            detailVo1.idx = "";
            LuckyComputeDetailVo detailVo2 = new LuckyComputeDetailVo();
            detailVo2.city = "";
            detailVo2.idx = "";
            LuckyComputeDetailVo detailVo3 = new LuckyComputeDetailVo();
            detailVo3.city = "";
            detailVo3.idx = "";
            LuckyComputeDetailVo detailVo4 = new LuckyComputeDetailVo();
            detailVo4.city = "";
            detailVo4.idx = "";
            LuckyComputeDetailVo detailVo5 = new LuckyComputeDetailVo();
            detailVo5.city = "";
            detailVo5.idx = "";
            LuckyComputeDetailVo detailVo6 = new LuckyComputeDetailVo();
            detailVo6.city = "";
            detailVo6.idx = "";
            LuckyComputeDetailVo detailVo7 = new LuckyComputeDetailVo();
            detailVo7.city = "";
            detailVo7.idx = "";
            response.luckyDetail.luckyComputeDetails.add(detailVo1);
            response.luckyDetail.luckyComputeDetails.add(detailVo2);
            response.luckyDetail.luckyComputeDetails.add(detailVo3);
            response.luckyDetail.luckyComputeDetails.add(detailVo4);
            response.luckyDetail.luckyComputeDetails.add(detailVo5);
            response.luckyDetail.luckyComputeDetails.add(detailVo6);
            response.luckyDetail.luckyComputeDetails.add(detailVo7);
            // END_OPEN selects the opened layout, and with the new-user activity type below it
            // also skips the permission request and hides the bottom bar.
            response.openDetailStatus = "END_OPEN";
            response.luckTotalPerson = "1";
            response.activityName = new SimpleDateFormat("").format(date) + "";
            response.activityType = "CLIENT_ACTIVITY_TYPE_NEW_USER";
            // The demo response goes through the same rendering path as a real one, via the
            // presenter's view.
            presenter.view.showOpenDetail(response);
            logExpose(NewUserParams.Spm.LOAD, "");
            logExpose(NewUserParams.Spm.LUCKY_DOG, "");
            logExpose(NewUserParams.Spm.RECORD, "");
        } else {
            // The presenter is created per load and wrapped in the callback object passed to the
            // RPC service, which delivers the response back to this page.
            LotteryPresenter presenter = new LotteryPresenter(this);
            LotteryOpenDetailRequest request = new LotteryOpenDetailRequest();
            request.activityId = activityId;
            request.memberUserId = memberUserId;
            new PlaybizRpcService().sendRequest("lotteryOpenDetail", request, new LotteryPresenter$1(presenter));
            logExpose(EventParams.Spm.LOAD, "");
            logExpose(EventParams.Spm.LIST, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the page the header's code view redoes its notice, which matters for
        // the DELAYED_OPEN notice set up in showOpenDetail.
        if (resultHeader != null) {
            LotteryResultHeaderView header = resultHeader;
            if (header.codeView != null) {
                header.codeView.refreshNotice();
            }
        }
        // A reload deferred by hideCountdown runs here once and the flag is cleared first, so
        // later resumes do not reload again.
        if (needsRefresh) {
            needsRefresh = false;
            showContent();
        }
        if (titleBar != null) {
            // The title bar is asked to refresh its quota each time the page comes back to the
            // foreground.
            titleBar.refreshQuota();
        }
        // The screenshot observer is active only between onResume and onPause, matching the
        // unregister in onPause.
        UserScreenShotHelper.get().registerScreenShotObserver();
        if (showNewUserGuide) {
            SpmTracker.onPageResume(this, NewUserParams.PAGE);
        } else {
            SpmTracker.onPageResume(this, EventParams.PAGE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserScreenShotHelper.get().unregisterContentObserver();
        if (showNewUserGuide) {
            SpmTracker.onPagePause(this, NewUserParams.PAGE, "snailapp", new HashMap<String, String>());
        } else {
            SpmTracker.onPagePause(this, EventParams.PAGE, "snailapp", new HashMap<String, String>());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is cleared after the superclass has filled it, so a recreated activity
        // restores no saved view or fragment state; any error from logging or clearing is ignored.
        super.onSaveInstanceState(outState);
        try {
            LoggerFactory.getTraceLogger().info("LotteryResultsActivity", "onSaveInstanceState: " + outState);
            if (outState != null) {
                outState.clear();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished before initView, so the receiver is unregistered only if it
        // was registered.
        if (screenShotReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(screenShotReceiver);
        }
        SpmTracker.onPageDestroy(this);
    }

    @Override
    public void showOpenDetail(final LotteryOpenDetailResponse response) {
        // Posting through runOnUiThread lets callers use any thread; when the caller is already on
        // the UI thread, as in guide mode, the runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both in-flight flags are cleared before any rendering, so even a failed response
                // re-enables pull-to-refresh.
                isLoadingDetail = false;
                if (isRefreshing) {
                    isRefreshing = false;
                    refreshView.refreshFinished();
                }
                // Cleared on every load and set again only for END_OPEN, so a reload into another
                // state hides the small code strip on the next scroll.
                openDetailEnded = false;
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                initialLoadingView.setVisibility(View.GONE);
                // A null or unsuccessful response shows the empty page with its retry button and
                // hides the whole nested layout.
                if (response == null || !response.success) {
                    emptyView.setVisibility(View.VISIBLE);
                    nestedLayout.setVisibility(View.GONE);
                    LoggerFactory.getTraceLogger().info("LotteryResultsActivity", "");
                } else {
                    // The header view is created once, installed as the adapter's footer, and its
                    // code and notice exposures are logged only at that first creation.
                    if (resultHeader == null) {
                        resultHeader = new LotteryResultHeaderView(LotteryResultsActivity.this);
                        adapter.footer = resultHeader;
                        logExpose(EventParams.Spm.CODE, "");
                        logExpose(EventParams.Spm.NOTICE, "");
                    }
                    LotteryResultHeaderView header = resultHeader;
                    LotteryResultsActivity activity = LotteryResultsActivity.this;
                    LotteryCodeView codeView = header.codeView;
                    if (response != null) {
                        codeView.setLotteryResultView(activity);
                        String activityName = response.activityName;
                        // A code that is missing or not exactly seven characters is replaced by an
                        // empty string before being drawn.
                        String luckyCode = "";
                        if (response.luckyDetail != null && response.luckyDetail.luckyCode != null
                                && response.luckyDetail.luckyCode.length() == 7) {
                            luckyCode = response.luckyDetail.luckyCode;
                        }
                        // These child views and the drawables below are looked up by the numeric
                        // resource ids written here.
                        TextView delayedView = (TextView)codeView.findViewById(1376256263);
                        View openedView = codeView.findViewById(1376256246);
                        View waitingView = codeView.findViewById(1376256264);
                        codeView.toggleImage.setImageDrawable(codeView.getResources().getDrawable(1375862882));
                        codeView.hintView.setText(response.openCodeRuleStr);
                        // Each status branch shows one of the waiting, opened or delayed panels
                        // and hides the other two; any other status leaves the panels as the
                        // previous load left them.
                        if (TextUtils.equals(response.openDetailStatus, "WAIT_OPEN")) {
                            waitingView.setVisibility(View.VISIBLE);
                            openedView.setVisibility(View.GONE);
                            delayedView.setVisibility(View.GONE);
                            codeView.guideView.setVisibility(View.GONE);
                            codeView.toggleImage.setVisibility(View.GONE);
                            ((CountDownView)waitingView.findViewById(1376256203))
                                    .startCountDown(response.openTime, response.systemTime, new CountDownFinishListener(codeView, activity));
                        } else if (TextUtils.equals(response.openDetailStatus, "END_OPEN")) {
                            // Opened state: the detail button, guide and mask are hidden, the
                            // toggle image is shown, and the activity name is formatted into the
                            // title string with a rule listener on its icon.
                            waitingView.setVisibility(View.GONE);
                            openedView.setVisibility(View.VISIBLE);
                            delayedView.setVisibility(View.GONE);
                            codeView.detailButton.setVisibility(View.GONE);
                            codeView.guideView.setVisibility(View.GONE);
                            codeView.guideMask.setVisibility(View.GONE);
                            codeView.toggleImage.setVisibility(View.VISIBLE);
                            TextView nameView = (TextView)openedView.findViewById(1376256247);
                            ImageView nameIcon = (ImageView)openedView.findViewById(1376256248);
                            nameView.setText(codeView.context.getString(1376124949, activityName));
                            nameIcon.setOnClickListener(new LotteryOpenRuleListener(codeView, response));
                        } else if (TextUtils.equals(response.openDetailStatus, "DELAYED_OPEN")) {
                            // Delayed state: the fail text and the delayed view are handed to the
                            // code view so refreshNotice, here and in onResume, can render the
                            // notice.
                            waitingView.setVisibility(View.GONE);
                            openedView.setVisibility(View.GONE);
                            delayedView.setVisibility(View.VISIBLE);
                            codeView.guideView.setVisibility(View.GONE);
                            codeView.toggleImage.setVisibility(View.GONE);
                            codeView.noticeText = response.openFailText;
                            codeView.noticeView = delayedView;
                            codeView.refreshNotice();
                        }
                        // The detail button and the code list are set up on every successful load,
                        // whatever the status.
                        codeView.detailButton.setOnClickListener(new LuckyCodeRuleListener(codeView, response));
                        codeView.codeList.setLotteryCode(luckyCode, codeView.getResources().getColor(1375993860),
                                DensityUtil.dip2px(codeView.getContext(), 40.0f), DensityUtil.dip2px(codeView.getContext(), 20.0f),
                                DensityUtil.dip2px(codeView.getContext(), 1.5f));
                        // City items are filled only when exactly seven compute details arrive; a
                        // null entry skips its item, leaving whatever it showed before.
                        if (response.luckyDetail != null && response.luckyDetail.luckyComputeDetails != null
                                && response.luckyDetail.luckyComputeDetails.size() == 7) {
                            if (response.luckyDetail.luckyComputeDetails.get(0) != null) {
                                codeView.cityItem1.setInfo(response.luckyDetail.luckyComputeDetails.get(0).city,
                                        response.luckyDetail.luckyComputeDetails.get(0).idx);
                            }
                            if (response.luckyDetail.luckyComputeDetails.get(1) != null) {
                                codeView.cityItem2.setInfo(response.luckyDetail.luckyComputeDetails.get(1).city,
                                        response.luckyDetail.luckyComputeDetails.get(1).idx);
                            }
                            if (response.luckyDetail.luckyComputeDetails.get(2) != null) {
                                codeView.cityItem3.setInfo(response.luckyDetail.luckyComputeDetails.get(2).city,
                                        response.luckyDetail.luckyComputeDetails.get(2).idx);
                            }
                            if (response.luckyDetail.luckyComputeDetails.get(3) != null) {
                                codeView.cityItem4.setInfo(response.luckyDetail.luckyComputeDetails.get(3).city,
                                        response.luckyDetail.luckyComputeDetails.get(3).idx);
                            }
                            if (response.luckyDetail.luckyComputeDetails.get(4) != null) {
                                codeView.cityItem5.setInfo(response.luckyDetail.luckyComputeDetails.get(4).city,
                                        response.luckyDetail.luckyComputeDetails.get(4).idx);
                            }
                            if (response.luckyDetail.luckyComputeDetails.get(5) != null) {
                                codeView.cityItem6.setInfo(response.luckyDetail.luckyComputeDetails.get(5).city,
                                        response.luckyDetail.luckyComputeDetails.get(5).idx);
                            }
                            if (response.luckyDetail.luckyComputeDetails.get(6) != null) {
                                codeView.cityItem7.setInfo(response.luckyDetail.luckyComputeDetails.get(6).city,
                                        response.luckyDetail.luckyComputeDetails.get(6).idx);
                            }
                        }
                        codeView.toggleImage.setOnClickListener(new LotteryDetailToggleListener(codeView));
                        // Runs after the status branch so guide mode can re-show the guide and
                        // mask that the END_OPEN branch just hid, and swap the toggle image.
                        if (showNewUserGuide) {
                            codeView.guideView.setVisibility(View.VISIBLE);
                            codeView.guideMask.setVisibility(View.VISIBLE);
                            codeView.toggleImage.setImageDrawable(codeView.getResources().getDrawable(1375862883));
                        }
                    }
                    header.codeView.setLotteryResultView(activity);
                    header.noticeView.setNotice(response.noticeContent, response.noticeUrl);
                    // The adapter keeps the whole response plus the member id as its tab key, and
                    // redraws every row from them.
                    adapter.response = response;
                    adapter.tabKey = memberUserId;
                    adapter.notifyDataSetChanged();
                    nestedLayout.setVisibility(View.VISIBLE);
                    // The small strip gets the raw lucky code, without the seven-character check
                    // used for the header code list.
                    smallCodeView.setData(response.luckyDetail != null ? response.luckyDetail.luckyCode : null);
                    if (TextUtils.equals(response.openDetailStatus, "END_OPEN")) {
                        openDetailEnded = true;
                        // Success records from a real activity enable screenshot sharing and
                        // request the storage write permission with request code 10.
                        if (response.successRecords != null && !response.successRecords.isEmpty() && !TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", response.activityType)) {
                            hasSuccessRecords = true;
                            // 申请存储权限
                            ActivityCompat.requestPermissions(LotteryResultsActivity.this,
                                new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
                                10);
                        }
                    }
                    // The bottom bar is shown for real activities and hidden for the new-user
                    // demo.
                    setLoading(!TextUtils.equals(response.activityType, "CLIENT_ACTIVITY_TYPE_NEW_USER"));
                }
            }
        });
    }

    @Override
    public void showError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the loading view is hidden; content and empty page keep their current
                // visibility.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void runOnUi(final Runnable action) {
        // The coin animation view is looked up once and cached for later calls.
        if (quotaCoinAnimView == null) {
            quotaCoinAnimView = (LSQuotaCoinAnimView)findViewById(R.id.default_quota_coin_anim_view);
        }
        try {
            quotaCoinAnimView.setType("CASH");
            quotaCoinAnimView.setVisibility(View.VISIBLE);
            // On a 1080x1920 screen the animation is placed at x 540, y 1280, with 360 passed as
            // the third argument; the action runs only when the animation ends, so if show throws,
            // the action never runs.
            quotaCoinAnimView.show(getResources().getDisplayMetrics().widthPixels / 2,
                    getResources().getDisplayMetrics().heightPixels * 2 / 3,
                    getResources().getDisplayMetrics().widthPixels / 3, 0, "", 0, 0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (action != null) {
                                action.run();
                            }
                        }
            });
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn("LotteryResultsActivity", e);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Despite its name this toggles the bottom bar and its shadow; true shows both and logs
        // the goods exposure in guide mode, false hides both.
        if (loading) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            if (showNewUserGuide) {
                logExpose(NewUserParams.Spm.GOODS, "");
            }
        } else {
            bottomBar.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void logExpose(String spm, String logExtData) {
        // Exposures and clicks always carry activityId, which may be empty in guide mode.
        GuessNavigator.expose(this, spm, logExtData, activityId);
    }

    @Override
    public void logClick(String spm, String logExtData) {
        GuessNavigator.click(this, spm, logExtData, activityId);
    }

    @Override
    public void hideCountdown() {
        // Only the flag is set; the reload itself waits for onResume.
        needsRefresh = true;
    }

    @Override
    public void showContent() {
        // Reloads with the loading view shown; like the retry button it does not check
        // isLoadingDetail.
        loadingView.setVisibility(View.VISIBLE);
        loadOpenDetail(activityId, memberUserId);
    }

    @Override
    public boolean isPinnedMode() {
        // Without a recycler, adapter or linear layout manager the page reports that it is not
        // pinned.
        if (recyclerView == null || adapter == null) {
            return false;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return false;
        }
        // Pinned means the last adapter item, the tab section, is fully visible; with 3 items that
        // is position 2.
        return ((LinearLayoutManager)lm).findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1;
    }

    @Override
    public RecyclerView parentRecycler() {
        // The outer list that the nested layout coordinates with the inner tab list.
        return recyclerView;
    }

    @Override
    public RecyclerView childRecycler() {
        if (recyclerView == null) {
            return null;
        }
        // The inner list lives in the ViewHolder of the last adapter position; when that holder is
        // not bound or is not a tab holder, null is returned.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        if (holder instanceof LotteryTabViewHolder) {
            return ((LotteryTabViewHolder)holder).getCurrentRecyclerView();
        }
        return null;
    }
}
