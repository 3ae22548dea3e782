/*
 * A base fragment that shows one scene's share records as a paged list with pull-to-refresh, a
 * full-screen loading view and a retry error page. The first page loads automatically once, when
 * the fragment is both resumed and visible to the user. The retry button and pull-to-refresh also
 * reload page 1, and scrolling to the bottom fetches the page held in nextPageNo. Every request
 * goes through requestSquareList, which builds the request from the subclass scene, the fragment
 * arguments and the host activity, then forwards the response. The fields nextPageNo, hasMore and
 * loadingNextPage are shared between the scroll listener and the refresh path to coordinate
 * paging.
 */
package com.snail.android.lucky.square.api;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareSquareRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareSquareResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.square.api.adapter.SquareAdapter;
import com.snail.android.lucky.square.api.rpc.SquareRpcServiceBiz;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullLoadingView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses only supply the scene string. A host activity that implements ISquare also receives
 * refresh info and gift boxes, and supplies the browse time sent with each request.
 */
public abstract class SquareSceneFragment extends Fragment {
    /**
     * Key passed to FatigueHelper together with the response's latest share time after a
     * successful first-page load.
     */
    public static final String           KEY_SHARE_RED_BADGE_LAST_TIME = "SHARE_RED_BADGE_LAST_TIME";
    Activity                             activity;
    RecyclerView                         recyclerView;
    SquareAdapter                        adapter;
    LSLoadingMoreRvFooter                loadMoreFooter;
    /**
     * Page the scroll listener asks for next. A successful refresh sets it to 2, and each
     * non-empty appended page increments it, so refresh, then one more page, leaves it at 3.
     */
    long                                 nextPageNo                    = 1;
    LSPullRefreshView                    pullRefreshView;
    private LSEmptyPageView              errorPageView;
    LSLoadingView                        loadingView;
    /**
     * Makes the automatic first load run once per instance, whichever of onResume or
     * setUserVisibleHint first sees the fragment both visible and resumed.
     */
    private AtomicBoolean                initRequested                 = new AtomicBoolean(false);
    /**
     * Set before a next-page request and cleared when its response arrives, so repeated scroll
     * events at the bottom do not issue duplicate requests.
     */
    AtomicBoolean                        loadingNextPage               = new AtomicBoolean(false);
    /**
     * Cleared only when a next page comes back empty, which stops further bottom-scroll requests.
     * initAndRefreshList sets it back to true.
     */
    AtomicBoolean                        hasMore                       = new AtomicBoolean(true);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Cached for toasts, string lookups and ISquare casts inside asynchronous callbacks.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_square_scene, container, false);
        errorPageView = (LSEmptyPageView) view.findViewById(R.id.init_error_view);
        // Retry shows the loading view again and keeps the error-page mode if the reload fails.
        errorPageView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAndRefreshList(true, false);
            }
        });
        loadingView = (LSLoadingView) view.findViewById(R.id.init_loading_view);
        pullRefreshView = (LSPullRefreshView) view.findViewById(R.id.pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a 12dp gap below every item, the footer included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtil.dip2px(view.getContext(), 12);
            }
        });
        // The scene is read once here, so a subclass must be able to return it before the view is
        // created.
        adapter = new SquareAdapter(getScene());
        loadMoreFooter = new LSLoadingMoreRvFooter(activity);
        loadMoreFooter.setText("到底了，去点个赞吧", "正在努力加载中…");
        adapter.setFooterView(loadMoreFooter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the list sits at its bottom edge;
                // paging triggers only then and only while more pages are expected.
                if (!SquareSceneFragment.this.recyclerView.canScrollVertically(1) && hasMore.get()) {
                    if (!loadingNextPage.get()) {
                        loadingNextPage.set(true);
                        loadMoreFooter.startLoadMore();

                        requestSquareList(nextPageNo, new RpcServiceBiz.RpcCallBack() {
                            @Override
                            public void onResult(final BaseRpcResponse rep) {
                                LoggerFactory.getTraceLogger().debug("SquareSceneFragment",
                                    "loadNextPage rep: " + JSON.toJSONString(rep));
                                // Cleared on every response, so the next bottom scroll can try
                                // again after a failure.
                                loadingNextPage.set(false);

                                ShareSquareResponse response = (ShareSquareResponse) rep;

                                // On failure nextPageNo is unchanged, so the next bottom scroll
                                // retries the same page. The toast is posted to the UI thread
                                // because the callback thread is not assumed.
                                if (rep == null || !rep.success) {
                                    final String errorMsg =
                                            rep != null && !TextUtils.isEmpty(rep.errorMsg) ? rep.errorMsg : activity.getString(R.string.default_rpc_error_msg);

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, 0)
                                                .show();
                                        }
                                    });

                                    loadMoreFooter.finishLoadMore(1);
                                    hasMore.set(true);
                                } else {
                                    // A successful but empty page marks the end of the list.
                                    if (response.shareRecords == null || response.shareRecords.isEmpty()) {
                                        hasMore.set(false);

                                        loadMoreFooter.finishLoadMore(2);
                                    } else {
                                        // Advanced before the UI update is posted so the next
                                        // request asks for the following page.
                                        nextPageNo++;
                                        // A missing templateModel is treated the same as true.
                                        final boolean downgradeUserComment = response.templateModel == null || response.templateModel;
                                        // Fixed to true so the shared block below appends; the
                                        // refresh path uses the same block with false to replace
                                        // the items.
                                        final boolean append = true;
                                        final List<ShareRecordVo> list = response.shareRecords;

                                        // Adapter changes run on the RecyclerView's thread.
                                        // Revealing the list and hiding the loading view here
                                        // undoes any earlier error-page state.
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                pullRefreshView.setVisibility(View.VISIBLE);
                                                loadingView.setVisibility(View.GONE);
                                                adapter.setDowngradeUserComment(downgradeUserComment);

                                                if (append) {
                                                    adapter.addItems(list);
                                                } else {
                                                    adapter.refreshWithItems(list);
                                                }
                                            }
                                        });

                                        // Called right away, before the posted append has run.
                                        loadMoreFooter.finishLoadMore(0);
                                        hasMore.set(true);
                                    }

                                }
                            }
                        });
                    }
                }
            }
        });

        // Pull-to-refresh reloads page 1 without the loading view; a failure shows a toast instead
        // of the error page.
        pullRefreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                initAndRefreshList(false, true);
            }

            @Override
            public LSPullLoadingView getOverView() {
                LSPullFloorHeaderView view = new LSPullFloorHeaderView(activity);
                view.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                return view;
            }

            @Override
            public boolean canRefresh() {
                // Pulling is allowed only when the list cannot scroll further up, that is, it is
                // at the top.
                return recyclerView != null && !recyclerView.canScrollVertically(-1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both conditions are needed; setUserVisibleHint covers the case where the hint turns true
        // after resume.
        if (getUserVisibleHint() && initRequested.compareAndSet(false, true)) {
            initAndRefreshList(true, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Handles a hint that becomes true while already resumed, for example when a pager page is
        // selected later.
        if (isVisibleToUser && isResumed()) {
            if (initRequested.compareAndSet(false, true)) {
                initAndRefreshList(true, false);
            }
        }
    }

    /**
     * needShowErrorPage picks between the full-screen loading and error page and a toast on
     * failure. isPullRefresh says whether the pull animation must be ended.
     */
    public void initAndRefreshList(boolean needShowErrorPage, boolean isPullRefresh) {
        if (adapter != null) {
            adapter.refreshUserInfo();
        }

        // Re-enables bottom paging even after an earlier page reached the end.
        hasMore.set(true);

        errorPageView.setVisibility(View.GONE);
        if (needShowErrorPage) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // Always page 1. nextPageNo is reset only if the load succeeds.
        requestSquareList(1, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse rep) {
                LoggerFactory.getTraceLogger().debug("SquareSceneFragment", "initAndRefreshList rep: " + JSON.toJSONString(rep));

                // The whole result is handled on the view's thread inside a try, so a failure
                // while handling it is logged instead of thrown.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingView.setVisibility(View.GONE);
                            if (isPullRefresh) {
                                pullRefreshView.refreshFinished();
                            }

                            final ShareSquareResponse response = (ShareSquareResponse) rep;

                            // An empty first page counts as a failure: the error page or toast
                            // shows, using the default message when the response has none.
                            if (rep == null || !rep.success || response.shareRecords == null || response.shareRecords.size() == 0) {
                                final String errorMsg =
                                        rep != null && !TextUtils.isEmpty(rep.errorMsg) ? rep.errorMsg : getString(R.string.default_rpc_error_msg);

                                if (needShowErrorPage) {
                                    errorPageView.setVisibility(View.VISIBLE);
                                    // The list stays hidden until a later successful load makes it
                                    // visible again.
                                    pullRefreshView.setVisibility(View.INVISIBLE);
                                } else {
                                    AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, 0)
                                        .show();
                                }
                            } else {
                                // Page 1 is loaded, so the next bottom scroll requests page 2.
                                nextPageNo = 2;
                                final boolean downgradeUserComment =
                                        response.templateModel == null || response.templateModel;
                                final boolean append = false;
                                final List<ShareRecordVo> list = response.shareRecords;

                                // Nested post, so the adapter update runs after the current
                                // runnable finishes.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullRefreshView.setVisibility(View.VISIBLE);
                                        loadingView.setVisibility(View.GONE);
                                        adapter.setDowngradeUserComment(downgradeUserComment);

                                        if (append) {
                                            adapter.addItems(list);
                                        } else {
                                            adapter.refreshWithItems(list);
                                        }
                                    }
                                });

                                // Only ISquare hosts receive the header data from a successful
                                // refresh.
                                if (activity instanceof ISquare) {
                                    ((ISquare) activity).squareRefreshOnce(response.shareSquareInfo, response.recommendShareInfo);
                                }

                                //晒一晒红点
                                FatigueHelper.get().markBeforeTimeShown(KEY_SHARE_RED_BADGE_LAST_TIME, response.shareLatestTime);
                            }
                        } catch (Throwable e) {
                            // Any views already changed before the error keep their state.
                            LoggerFactory.getTraceLogger().error("SquareSceneFragment", "initAndRefreshList", e);
                        }
                    }
                });
            }
        });
    }

    abstract public String getScene();

    /**
     * Single request path for refresh and paging. The page size is fixed at 20, missing arguments
     * become empty strings, and remainTime is 0 when the host is not ISquare.
     */
    final void requestSquareList(long pageNo, RpcServiceBiz.RpcCallBack rpcCallBack) {
        LoggerFactory.getTraceLogger().info("SquareSceneFragment", "requestData pageNo: " + pageNo + ", scene: " + getScene());

        ShareSquareRequest request = new ShareSquareRequest();
        request.pageNo = pageNo;
        request.pageSize = 20L;
        request.bizScene = getScene();
        Bundle args = getArguments();
        request.bizSource = args != null ? args.getString("source", "") : "";
        request.topLuckyRecordId = args != null ? args.getString("topLuckyRecordId", "") : "";
        request.remainTime = activity instanceof ISquare ? ((ISquare) activity).getBrowseSquareTimeInterval() : 0;

        // A gift box goes to the host before the caller's callback, and only on a successful
        // response of the gift-box type.
        new SquareRpcServiceBiz().doSquareListRequest(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rep) {
                if (rep instanceof BaseGiftBoxResponse && rep.success) {
                    if (activity instanceof ISquare) {
                        ((ISquare) activity).processSquareGiftBox(((BaseGiftBoxResponse) rep).propsGiftBox);
                    }
                }

                // A null callback is allowed; the gift box is still processed.
                if (rpcCallBack != null) {
                    rpcCallBack.onResult(rep);
                }
            }
        });
    }

    /**
     * Does nothing before onCreateView has created the adapter.
     */
    public void notifyItemUpdated(ShareRecordVo shareRecordVo) {
        if (adapter != null) {
            adapter.notifyItemUpdate(shareRecordVo);
        }
    }

    public void notifyAddComment(String recordId, int addComment, ShareCommentTransVo commentVo) {
        if (adapter != null) {
            adapter.notifyAddComment(recordId, addComment, commentVo);
        }
    }

    /**
     * Any exception is ignored, including the one thrown when this is called before the view
     * exists.
     */
    public void scrollToTop() {
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Throwable e) {
        }
    }
}
