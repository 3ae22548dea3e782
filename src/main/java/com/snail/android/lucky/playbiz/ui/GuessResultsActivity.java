/*
 * Shows the result page of one guess draw, identified by the required "activityId" intent extra,
 * and lets the user pull down to reload it. onCreate validates the intent, wires the views and
 * calls loadDetail, which sends a "guessOpenDetail" RPC with a GuessPresenter callback built on
 * this activity. onGuessOpenDetail, the GuessOpenCallback method, receives the result and fills
 * the header, list adapter and result line on the UI thread, or shows the empty page on failure.
 * The flags isLoading and isRefreshing are shared between the pull listener, loadDetail and that
 * callback so that requests don't overlap. The class also serves NestedLotteryLayout as its scroll
 * listener by reporting the outer list and the inner list of its last row.
 */
package com.snail.android.lucky.playbiz.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.GuessOpenDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.snail.android.lucky.base.api.utils.UserScreenShotHelper;
import com.snail.android.lucky.biz.play.R;
import com.snail.android.lucky.playbiz.presenter.GuessPresenter;
import com.snail.android.lucky.playbiz.presenter.GuessPresenter$1;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.callback.GuessOpenCallback;
import com.snail.android.lucky.playbiz.ui.guess.GuessHeaderView;
import com.snail.android.lucky.playbiz.ui.guess.GuessOpenAdapter;
import com.snail.android.lucky.playbiz.ui.result.LotteryTabViewHolder;
import com.snail.android.lucky.playbiz.ui.result.NestedLotteryLayout;
import com.snail.android.lucky.playbiz.ui.view.GuessCodeHeader;
import com.snail.android.lucky.playbiz.ui.view.GuessDetailToggleListener;
import com.snail.android.lucky.playbiz.ui.view.GuessOpenRuleListener;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.GuessNavigator;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSTitleBar;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullLoadingView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 摇奖开奖详情页
 */
public class GuessResultsActivity extends BaseFragmentActivity implements ActionLogger, GuessOpenCallback, NestedLotteryLayout.ScrollListener {

    /**
     * Required key of the page: onCreate finishes without it, and every logExpose and logClick
     * call also passes it on to GuessNavigator.
     */
    private String activityId;
    /**
     * Optional; sent into the request exactly as read from the intent, null included.
     */
    private String memberUserId;
    /**
     * Latest response, null until the first callback; the action-area click listener and the
     * exposure logging in onGuessOpenDetail read its userPartStatus.
     */
    private GuessOpenDetailResponse detailResponse;

    //列表
    private RecyclerView recyclerView;
    /**
     * Holds the header view and the response; its last position marks the row that hosts the inner
     * list used by isPinnedMode and childRecycler.
     */
    private GuessOpenAdapter adapter;
    /**
     * Created on the first successful response and reused on later reloads, so the adapter header
     * is set only once.
     */
    private GuessHeaderView headerView;

    /**
     * Its bottom margin is set to the bottom system inset, keeping content above the navigation
     * bar.
     */
    private RelativeLayout contentLayout;
    private RelativeLayout actionLayout;
    private LSEmptyPageView emptyView;
    private LSLoadingView loadingView;
    private LSPullRefreshView pullRefreshView;
    /**
     * Set only by a pull refresh; tells the callback to call refreshFinished on the pull view.
     */
    private boolean isRefreshing = false;
    /**
     * True from loadDetail until the callback runnable runs; while it or isRefreshing is true, a
     * pull gesture starts no new request.
     */
    private boolean isLoading = false;
    /**
     * When set, the next onResume clears it and reloads the page with the loading view shown.
     */
    private boolean needsReload = false;
    private NestedLotteryLayout nestedLayout;

    //蒙层
    private View maskView;

    //押中信息
    AUTextView resultText;
    AUTextView statusText;

    /**
     * The title bar is drawn over the content; headerSpacer reserves room for it below the status
     * bar.
     */
    private LSTitleBar titleBar;
    private View titleBarContainer = null;
    View headerSpacer = null;
    private View titleBarContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the intent checks return and before any findViewById
        // lookup.
        setContentView(R.layout.ls_guess_results_activity);

        // With no intent or an empty activityId the page finishes before any view is wired, so no
        // request is ever sent.
        if (getIntent() == null) {
            LoggerFactory.getTraceLogger().info("GuessResultsActivity","");
            this.finish();
            return;
        } else {
            activityId = getIntent().getStringExtra("activityId");
            memberUserId = getIntent().getStringExtra("memberUserId");
            if (TextUtils.isEmpty(activityId)) {
                LoggerFactory.getTraceLogger().info("GuessResultsActivity","mActivityId 为空");
                this.finish();
                return;
            }
        }

