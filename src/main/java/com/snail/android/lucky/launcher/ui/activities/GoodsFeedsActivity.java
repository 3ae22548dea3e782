/*
 * Shows a two-column product feed whose search is limited by the user's available quota. Each load
 * first fetches user asset info to update availableQuota, then requests a goods page with that
 * quota as the end price. loadData fetches page 1 and replaces the list, for the first load,
 * pull-to-refresh and a refresh after login. Scrolling to the bottom appends the page in pageNo.
 * loadingMore is shared by both paths so only one request chain runs at a time. Local broadcasts
 * mark items as participated and schedule a reload on the next onResume after a successful login.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.ItemSearchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUPullLoadingView;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.api.goods.GoodsItemDecoration;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.launcher.rpc.LauncherRpcServiceBiz;
import com.snail.android.lucky.launcher.ui.widget.MyRecyclerViewFooter;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSPullGifHeaderView;
import com.snail.android.lucky.ui.LSPullRefreshView;
import com.snail.android.lucky.ui.LSQuotaProgressBar;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoodsFeedsActivity extends BaseActivity {

    View statusBarView;
    LSLoadingView loadingView;
    LSEmptyPageView emptyPageView;
    LSPullRefreshView pullRefreshView;
    RecyclerView recyclerView;
    GoodsAdapter goodsAdapter;
    /**
     * True while any user-info plus goods-page chain is running. The bottom-of-list trigger checks
     * it so that repeated scroll events start no second request.
     */
    AtomicBoolean loadingMore = new AtomicBoolean(false);
    /**
     * Set by a successful login broadcast and consumed once in onResume to force a pull-style
     * reload.
     */
    AtomicBoolean refreshOnResume = new AtomicBoolean(false);

    MyRecyclerViewFooter footerView;

    private View titleBarView, closeButton;
    private LSQuotaProgressBar quotaProgressBar;
    private View backToTopView;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Next page to append. loadData resets it to 2 after page 1 succeeds, and each non-empty
     * appended page advances it by one.
     */
    int pageNo = 1;

    //可用额度
    String availableQuota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_feeds);

        statusBarView = findViewById(R.id.status_bar);
        titleBarView = findViewById(R.id.title_bar);
        closeButton = findViewById(R.id.close_btn);
        quotaProgressBar = (LSQuotaProgressBar) findViewById(R.id.qpb_quota_progress);

        loadingView = (LSLoadingView) findViewById(R.id.init_loading_view);
        emptyPageView = (LSEmptyPageView) findViewById(R.id.init_error_view);
        pullRefreshView = (LSPullRefreshView) findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_root);
        backToTopView = findViewById(R.id.v_back_to_top);

        // The empty page is shown without its button. Recovery is by pull-to-refresh or a later
        // reload.
        emptyPageView.getButton().setVisibility(View.GONE);
        emptyPageView.setType("empty");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null)
                    recyclerView.scrollToPosition(0);
            }
        });

        pullRefreshView.setEnablePull(true);
        pullRefreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public AUPullLoadingView getOverView() {
                LSPullGifHeaderView headView = new LSPullGifHeaderView(GoodsFeedsActivity.this);
                headView.getLoadingTextView().setTextColor(Color.parseColor("#9599A9"));
                headView.getNormalTextView().setTextColor(Color.parseColor("#9599A9"));
                return headView;
            }

            @Override
            public boolean canRefresh() {
                // Pull-to-refresh is allowed only when the list is at its top, that is, when it
                // cannot scroll further up.
                return recyclerView != null && !recyclerView.canScrollVertically(-1);
            }
        });

        // Exceptions thrown by the staggered grid's scroll-state handling are logged and
        // swallowed, so scrolling does not crash the activity.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onScrollStateChanged(int state) {
                try {
                    super.onScrollStateChanged(state);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("GoodsFeedsActivity", "onScrollStateChanged", e);
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GoodsItemDecoration());

        goodsAdapter = new GoodsAdapter(new GoodsItemListener() {
            @Override
            public void onItemExpose(int position, IndexItemVo itemVo) {
                if (itemVo != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("item_id", itemVo.itemId);
                    // Each exposed item is tracked with its item_id. A null item is not tracked.
                    SpmTracker.expose(GoodsFeedsActivity.this, "a2098.b23580.c58782.d121381", "snailapp", params);
                }
            }

            @Override
            public void onItemClick(int position, IndexItemVo itemVo) {
                if (itemVo != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("item_id", itemVo.itemId);
                    SpmTracker.click(GoodsFeedsActivity.this, "a2098.b23580.c58782.d121381", "snailapp", params);
                }
            }
        });
        // The footer shows load-more progress. It starts in the scroll listener and is finished
        // with a status code when the next page returns.
        footerView = new MyRecyclerViewFooter(this);
        goodsAdapter.setFooterView(footerView);
        recyclerView.setAdapter(goodsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the list can no longer scroll down, meaning the bottom is reached. It
                // fires on every scroll event there, so the loadingMore check is what prevents
                // duplicate requests.
                if (!GoodsFeedsActivity.this.recyclerView.canScrollVertically(1)) {
                    if (!loadingMore.get()) {
                        // Set before any request starts, so further scroll callbacks during the
                        // network round-trip are ignored.
                        loadingMore.set(true);
                        footerView.startLoadMore();

                        // The quota is refreshed before the page request so the page is filtered
                        // by the latest value. A failed user-info call keeps the previous quota
                        // and still continues to the goods request.
                        requestUserInfo(new RpcServiceBiz.RpcCallBack() {
                            @Override
                            public void onResult(BaseRpcResponse response) {
                                if (response != null && response.success) {
                                    UserAssetInfoResponse userInfoResponse = (UserAssetInfoResponse) response;
                                    LoggerFactory.getTraceLogger().debug("GoodsListActivity", "userInfo: " + JSON.toJSONString(userInfoResponse));
                                    if (!TextUtils.isEmpty(userInfoResponse.availableQuota)) {
                                        availableQuota = userInfoResponse.availableQuota;
                                    }
                                }

                                // pageNo is read here, when the user-info callback runs. Example:
                                // after the first load it is 2, so page 2 is requested.
                                requestGoodsPage(pageNo, new RpcServiceBiz.RpcCallBack() {
                                    @Override
                                    public void onResult(final BaseRpcResponse response) {
                                        LoggerFactory.getTraceLogger().debug("GoodsListActivity", "loadNextPage rep: " + JSON.toJSONString(response));
                                        // Cleared in the network callback before the UI update is
                                        // posted, so another bottom scroll can start the next
                                        // chain.
                                        loadingMore.set(false);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                boolean empty = true;

                                                SearchGoodsListResponse goodsListResponse = (SearchGoodsListResponse) response;

                                                // A page counts as empty when the response is null,
                                                // unsuccessful, or has a null or empty item list.
                                                // All of these are handled like a failure.
                                                if (response != null && response.success && goodsListResponse.itemVoList != null && goodsListResponse.itemVoList.size() != 0)
                                                    empty = false;

                                                if (empty) {
                                                    // Uses the server's error message when present,
                                                    // otherwise the default string resource.
                                                    String errorMsg = response != null && !TextUtils.isEmpty(response.errorMsg) ? response.errorMsg : getString(R.string.default_rpc_error_msg);
                                                    AUToast.makeToast(GoodsFeedsActivity.this, com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, Toast.LENGTH_SHORT).show();
                                                    // Finishes the footer with code 1 on an empty or
                                                    // failed page. pageNo is unchanged, so the next
                                                    // bottom scroll retries the same page.
                                                    footerView.finishLoadMore(1);
                                                } else {
                                                    // Advances only on a non-empty page. Example: page 2
                                                    // succeeds, so pageNo becomes 3.
                                                    pageNo++;
                                                    loadingView.setVisibility(View.GONE);
                                                    pullRefreshView.setVisibility(View.VISIBLE);

                                                    goodsAdapter.addItems(goodsListResponse.itemVoList);
                                                    footerView.finishLoadMore(0);
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                        });
                    }
                }
            }
        });

        // The first load uses the full-screen loading view rather than the pull header.
        loadData(false);


        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A participation broadcast updates the matching item in place through the
                // adapter. An empty item id is ignored.
                if ("ACTION_LOTTERY_DID".equalsIgnoreCase(intent.getAction())) {
                    String itemId = intent.getStringExtra("ITEM_ID");
                    if (!TextUtils.isEmpty(itemId) && goodsAdapter != null) {
                        goodsAdapter.notifyItemParticipated(itemId);
                    }
                } else if ("com.snail.android.action.login_complete".equalsIgnoreCase(intent.getAction())) {
                    // Only a true login_result schedules the reload. The reload waits for onResume
                    // so it runs when the feed is visible again.
                    boolean alreadyLoggedIn = intent.getBooleanExtra("login_result", false);
                    if(alreadyLoggedIn){
                        refreshOnResume.set(true);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOTTERY_DID");
        filter.addAction("com.snail.android.action.login_complete");
        // Registered with the app-local broadcast manager and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);

        quotaProgressBar.setListener(new LSQuotaProgressBar.Listener() {
            @Override
            public void onClick() {
                SpmTracker.click(GoodsFeedsActivity.this, "a2098.b23580.c58851.d121557", "snailapp");
            }
        });

        View v = titleBarView;
        // From Lollipop onward the layout extends under the status and navigation bars. The window
        // insets then size the status-bar placeholder view and set the refresh view's bottom
        // margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info("GoodsListActivity", "onApplyWindowInsets... ");
                    RelativeLayout.LayoutParams statusBarParam = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
                    // The placeholder height equals the top system inset, so the title bar sits
                    // just below the status bar.
                    statusBarParam.height = insets.getSystemWindowInsetTop();
                    ((RelativeLayout.LayoutParams)pullRefreshView.getLayoutParams()).bottomMargin = insets.getSystemWindowInsetBottom();
                    // Consumes the system window insets so they are not passed on to other views.
                    return insets.consumeSystemWindowInsets();
                }
            });
            // Requests an inset pass so the listener runs and the initial sizes are applied.
            v.requestApplyInsets();
        }

        SpmTracker.onPageCreate(this, "a2098.b23580");
        SpmTracker.expose(this, "a2098.b23580.c58851", "snailapp");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The quota bar is refreshed on every resume, not only after login.
        if (quotaProgressBar != null)
            quotaProgressBar.refreshQuota();
        // getAndSet clears the flag, so one login broadcast triggers exactly one reload.
        if(refreshOnResume.getAndSet(false)){
            loadData(true);
        }

        SpmTracker.onPageResume(this, "a2098.b23580");
    }

    @Override
    protected void onPause() {
        super.onPause();

        SpmTracker.onPagePause(this, "a2098.b23580", "snailapp", new HashMap<String, String>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null && broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
        SpmTracker.onPageDestroy(this);
    }

    /**
     * Loads page 1 and replaces the adapter contents. isPullRefresh selects the feedback: the
     * header is finished and errors appear as a toast, instead of the loading view and the empty
     * page.
     */
    private void loadData(final boolean isPullRefresh) {
        // Blocks the bottom-of-list trigger while page 1 loads, so an append cannot race the
        // replacement.
        loadingMore.set(true);
        emptyPageView.setVisibility(View.GONE);
        // A pull-refresh already shows the pull header, so the full-screen loading view is used
        // only for the first load.
        if (!isPullRefresh)
            loadingView.setVisibility(View.VISIBLE);

        requestUserInfo(new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse response) {
                if (response != null && response.success) {
                    UserAssetInfoResponse userInfoResponse = (UserAssetInfoResponse) response;
                    LoggerFactory.getTraceLogger().debug("GoodsListActivity", "userInfo: " + JSON.toJSONString(userInfoResponse));

                    if (!TextUtils.isEmpty(userInfoResponse.availableQuota)) {
                        availableQuota = userInfoResponse.availableQuota;
                    }
                }

                // Always requests page 1, whatever pageNo is.
                requestGoodsPage(1, new RpcServiceBiz.RpcCallBack() {
                    @Override
                    public void onResult(final BaseRpcResponse response) {
                        LoggerFactory.getTraceLogger().debug("GoodsListActivity", "initAndRefreshList rep: " + JSON.toJSONString(response));
                        final SearchGoodsListResponse goodsListResponse = (SearchGoodsListResponse) response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared only inside the posted UI runnable, after the network
                                // callback.
                                loadingMore.set(false);
                                loadingView.setVisibility(View.GONE);
                                if (isPullRefresh)
                                    pullRefreshView.refreshFinished();
                                boolean empty = true;
                                if (response != null && response.success && goodsListResponse.itemVoList != null && goodsListResponse.itemVoList.size() != 0)
                                    empty = false;
                                if (empty) {
                                    String errorMsg = response != null && !TextUtils.isEmpty(response.errorMsg) ? response.errorMsg : getString(R.string.default_rpc_error_msg);
                                    // On the first load an empty or failed result shows the empty
                                    // page. On a pull-refresh the current items stay and only a
                                    // toast appears.
                                    if (!isPullRefresh)
                                        emptyPageView.setVisibility(View.VISIBLE);
                                    else
                                        AUToast.makeToast(GoodsFeedsActivity.this, com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    // Page 1 has been loaded, so the next bottom scroll requests
                                    // page 2.
                                    pageNo = 2;
                                    loadingView.setVisibility(View.GONE);
                                    pullRefreshView.setVisibility(View.VISIBLE);
                                    // Replaces the list instead of appending, which discards pages
                                    // loaded earlier.
                                    goodsAdapter.refreshWithItems(goodsListResponse.itemVoList);
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * A new service object is created for each call. The callback receives the response, or null,
     * and casts it as UserAssetInfoResponse when it succeeds.
     */
    private static void requestUserInfo(RpcServiceBiz.RpcCallBack callBack) {
        new SnailCommonRpcServiceBiz().doUserInfoRequest(new BaseRequest(), callBack);
    }

    /**
     * Builds a search for 20 items per page. availableQuota is sent as the end price. It stays
     * null until a successful user-info response with a non-empty quota, and after that it keeps
     * the last non-empty value.
     */
    final void requestGoodsPage(long pageNo, RpcServiceBiz.RpcCallBack callBack) {
        LoggerFactory.getTraceLogger().info("GoodsListActivity", "requestData pageNo: " + pageNo);
        ItemSearchRequest request = new ItemSearchRequest();
        request.pageNo = pageNo;
        request.pageSize = 20;
        request.endPrice = availableQuota;
        new LauncherRpcServiceBiz().doItemSearchRequest(request, callBack);
    }
}
