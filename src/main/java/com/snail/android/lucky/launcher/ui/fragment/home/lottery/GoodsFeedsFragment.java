/*
 * Shows a paged goods feed in a two-column staggered grid. setData or setParamStr stores the
 * request parameter string and any cached first-page lists. onCreateView then binds the views and
 * calls loadInitialData, which either shows that cache or fetches page 1 through refreshList.
 * Scrolling to the bottom fetches page pageNo, appends it and advances pageNo, and the loadingMore
 * flag keeps one such fetch in flight at a time. Every fetch passes through requestGoodsPage,
 * results reach the adapter through updateItems on the UI thread, and itemListener reports item
 * exposure and clicks to SpmTracker.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.GoodsIndexListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.launcher.LauncherView;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.launcher.helper.LauncherHelper;
import com.snail.android.lucky.launcher.request.GoodsRpcService;
import com.snail.android.lucky.launcher.ui.fragment.home.LoadCallback;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;
import com.snail.android.lucky.ui.LSLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements LotteryContainer.Listener so a LotteryContainer header given this fragment can call
 * onAction to reload its own data.
 */
public class GoodsFeedsFragment extends Fragment implements LotteryContainer.Listener {
    static final String LOG_TAG = GoodsFeedsFragment.class.getSimpleName();

    protected View rootView;
    protected Activity activity;
    protected LSLoadingView loadingView;
    protected LSEmptyPageView emptyPageView;
    protected RecyclerView recyclerView;
    protected GoodsAdapter goodsAdapter;
    protected LSLoadingMoreRvFooter loadMoreFooter;

    protected String paramStr;
    protected String userType; //NEW_USER标识
    /**
     * Number of the next page the scroll listener requests. It is set to 2 once page 1 is shown,
     * from cache or from refreshList, and rises by one after each successful load-more, so the
     * pages run 2, 3, 4 and so on.
     */
    long pageNo = 1;
    /**
     * Set before a load-more request and cleared only inside the runnables that handle its result,
     * so repeated onScrolled calls at the bottom start a single request.
     */
    protected AtomicBoolean loadingMore = new AtomicBoolean(false);

    /**
     * Cached first-page data from setData. loadInitialData shows these lists instead of fetching
     * page 1 whenever itemVos is non-empty.
     */
    protected List<IndexItemVo> itemVos = new ArrayList<>();
    protected List<DuplicateActivityVo> duplicateActivityVos = new ArrayList<>();
    protected List<FreeGetItemSimpleVo> freeGetItemVos = new ArrayList<>();

    public final void setParamStr(String paramStr) {
        // Passing nulls clears the cached lists and userType, so the next loadInitialData fetches
        // page 1 with this parameter string.
        setData(paramStr, null, null, null, null);
    }

    /**
     * For the cache to be shown on creation, call this before onCreateView, which runs
     * loadInitialData. The given lists are added into this fragment's own lists, and a null or
     * empty argument leaves the matching list empty.
     */
    public final void setData(String paramStr,
                              List<IndexItemVo> itemVoList,
                              List<DuplicateActivityVo> duplicateActivityVos,
                              List<FreeGetItemSimpleVo> freeGetItems, String userType) {
        this.paramStr = paramStr;
        // Clearing first keeps lists from an earlier call from mixing with the new ones.
        this.itemVos.clear();
        this.duplicateActivityVos.clear();
        this.freeGetItemVos.clear();
        this.userType = userType;
        if (itemVoList != null && !itemVoList.isEmpty()) {
            this.itemVos.addAll(itemVoList);
        }
        if (duplicateActivityVos != null && !duplicateActivityVos.isEmpty()) {
            this.duplicateActivityVos.addAll(duplicateActivityVos);
        }
        if (freeGetItems != null && !freeGetItems.isEmpty()) {
            this.freeGetItemVos.addAll(freeGetItems);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(604176388, container, false);
        rootView = view;
        // Views are looked up and wired only while the activity is alive. Otherwise the inflated
        // view is returned unbound, the view fields stay null, and no data is loaded.
        if (LauncherHelper.isActivityAlive(activity)) {
            loadingView = (LSLoadingView) view.findViewById(604438533);
            emptyPageView = (LSEmptyPageView) view.findViewById(604438534);
            // The empty page's main button retries page 1 with the loading view shown.
            emptyPageView.setMainBtnOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshList(true, null);
                }
            });

