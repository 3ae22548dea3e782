/*
 * Base screen for a two-column, pull-to-refresh goods list whose subclasses supply the data.
 * onCreate calls initParams and then initViews, so a subclass can read its parameters before its
 * views use them. It then wires the refresh header, the grid, the adapter, the footer and
 * bottom-of-list paging, starts the first load and registers a local broadcast receiver. The
 * protected fields hold the state shared with subclasses: atomic flags for paging and for a
 * pending refresh, plus pageNumber, which subclasses advance. Subclasses implement loadData and
 * loadNextPage and pass results to renderItems, which swaps the loading view for the list.
 */
package com.snail.android.lucky.launcher.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.api.goods.GoodsItemDecoration;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullLoadingView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 商品列表页公用的Activity抽象
 */
public abstract class AbstractGoodsFeedsActivity extends BaseActivity {

    /**
     * Root content layout; on Lollipop and later it carries the window insets listener set in
     * onCreate.
     */
    protected View rootView;

    /**
     * Placeholder above the content whose height is set to the top system inset, so the content
     * starts below the transparent status bar.
     */
    protected View statusBarView;

    /**
     * 页面标题
     */
    protected AUTextView titleView;

    /**
     * 返回按钮
     */
    protected View backButton;

    /**
     * 加载中的视图
     */
    protected LSLoadingView loadingView;

    /**
     * 空白页(api返回为空的容错显示)
     */
    protected LSEmptyPageView emptyView;

    /**
     * 列表的刷新控件
     */
    protected LSPullRefreshView refreshView;

    /**
     * 商品列表
     */
    protected RecyclerView recyclerView;

    /**
     * 返回顶部
     */
    protected View backToTopButton;

    /**
     * 列表的adapter
     */
    protected GoodsAdapter goodsAdapter;

    /**
     * 加载更多的footer
     */
    protected LSLoadingMoreRvFooter loadMoreFooter;


    /**
     * 是否正在加载更多
     */
    protected AtomicBoolean isLoadingMore = new AtomicBoolean(false);

    /**
     * 是否需要刷新
     */
    protected AtomicBoolean needsRefresh = new AtomicBoolean(false);

    /**
     * 是否还有更多
     */
    protected AtomicBoolean hasMore = new AtomicBoolean(true);

    /**
     * 当前的页码(从1开始算)
     */
    protected int pageNumber = 1;


    /**
     * Kept so that onDestroy unregisters the receiver from the same manager it was registered
     * with.
     */
    protected LocalBroadcastManager localBroadcastManager;