        this.getWindow().setBackgroundDrawableResource(R.drawable.ls_window_bg);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Overrides the default child params so rows without their own params fill the width and
        // wrap their height.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public final LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        });
        adapter = new GuessOpenAdapter();
        recyclerView.setAdapter(adapter);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        actionLayout = (RelativeLayout) findViewById(R.id.action_layout);
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Records the "guess" scene first, then logs a click only for the three known
                // participation statuses; before a response arrives only the scene is recorded.
                new ClickTracker().openScene("guess");
                if (detailResponse != null) {
                    if (TextUtils.equals(detailResponse.userPartStatus,"SUCCESS")) {
                        logClick("", activityId);
                    } else if (TextUtils.equals(detailResponse.userPartStatus,"FAIL")) {
                        logClick("", activityId);
                    } else if (TextUtils.equals(detailResponse.userPartStatus,"NOT_PART")) {
                        logClick("", activityId);
                    }
                }
            }
        });
        resultText = (AUTextView)findViewById(R.id.result_text);
        statusText = (AUTextView)findViewById(R.id.status_text);

        nestedLayout = (NestedLotteryLayout)findViewById(R.id.nested_layout);

        emptyView = (LSEmptyPageView) findViewById(R.id.empty_view);
        loadingView = (LSLoadingView) findViewById(R.id.loading_view);
        // Shown with the mask until the first callback hides both.
        loadingView.setVisibility(View.VISIBLE);
        pullRefreshView = (LSPullRefreshView) findViewById(R.id.home_pull_refresh);
        maskView = findViewById(R.id.mask);

        // Lets NestedLotteryLayout query isPinnedMode, parentRecycler and childRecycler while it
        // splits scrolling between the two lists.
        nestedLayout.setListener(this);

        titleBarContainer = findViewById(R.id.title_bar_container);
        headerSpacer = findViewById(R.id.header_spacer);
        titleBar = (LSTitleBar) titleBarContainer.findViewById(R.id.title_bar);
        titleBarContent = titleBarContainer.findViewById(R.id.title_bar_content);
        // Hides the bar background so the header behind the transparent status bar shows through.
        titleBar.getTitleBarBg().setVisibility(View.GONE);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        pullRefreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores the gesture while any load is in flight, so at most one request runs
                // from here at a time.
                if (isRefreshing || isLoading) {
                    return;
                }
                isRefreshing = true;
                loadDetail(activityId, memberUserId);
            }

            @Override
            public LSPullLoadingView getOverView() {
                LSPullFloorHeaderView pullFloorHeaderView = new LSPullFloorHeaderView(GuessResultsActivity.this);
                pullFloorHeaderView.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                return pullFloorHeaderView;
            }

            @Override
            public boolean canRefresh() {
                if (GuessResultsActivity.this.recyclerView != null) {
                    // canScrollVertically(-1) is false only when the list is at its top, so
                    // pulling starts a refresh only there; with no list it never starts.
                    return !GuessResultsActivity.this.recyclerView.canScrollVertically(-1);
                }
                return false;
            }
        });
        // Mask covers the page until the first response arrives, then the callback hides it
        // whatever the result.
        maskView.setVisibility(View.VISIBLE);
        loadDetail(activityId, memberUserId);

        // Retry from the empty page shows the loading view and reloads; the callback hides the
        // empty view again.
        emptyView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                loadDetail(activityId, memberUserId);
            }
        });

        //处理状态栏
        View view = pullRefreshView;
        // From API 21 the window draws behind the status and navigation bars with a transparent
        // status bar, and the insets listener below pushes content clear of both bars.
        if (Build.VERSION.SDK_INT >= 21) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            // 由窗口绘制系统栏背景。
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏背景色透明，注意：必须在addFlags 之后设置 StatusBarColor 才能生效。
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getWindow().setStatusBarColor(0x00000000);
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info("GuessResultsActivity", "onApplyWindowInsets... ");
                    // 获取系统状态高度
                    int statusBarHeight = insets.getSystemWindowInsetTop();
                    // 设置 title 高度
                    if (headerSpacer != null) {
                        RelativeLayout.LayoutParams headerSpacerParams = (RelativeLayout.LayoutParams) headerSpacer.getLayoutParams();
                        // Title height plus status bar: at density 3, 44dp is 132px, so a 72px
                        // status bar gives a 204px spacer.
                        headerSpacerParams.height = DensityUtil.dip2px(GuessResultsActivity.this, 44) + statusBarHeight;
                    }
                    if (contentLayout != null) {
                        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin = insets.getSystemWindowInsetBottom();
                    }
                    // 消费系统窗口边距
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
        // Page creation is reported before the first exposure log for this activityId.
        SpmTracker.onPageCreate(this, "");

        logExpose("", activityId);
    }

    /**
     * Marks loading before sending so a pull gesture during the call is ignored; a new presenter
     * wraps this activity as the callback on each call.
     */
    private void loadDetail(String activityId, String memberUserId) {
        isLoading = true;
        GuessPresenter presenter = new GuessPresenter(this);
        GuessOpenDetailRequest request = new GuessOpenDetailRequest();
        request.activityId = activityId;
        request.memberUserId = memberUserId;
        new PlaybizRpcService().sendRequest("guessOpenDetail", request,
                new GuessPresenter$1(presenter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the page the code header shows its text again if a response has already
        // built the header.
        if (headerView != null) {
            if (headerView.codeHeader != null) {
                headerView.codeHeader.showText();
            }
        }
        if (needsReload) {
            needsReload = false;
            loadingView.setVisibility(View.VISIBLE);
            loadDetail(activityId, memberUserId);
        }
        if (titleBar != null) {
            titleBar.refreshQuota();
        }

        //截屏
        UserScreenShotHelper.get().registerScreenShotObserver();
        // mpaas 统计埋点
        SpmTracker.onPageResume(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserScreenShotHelper.get().unregisterContentObserver();

        SpmTracker.onPagePause(this, "", "snailapp", new HashMap());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            LoggerFactory.getTraceLogger().info("GuessResultsActivity", "onSaveInstanceState: " + outState);
            if (outState != null) {
                // Clears everything super just saved, so a recreated activity gets an empty bundle
                // and starts over from the intent; any error here is swallowed.
                outState.clear();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpmTracker.onPageDestroy(this);
    }

    //**********************************************
    // 页面事件
    //**********************************************
    @Override
    public final void onGuessOpenDetail(final GuessOpenDetailResponse detail) {
        // Assigned on the calling thread before the UI work is posted, so the exposure logging at
        // the end of this method already sees it.
        detailResponse = detail;
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Flags and overlays are reset before the success check, so a failed response also
                // ends the refresh and allows the next pull.
                isLoading = false;
                if (isRefreshing) {
                    isRefreshing = false;
                    pullRefreshView.refreshFinished();
                }
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                // A null response or one with success false takes the empty-page branch below.
                if (detail != null && detail.success) {//Success
                    if (GuessResultsActivity.this.headerView == null) {
                        GuessResultsActivity.this.headerView = new GuessHeaderView(GuessResultsActivity.this);
                        GuessResultsActivity.this.adapter.header = GuessResultsActivity.this.headerView;
                    }
                    GuessHeaderView headerView = GuessResultsActivity.this.headerView;
                    GuessResultsActivity activty = GuessResultsActivity.this;
                    GuessOpenDetailResponse response = detail;
                    GuessCodeHeader codeHeader = headerView.codeHeader;
                    if (response != null) {
                        codeHeader.tracker = activty;
                        //文案
                        View headerView1 = codeHeader.findViewById(com.snail.android.lucky.biz.play.R.id.v_result_header);
                        TextView titleText = (TextView) headerView1.findViewById(com.snail.android.lucky.biz.play.R.id.tv_result_header_title);
                        ImageView infoBtn = (ImageView) headerView1.findViewById(com.snail.android.lucky.biz.play.R.id.iv_info);
                        titleText.setText(response.activityName);
                        infoBtn.setOnClickListener(new GuessOpenRuleListener(codeHeader, response));
                        //幸运码展示
                        String luckyCode = "";
                        // Only a code of exactly seven characters is shown; any other length
                        // leaves it blank, for example "123456" gives "".
                        if (response.guessDetail != null && response.guessDetail.luckyCode != null && response.guessDetail.luckyCode.length() == 7) {
                            luckyCode = response.guessDetail.luckyCode;
                        }
                        // Message priority: a delayed draw with fail text shows that text,
                        // otherwise the guess content, otherwise the message line is hidden.
                        if (TextUtils.equals(response.openDetailStatus, "DELAYED_OPEN") && !TextUtils.isEmpty(response.openFailText)) {
                            codeHeader.messageView.setVisibility(View.VISIBLE);
                            codeHeader.messageView.setText(response.openFailText);
                        } else if (response.guessDetail != null && !TextUtils.isEmpty(response.guessDetail.guessContent)) {
                            codeHeader.messageView.setVisibility(View.VISIBLE);
                            codeHeader.messageView.setText(response.guessDetail.guessContent);
                        } else {
                            codeHeader.messageView.setVisibility(View.GONE);
                        }

                        //更多
                        codeHeader.toggleImage.setImageDrawable(codeHeader.getResources().getDrawable(R.drawable.ls_open_rule_expanded));
                        codeHeader.hintView.setText(response.openCodeRuleStr);

                        // Only DELAYED_OPEN replaces the header text with openFailText and shows
                        // it; WAIT_OPEN, END_OPEN and other statuses leave the header text
                        // unchanged.
                        if (TextUtils.equals(response.openDetailStatus, "WAIT_OPEN")) {
                            //未开奖
                        } else if (TextUtils.equals(response.openDetailStatus, "END_OPEN")) {
                            //已开奖未中奖
                        } else if (TextUtils.equals(response.openDetailStatus, "DELAYED_OPEN")) {
                            //摇奖失败
                            codeHeader.headerText = response.openFailText;
                            codeHeader.showText();
                        }

                        // Sizes are given in dp and converted to pixels for the screen density
                        // before passing them on.
                        codeHeader.codeList.setLotteryCode(
                                luckyCode,
                                codeHeader.getResources().getColor(com.snail.android.lucky.biz.play.R.color.lakala_text_black_5),
                                DensityUtil.dip2px(codeHeader.getContext(), 40),
                                DensityUtil.dip2px(codeHeader.getContext(), 20),
                                DensityUtil.dip2px(codeHeader.getContext(), 1.5f)
                        );

                        // The seven city items are filled only when the list has exactly seven
                        // entries; a null entry leaves its item as it was.
                        if (response.guessDetail != null && response.guessDetail.luckyComputeDetails != null
                                && response.guessDetail.luckyComputeDetails.size() == 7) {
                            if (response.guessDetail.luckyComputeDetails.get(0) != null) {
                                codeHeader.cityItem1.setInfo(response.guessDetail.luckyComputeDetails.get(0).city, response.guessDetail.luckyComputeDetails.get(0).idx);
                            }
                            if (response.guessDetail.luckyComputeDetails.get(1) != null) {
                                codeHeader.cityItem2.setInfo(response.guessDetail.luckyComputeDetails.get(1).city, response.guessDetail.luckyComputeDetails.get(1).idx);
                            }
                            if (response.guessDetail.luckyComputeDetails.get(2) != null) {
                                codeHeader.cityItem3.setInfo(response.guessDetail.luckyComputeDetails.get(2).city, response.guessDetail.luckyComputeDetails.get(2).idx);
                            }
                            if (response.guessDetail.luckyComputeDetails.get(3) != null) {
                                codeHeader.cityItem4.setInfo(response.guessDetail.luckyComputeDetails.get(3).city, response.guessDetail.luckyComputeDetails.get(3).idx);
                            }
                            if (response.guessDetail.luckyComputeDetails.get(4) != null) {
                                codeHeader.cityItem5.setInfo(response.guessDetail.luckyComputeDetails.get(4).city, response.guessDetail.luckyComputeDetails.get(4).idx);
                            }
                            if (response.guessDetail.luckyComputeDetails.get(5) != null) {
                                codeHeader.cityItem6.setInfo(response.guessDetail.luckyComputeDetails.get(5).city, response.guessDetail.luckyComputeDetails.get(5).idx);
                            }
                            if (response.guessDetail.luckyComputeDetails.get(6) != null) {
                                codeHeader.cityItem7.setInfo(response.guessDetail.luckyComputeDetails.get(6).city, response.guessDetail.luckyComputeDetails.get(6).idx);
                            }
                        }

                        //More
                        codeHeader.toggleImage.setOnClickListener(new GuessDetailToggleListener(codeHeader));

                        // The tracker was set to this activity above, so this goes through
                        // logExpose to GuessNavigator with a null bizId.
                        codeHeader.tracker.logExpose("", null);
                    }
                    headerView.codeHeader.setLotteryResultView(activty);
                    //公告
                    headerView.noticeView.setNotice(response.noticeContent, response.noticeUrl);

                    // The adapter gets the new response before notifyDataSetChanged so every row
                    // rebinds from it.
                    adapter.detail = detail;
                    adapter.notifyDataSetChanged();

                    nestedLayout.setVisibility(View.VISIBLE);
                    GuessResultsActivity activty2 = GuessResultsActivity.this;
                    GuessOpenDetailResponse response2 = detail;
                    String resultStatusText = "";
                    //押中信息
                    if (!TextUtils.equals(response2.openDetailStatus, "DELAYED_OPEN") && !TextUtils.isEmpty(response2.guessRightCount) && !TextUtils.isEmpty(response2.grantTotalGold)) {
                        activty2.resultText.setVisibility(View.VISIBLE);
                        // Example: count "12" and total "3000" give 本期12人预言正确，共发出3000羊奶, with the
                        // two values inserted as given.
                        String resultTextStr = String.format("本期%s人预言正确，共发出%s羊奶", response2.guessRightCount, response2.grantTotalGold);
                        List<String> highlights = Arrays.asList(response2.guessRightCount, response2.grantTotalGold);
                        int normalColor = activty2.getResources().getColor(R.color.lakala_text_high_tip);
                        int highlightColor = activty2.getResources().getColor(R.color.lakala_text_white_2);
                        // 整段文字着色，其中的人数和羊奶数高亮
                        SpannableStringBuilder builder;
                        if (TextUtils.isEmpty(resultTextStr)) {
                            builder = null;
                        } else {
                            builder = new SpannableStringBuilder(resultTextStr);
                            // The whole text takes the normal colour first; the loop then lays the
                            // highlight colour over the first occurrence of each value, for
                            // example "12" at 2 to 4 and "3000" at 13 to 17.
                            builder.setSpan(new ForegroundColorSpan(normalColor), 0, resultTextStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            for (String highlight : highlights) {
                                if (highlight != null) {
                                    int start = resultTextStr.indexOf(highlight);
                                    if (start >= 0) {
                                        builder.setSpan(new ForegroundColorSpan(highlightColor), start, highlight.length() + start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    }
                                }
                            }
                        }
                        activty2.resultText.setText(builder);

                        //状态
                        if (TextUtils.equals(response2.userPartStatus, "SUCCESS")) {
                            resultStatusText = "";

                        } else if (TextUtils.equals(response2.userPartStatus, "FAIL")) {
                            resultStatusText = "";

                        } else {
                            resultStatusText = "";
                        }
                    } else {
                        activty2.resultText.setVisibility(View.GONE);
                    }
                    activty2.statusText.setText(resultStatusText);
                } else {
                    // Failure shows the empty page, whose button retries, and hides the nested
                    // lists.
                    emptyView.setVisibility(View.VISIBLE);
                    nestedLayout.setVisibility(View.GONE);
                    LoggerFactory.getTraceLogger().info("GuessResultsActivity","");
                }
            }
        });

        // Runs on the calling thread right after posting the UI work; logs exposure for the three
        // known participation statuses and nothing for any other.
        if (detailResponse != null) {
            if (TextUtils.equals(detailResponse.userPartStatus,"SUCCESS")) {
                logExpose("", activityId);
            } else if (TextUtils.equals(detailResponse.userPartStatus,"FAIL")) {
                logExpose("", activityId);
            } else if (TextUtils.equals(detailResponse.userPartStatus,"NOT_PART")) {
                logExpose("", activityId);
            }
        }
    }

    @Override
    public final void logExpose(String spmId, String bizId) {
        // Both logging methods pass this page's activityId to GuessNavigator along with the given
        // ids.
        GuessNavigator.expose(this, spmId, bizId, activityId);
    }

    @Override
    public final void logClick(String spmId, String bizId) {
        GuessNavigator.click(this, spmId, bizId, activityId);
    }

    //**********************************************
    // 两级滑动
    //**********************************************
    @Override
    public final boolean isPinnedMode() {
        // 判断上层列表是否可以继续滚动，(可见item ==  adapter总数) 表示已经滚动到底部 显示二级
        if (recyclerView != null && adapter != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Any layout manager that isn't linear is treated as never pinned.
            if (!(lm instanceof LinearLayoutManager)) {
                return false;
            }
            // Example: with five items, pinned only when item 4 is fully visible; a partly visible
            // last row gives a smaller position or -1.
            int pos = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
            return pos == adapter.getItemCount() - 1;
        } else {
            return false;
        }
    }

    @Override
    public final RecyclerView parentRecycler() {
        // The outer list whose last row holds the tab view.
        return recyclerView;
    }

    @Override
    public final RecyclerView childRecycler() {
        if (recyclerView == null) {
            return null;
        } else {
            // findViewHolderForAdapterPosition returns null when the last row isn't laid out, so
            // the result is null until that row is on screen.
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(adapter.getItemCount()-1);

            if (vh instanceof LotteryTabViewHolder) {
                LotteryTabViewHolder itemView = (LotteryTabViewHolder)vh;
                return itemView.getCurrentRecyclerView();
            } else{
               return null;
            }
        }
    }

}