            recyclerView = (RecyclerView) view.findViewById(604438547);
            setupRecyclerView();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(1) turns false once the list cannot move further down,
                    // that is, when the bottom is reached.
                    if(!GoodsFeedsFragment.this.recyclerView.canScrollVertically(1)) {
                        if(!loadingMore.get()) {
                            loadingMore.set(true);
                            loadMoreFooter.startLoadMore();

                            // Requests the page numbered pageNo. When the cache or a refresh has
                            // shown page 1, this asks for page 2 first.
                            requestGoodsPage(pageNo, new RpcServiceBiz.RpcCallBack() {
                                        @Override
                                        public void onResult(final BaseRpcResponse response) {
                                            LoggerFactory.getTraceLogger().debug(LOG_TAG, "loadNextPage rep: " + JSON.toJSONString(response));
                                            final SearchGoodsListResponse listResponse = (SearchGoodsListResponse) response;
                                            // A missing response, a failed call and an empty page
                                            // are all treated as failure. Reaching the end of the
                                            // feed therefore shows the same toast, and pageNo
                                            // stays unchanged.
                                            if (response == null || !response.success || listResponse.itemVoList == null || listResponse.itemVoList.size() == 0) {
                                                // Uses the server's error text when it has one,
                                                // otherwise a string resource.
                                                final String err = (response != null && !TextUtils.isEmpty(response.errorMsg))
                                                        ? response.errorMsg : getString(604504064);
                                                // runOnUiThread runs the block at once if already on
                                                // the UI thread and posts it there otherwise, so the
                                                // flag and the footer change on the UI thread.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingMore.set(false);
                                                        loadMoreFooter.finishLoadMore(1);
                                                        // Any Throwable from showing the toast is swallowed,
                                                        // so it cannot undo the footer and flag reset above.
                                                        try {
                                                            AUToast.makeToast(activity, R.drawable.toast_warn, err, 0).show();
                                                        } catch (Throwable t) {}
                                                    }
                                                });
                                            } else {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingMore.set(false);
                                                        // Advanced only on success, so a failed page is
                                                        // requested again on the next scroll to the bottom.
                                                        pageNo++;
                                                        // isLoadMore true makes updateItems append the page
                                                        // rather than replace the list.
                                                        updateItems(listResponse.itemVoList, listResponse.duplicateActivityVos,
                                                                (listResponse.freeGetIndex != null ? listResponse.freeGetIndex.freeItemList : null), true, false);
                                                        loadMoreFooter.finishLoadMore(0);
                                                    }
                                                });
                                            }
                                        }
                                    }
                            );
                        }
                    }
                }
            });
            // Runs only when the views above were bound.
            loadInitialData();
        }
        return view;
    }

    protected void setupRecyclerView() {
        // Two vertical columns. Both overrides catch and log any Throwable from the layout
        // manager's scroll handling instead of letting it propagate, and a scroll that throws
        // reports 0 pixels moved.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onScrollStateChanged(int state) {
                try {
                    super.onScrollStateChanged(state);
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(LOG_TAG, "onScrollStateChanged", t);
                }
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int result = 0;
                try {
                    result = super.scrollVerticallyBy(dy, recycler, state);
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(LOG_TAG, "scrollVerticallyBy", t);
                }
                return result;
            }
        });
        recyclerView.setTag("goods");
        recyclerView.setNestedScrollingEnabled(true);
        // itemListener gives the adapter the exposure and click tracking below.
        goodsAdapter = new GoodsAdapter(itemListener);
        loadMoreFooter = new LSLoadingMoreRvFooter(activity);
        // The footer is the loading indicator that the load-more path starts and finishes.
        goodsAdapter.setFooterView(loadMoreFooter);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                outRect.left = DensityUtil.dip2px(view.getContext(), 2);
                outRect.right = DensityUtil.dip2px(view.getContext(), 2);
                // Position 0 gets no top gap. When there is no header, position 1 also gets none,
                // because the first two items then start the two columns side by side.
                if (pos == 0 || (goodsAdapter.getHeaderView() == null && pos == 1)) {
                    outRect.top = 0;
                } else {
                    // Every other item gets a 6 dp top gap, and every item gets 2 dp on the left
                    // and right.
                    outRect.top = DensityUtil.dip2px(view.getContext(), 6);
                }
            }
        });
    }

    /**
     * Does nothing before onCreateView has bound emptyPageView. With cached items it hides both
     * placeholder views, sets pageNo to 2 and shows the cache as a full replacement with
     * isFromCache true. With no cached items it fetches page 1 with the loading view shown.
     */
    public final void loadInitialData() {
        if(emptyPageView != null) {
            if (itemVos != null && !itemVos.isEmpty()) {
                emptyPageView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);

                pageNo = 2;
                updateItems(itemVos, duplicateActivityVos, freeGetItemVos, false, true);
            } else {
                refreshList(true,null);
            }
        }
    }

    /**
     * Fetches page 1 and replaces the list. With showLoadingView true, the loading view shows
     * during the request and the empty page on failure. With false, the current list stays and
     * only a toast reports the error. The optional callback sets a delay before the result is
     * applied and is told when that has happened.
     */
    public final void refreshList(final boolean showLoadingView, final LoadCallback callback) {
        // emptyPageView and loadingView are used directly, so this needs the views that
        // onCreateView binds.
        emptyPageView.setVisibility(View.GONE);
        if(showLoadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
        requestGoodsPage(1, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse response) {
                LoggerFactory.getTraceLogger().debug(LOG_TAG, "initAndRefreshList rep: " + JSON.toJSONString(response));
                final SearchGoodsListResponse listResponse = (SearchGoodsListResponse) response;
                // A callback delay of 300 ms, for example, posts the runnable 300 ms after the
                // response arrives. With no callback it is posted at once.
                long delay = callback != null ? callback.getDelayMillis() : 0;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden on both the success and the failure path.
                        loadingView.setVisibility(View.GONE);
                        if (response == null || !response.success || listResponse.itemVoList == null || listResponse.itemVoList.size() == 0) {
                            String err = (response != null && !TextUtils.isEmpty(response.errorMsg)) ? response.errorMsg : getString(604504064);
                            if(showLoadingView) {
                                emptyPageView.setVisibility(View.VISIBLE);
                            } else {
                                try {
                                    AUToast.makeToast(activity, R.drawable.toast_warn, err, 0).show();
                                } catch (Throwable t) {}
                            }
                        } else {
                            // Page 1 is now shown, so the next load-more asks for page 2. pageNo
                            // is left as it was on failure.
                            pageNo = 2;
                            updateItems(listResponse.itemVoList, listResponse.duplicateActivityVos,
                                    (listResponse.freeGetIndex != null ? listResponse.freeGetIndex.freeItemList : null), false, false);
                        }
                        // onComplete runs after either outcome, once the result has been applied.
                        if(callback != null) {
                            callback.onComplete();
                        }
                    }
                }, delay);
            }
        });
    }

    /**
     * Posts to the RecyclerView so the adapter changes on the UI thread, after any pending layout.
     * The post hides the loading view and then appends the items for load-more or replaces the
     * whole list otherwise.
     */
    protected void updateItems(final List<IndexItemVo> itemVoList,
                               final List<DuplicateActivityVo> activityVos,
                               final List<FreeGetItemSimpleVo> freeGetItems,
                               final boolean isLoadMore, final boolean isFromCache) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                if(isLoadMore) {
                    goodsAdapter.addItems(itemVoList);
                } else {
                    goodsAdapter.refreshWithItems(itemVoList);
                }
            }
        });
    }

    /**
     * Exposure and clicks follow one rule. Ordinary goods report their itemId as item_id under one
     * SPM code. Items whose itemType is AD_GOODS_1 or AD_GOODS_2 report clickUrl as ext_info and
     * itemType as item_id under a second code. Null items are ignored.
     */
    protected GoodsItemListener itemListener = new GoodsItemListener() {

        @Override
        public final void onItemExpose(int pos, IndexItemVo item) {
            if(item != null) {
                Map<String,String> param = new HashMap<>();
                if(!"AD_GOODS_1".equals(item.itemType) && !"AD_GOODS_2".equals(item.itemType)) {
                    param.put("item_id", item.itemId);
                    SpmTracker.expose(GoodsFeedsFragment.this.getActivity(), "a2098.b29003.c73611.d151489", "snailapp", param);
                } else {
                    param.put("ext_info", item.clickUrl);
                    param.put("item_id", item.itemType);
                    SpmTracker.expose(GoodsFeedsFragment.this.getActivity(), "a2098.b29003.c73611.d151491", "snailapp", param);
                }
            }
        }

        // Sends the same parameters as onItemExpose, but as a click event.
        @Override
        public final void onItemClick(int pos, IndexItemVo item) {
            if(item != null) {
                Map<String,String> param = new HashMap<>();
                if(!"AD_GOODS_1".equals(item.itemType) && !"AD_GOODS_2".equals(item.itemType)) {
                    param.put("item_id", item.itemId);
                    SpmTracker.click(GoodsFeedsFragment.this.getActivity(), "a2098.b29003.c73611.d151489", "snailapp", param);
                } else {
                    param.put("ext_info", item.clickUrl);
                    param.put("item_id", item.itemType);
                    SpmTracker.click(GoodsFeedsFragment.this.getActivity(), "a2098.b29003.c73611.d151491", "snailapp", param);
                }
            }
        }
    };

    /**
     * Builds a request for 20 items of the given page with the current paramStr. remainTime takes
     * getCurrentTab() when the host is a LauncherView, else 0. A new GoodsRpcService is created
     * for each call.
     */
    private void requestGoodsPage(long pageNo, final RpcServiceBiz.RpcCallBack callBack) {
        LoggerFactory.getTraceLogger().info(LOG_TAG, "requestData pageNo: " + pageNo + ", params str: " + paramStr);
        final GoodsIndexListRequest request = new GoodsIndexListRequest();
        request.pageNo = pageNo;
        request.pageSize = 20L;
        request.paramStr = paramStr;
        request.remainTime = (activity instanceof LauncherView) ? ((LauncherView)activity).getCurrentTab() : 0;
        GoodsRpcService rpcService = new GoodsRpcService();

        rpcService.goodsList(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse response) {
                // A successful response that carries a gift box is shown on the LauncherView host
                // before the caller's callback runs. The callback receives every response,
                // including null or failed ones.
                if(response instanceof BaseGiftBoxResponse && response.success && (activity instanceof LauncherView)) {
                    ((LauncherView)activity).showGiftBox(((BaseGiftBoxResponse)response).propsGiftBox);
                }
                if(callBack != null) {
                    callBack.onResult(response);
                }
            }
        });
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Ignored for an empty id or before the adapter exists. Otherwise the id is handed to the
     * adapter's notifyItemParticipated.
     */
    public final void onGoodsParticipated(String itemId) {
        if(!TextUtils.isEmpty(itemId) && goodsAdapter != null) {
            goodsAdapter.notifyItemParticipated(itemId);
        }
    }

    /**
     * Refetches page 1 but uses only its activity and free-get lists, to refresh the
     * LotteryContainer header. The goods list and pageNo are left untouched. Failed responses are
     * dropped, and any Throwable while updating the header is swallowed.
     */
    @Override
    public final void onAction() {
        requestGoodsPage(1, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse response) {
                LoggerFactory.getTraceLogger().debug(LOG_TAG, "countDownFinish rep: " + JSON.toJSONString(response));
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SearchGoodsListResponse listResponse = (SearchGoodsListResponse) response;
                            if (response == null || !response.success) {
                                return;
                            }
                            View header = goodsAdapter.getHeaderView();
                            // Only an existing LotteryContainer header is updated. None is created
                            // here.
                            if (header instanceof LotteryContainer) {
                                ((LotteryContainer) header).setData(
                                        listResponse.duplicateActivityVos,
                                        (listResponse.freeGetIndex != null ? listResponse.freeGetIndex.freeItemList : null));
                            }
                        } catch (Throwable t) {}
                    }
                });
            }
        });
    }


}