    /**
     * Handles participation and login broadcasts; it stays null until onCreate creates it, which
     * onDestroy checks.
     */
    protected BroadcastReceiver resultReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_goods_feeds);

        // Runs before initViews because subclasses may use parsed extras while setting up views,
        // as the page title is used.
        initParams();

        initViews();

        // Pulling down reloads from page one through loadData(true).
        refreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public boolean canRefresh() {
                // The pull gesture is allowed only when the list cannot scroll further up, that
                // is, when it is already at its top, so a downward drag inside the list scrolls it
                // instead of refreshing.
                return recyclerView != null && !recyclerView.canScrollVertically(-1);
            }

            @Override
            public LSPullLoadingView getOverView() {
                LSPullFloorHeaderView header = new LSPullFloorHeaderView(AbstractGoodsFeedsActivity.this);
                header.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                return header;
            }
        });

        // Two-column vertical staggered grid; onScrollStateChanged is wrapped so any Throwable
        // from the base implementation is logged instead of ending the activity.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onScrollStateChanged(int state) {
                try {
                    super.onScrollStateChanged(state);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("GoodsFeedsActivity", "onScrollStateChanged", e);
                }
            }
        });

        recyclerView.addItemDecoration(new GoodsItemDecoration());

        // The adapter reports item exposure and clicks, and each is sent to the tracker with the
        // item id; null items are ignored.
        goodsAdapter = new GoodsAdapter(new GoodsItemListener() {
            @Override
            public void onItemExpose(int i, IndexItemVo shareVo) {
                if (shareVo != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("item_id", shareVo.itemId);
                    SpmTracker.expose(AbstractGoodsFeedsActivity.this, "a2098.b23580.c58782.d121381", "snailapp", params);
                }
            }

            @Override
            public void onItemClick(int i, IndexItemVo shareVo) {
                if (shareVo != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("item_id", shareVo.itemId);
                    SpmTracker.click(AbstractGoodsFeedsActivity.this, "a2098.b23580.c58782.d121381", "snailapp", params);
                }
            }
        });
        // Footer shown after the last item with two texts; subclasses switch its state through
        // startLoadMore and finishLoadMore.
        loadMoreFooter = new LSLoadingMoreRvFooter(this);
        loadMoreFooter.setText("看了这么多，抽一个奖试试吧", "正在努力加载中...");
        goodsAdapter.setFooterView(loadMoreFooter);
        recyclerView.setAdapter(goodsAdapter);
        // onScrolled fires repeatedly while the list sits at its end, so loadNextPage can be
        // called many times in a row; subclasses must ignore calls while a page is in flight,
        // which the isLoadingMore flag allows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the list is at its bottom; once
                // hasMore is false, scrolling there no longer requests pages.
                if (!AbstractGoodsFeedsActivity.this.recyclerView.canScrollVertically(1)) {
                    if (hasMore.get()) {
                        loadNextPage();
                    }

                }
            }
        });

        // First load, shown with the full-screen loading view rather than the pull header.
        loadData(false);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Lottery broadcasts mark the matching item as participated in place, without reloading. A
        // successful login only sets needsRefresh, and the reload happens in onResume when the
        // screen comes back.
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // equalsIgnoreCase returns false for a null action, so an intent without an action
                // matches neither branch.
                if ("ACTION_LOTTERY_DID".equalsIgnoreCase(intent.getAction())) {
                    String itemId = intent.getStringExtra("ITEM_ID");
                    if (!TextUtils.isEmpty(itemId)) {
                        //标记该商品已参与
                        if (goodsAdapter != null) {
                            goodsAdapter.notifyItemParticipated(itemId);
                        }
                    }

                } else if ("com.snail.android.action.login_complete".equalsIgnoreCase(intent.getAction())) {
                    // A missing extra counts as a failed login and changes nothing.
                    boolean success = intent.getBooleanExtra("login_result", false);
                    if (success) {
                        //需要重新加载
                        needsRefresh.set(true);
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOTTERY_DID");
        filter.addAction("com.snail.android.action.login_complete");
        // Registered after the first loadData call and removed again in onDestroy.
        localBroadcastManager.registerReceiver(resultReceiver, filter);

        //沉浸式状态栏,根据系统窗口边距调整状态栏占位高度和列表底部边距
        View contentView = rootView;
        // On Lollipop and later, content is laid out behind transparent system bars, and the
        // insets listener adds back the space they take.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info("AbstractGoodsFeedsActivity", "onApplyWindowInsets... ");

                    // Example: a 24px top inset and a 48px bottom inset give a 24px status
                    // placeholder and a 48px bottom margin on the refresh view, which keeps the
                    // last items above the navigation bar.
                    RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
                    statusParams.height = insets.getSystemWindowInsetTop();


                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                    params.bottomMargin = insets.getSystemWindowInsetBottom();
                    // Consuming the insets keeps child views from receiving them as well.
                    return insets.consumeSystemWindowInsets();
                }
            });
            // Asks the framework to dispatch insets so the listener runs for the current window.
            contentView.requestApplyInsets();
        }
        SpmTracker.onPageCreate(this, "a2098.b23580");
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAndSet clears the flag in the same step, so one successful login triggers exactly one
        // reload, on the next resume.
        if (needsRefresh.getAndSet(false)) {
            loadData(true);
        }
        SpmTracker.onPageResume(this, "a2098.b23580");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Map<String, String> param = new HashMap<>();
        SpmTracker.onPagePause(this, "a2098.b23580", "snailapp", param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreate assigned these fields.
        if (localBroadcastManager != null && resultReceiver != null) {
            localBroadcastManager.unregisterReceiver(resultReceiver);
        }
        SpmTracker.onPageDestroy(this);
    }


    /**
     * Looks up the views by id; a subclass that overrides this must call super first, because the
     * fields stay null until then. The empty page hides its button, and back-to-top jumps to
     * position 0 without animation.
     */
    protected void initViews() {
        statusBarView = findViewById(R.id.statusBarView);
        rootView = findViewById(R.id.contentLayout);
        titleView = (AUTextView) findViewById(R.id.titleView);
        backButton = findViewById(R.id.backButton);
        loadingView = (LSLoadingView) findViewById(R.id.loadingView);
        emptyView = (LSEmptyPageView) findViewById(R.id.emptyView);
        refreshView = (LSPullRefreshView) findViewById(R.id.refreshView);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        backToTopButton = findViewById(R.id.backToTopButton);
        emptyView.getButton().setVisibility(View.GONE);
        emptyView.setType("empty");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);

                }
            }
        });

    }


    protected abstract void initParams();

    /**
     * 拉取数据
     *
     * @param isRefresh 是否是刷新,true表示下拉刷新,FALSE表示进入页面
     */
    protected abstract void loadData(final boolean isRefresh);

    /**
     * 加载下一页
     */
    protected abstract void loadNextPage();

    /**
     * 将接口返回的商品渲染到列表
     *
     * @param list       商品数据
     * @param isLoadMore true表示追加到列表末尾,false表示替换整个列表
     */
    protected final void renderItems(List<IndexItemVo> list, boolean isLoadMore) {
        // Hides the loading view and reveals the list, which covers the first load;
        // refreshWithItems replaces the whole list, while addItems appends to it.
        loadingView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        if (isLoadMore) {
            goodsAdapter.addItems(list);
        } else {
            goodsAdapter.refreshWithItems(list);
        }
    }

}
