/*
 * Shows a paged list of share records for a scene that each subclass supplies through getScene.
 * onCreateView wires the views and loads page 1. Pull-to-refresh reloads page 1, and reaching the
 * bottom of the list requests the page held in pageNo. RPC results come back through callbacks,
 * and the code posts list and visibility changes to the RecyclerView or the activity's UI thread.
 * pageNo and loadingMore are shared by those callbacks and decide when the next page may load.
 * updateRecord swaps one changed record into the loaded list in place.
 */
package com.snail.android.lucky.square.ui;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareSquareRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareSquareResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUPullLoadingView;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.square.R;
import com.snail.android.lucky.square.rpc.ShareSquareRpc;
import com.snail.android.lucky.square.ui.adapter.SquareRecordAdapter;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSPullGifHeaderView;
import com.snail.android.lucky.ui.LSPullRefreshView;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SquareFragment extends Fragment {

    LSLoadingView loadingView;
    private LSEmptyPageView emptyView;
    LSPullRefreshView pullRefreshView;
    RecyclerView recyclerView;
    SquareRecordAdapter adapter;
    LSLoadingMoreRvFooter loadMoreFooter;

    /**
     * The next page to request. It stays 1 until a first page loads with records, which keeps
     * bottom-of-list loading off until then. After that it is set to 2 and increases by one for
     * each non-empty next page.
     */
    long pageNo = 1;
    /**
     * Set before a next-page request and cleared when its callback starts, so repeated scroll
     * events at the bottom send only one request at a time.
     */
    AtomicBoolean loadingMore = new AtomicBoolean(false);
    /**
     * Captured when the view is created and used by the callbacks for strings, toasts and the
     * SquareInfoListener check.
     */
    Activity activity;

    /**
     * Sent as bizScene on every request and passed to the adapter.
     */
    public abstract String getScene();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.ls_fragment_square, container, false);

        emptyView = (LSEmptyPageView) view.findViewById(R.id.ls_empty);
        // The retry button on the empty page reloads with the loading view shown and the empty
        // page used again on failure.
        emptyView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage(true, false);
            }
        });
        loadingView = (LSLoadingView) view.findViewById(R.id.ls_loading_view);
        pullRefreshView = (LSPullRefreshView) view.findViewById(R.id.ls_pull_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.ls_square_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Every item gets a 12 dp gap below it. dip2px converts dp to pixels for the
                // screen density, so at density 3 the gap is 36 px.
                outRect.bottom = DensityUtil.dip2px(view.getContext(), 12);

            }
        });
        adapter = new SquareRecordAdapter(getScene());
        loadMoreFooter = new LSLoadingMoreRvFooter(activity);
        adapter.footer = loadMoreFooter;
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down. This
                // fires on every scroll event at the bottom, so the guard below is what stops
                // duplicate loads.
                if (!SquareFragment.this.recyclerView.canScrollVertically(1)) {
                    // 到底了
                    if (!loadingMore.get() && pageNo > 1) {
                        loadingMore.set(true);
                        loadMoreFooter.startLoadMore();
                        // Asks for the current pageNo, which only advances on a non-empty success.
                        // A failed or empty page is asked for again on the next bottom scroll.
                        // Example: after the first page pageNo is 2, so page 2 is requested, and
                        // if it has records pageNo becomes 3.
                        requestPage(pageNo, new RpcServiceBiz.RpcCallBack() {
                            @Override
                            public void onResult(BaseRpcResponse rep) {
                                LoggerFactory.getTraceLogger().debug(SquareFragment.class.getSimpleName(), "loadNextPage rep: " + JSON.toJSONString(rep));
                                // Cleared before the result is checked, so failure and empty
                                // results also allow another attempt.
                                loadingMore.set(false);
                                final ShareSquareResponse response = (ShareSquareResponse) rep;
                                if (rep == null || !rep.success) {
                                    // Uses the server's errorMsg when there is one, otherwise the
                                    // generic request-error string.
                                    final String errorMessage = rep == null || TextUtils.isEmpty(rep.errorMsg) ? activity.getString(R.string.ls_any_request_error) : rep.errorMsg;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // The footer is finished with 1 on failure or an empty page,
                                    // and with 0 when records arrived.
                                    loadMoreFooter.finishLoadMore(1);
                                } else {
                                    if (response.shareRecords == null || response.shareRecords.isEmpty()) {
                                        loadMoreFooter.finishLoadMore(1);
                                    } else {
                                        // Incremented on the callback's thread before the posted
                                        // append runs, so a new bottom scroll already targets the
                                        // following page.
                                        pageNo++;
                                        SquareFragment.this.recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                pullRefreshView.setVisibility(View.VISIBLE);
                                                loadingView.setVisibility(View.GONE);
                                                // Appends to the records already shown; the
                                                // first-page path is the one that clears them.
                                                adapter.addRecords(response.shareRecords);
                                            }
                                        });
                                        loadMoreFooter.finishLoadMore(0);
                                    }
                                }

                            }
                        });
                    }
                }

            }
        });

        pullRefreshView.setEnablePull(true);
        pullRefreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows no loading overlay and reports failure with a toast, keeping the
                // current list visible.
                loadFirstPage(false, true);

            }

            @Override
            public AUPullLoadingView getOverView() {
                LSPullGifHeaderView view = new LSPullGifHeaderView(activity);
                view.getLoadingTextView().setTextColor(Color.parseColor("#9599A9"));
                view.getNormalTextView().setTextColor(Color.parseColor("#9599A9"));
                return view;
            }

            @Override
            public boolean canRefresh() {
                // Pulling starts a refresh only when the list is at its top and cannot scroll up
                // any further.
                return recyclerView != null && !recyclerView.canScrollVertically(-1);
            }
        });


        // The initial load shows the loading view and falls back to the empty page on failure.
        loadFirstPage(true, false);
        return view;
    }


    /**
     * showFailedPage shows the loading view now and, on failure, the empty page in place of the
     * list; otherwise failure is only a toast. fromRefresh ends the pull indicator when the result
     * arrives.
     */
    public final void loadFirstPage(final boolean showFailedPage, final boolean fromRefresh) {
        emptyView.setVisibility(View.GONE);
        if (showFailedPage) {
            loadingView.setVisibility(View.VISIBLE);
        }

        requestPage(1, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse rep) {
                LoggerFactory.getTraceLogger().debug(SquareFragment.class.getSimpleName(), "initAndRefreshList rep: " + JSON.toJSONString(rep));
                // All result handling runs on the UI thread, because the callback thread is not
                // known to be the UI thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        if (fromRefresh) {
                            pullRefreshView.refreshFinished();
                        }
                        final ShareSquareResponse response = (ShareSquareResponse) rep;
                        // A successful response with no records is handled the same as a failure.
                        // Its message falls back to the generic string when errorMsg is empty.
                        if (rep == null || !rep.success || response.shareRecords == null || response.shareRecords.size() == 0) {
                            String errorMessage = rep == null || TextUtils.isEmpty(rep.errorMsg) ? getString(R.string.ls_any_request_error) : rep.errorMsg;
                            if (showFailedPage) {
                                emptyView.setVisibility(View.VISIBLE);
                                pullRefreshView.setVisibility(View.INVISIBLE);
                            } else {
                                AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Page 1 loaded, so the next bottom scroll asks for page 2 and loading
                            // more is now enabled.
                            pageNo = 2;
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    pullRefreshView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    // Clears before adding, so a refresh replaces the whole list
                                    // rather than appending to it.
                                    adapter.records.clear();
                                    adapter.addRecords(response.shareRecords);
                                }
                            });
                            // On each successful first-page load, refresh included, a host
                            // activity that implements SquareInfoListener receives the square info
                            // and recommended share info.
                            if (activity instanceof SquareInfoListener) {
                                ((SquareInfoListener) activity).onSquareInfo(response.shareSquareInfo, response.recommendShareInfo);
                            }
                        }

                    }
                });
            }
        });
    }


    /**
     * Builds one request with 20 records per page and this fragment's scene, then sends it.
     * bizSource and topLuckyRecordId default to empty strings. They take the "source" and
     * "topLuckyRecordId" arguments when arguments exist, and the empty string is used for either
     * key that is missing.
     */
    private void requestPage(long pageNo, RpcServiceBiz.RpcCallBack callBack) {
        final ShareSquareRequest request = new ShareSquareRequest();
        request.bizSource = "";
        request.topLuckyRecordId = "";
        request.pageNo = pageNo;
        request.pageSize = 20L;
        request.bizScene = getScene();
        LoggerFactory.getTraceLogger().info(SquareFragment.class.getSimpleName(), "requestData pageNo: " + pageNo + ", scene: " + request.bizScene);

        Bundle bundle = getArguments();
        if (bundle != null) {
            request.bizSource = bundle.getString("source", "");
            request.topLuckyRecordId = bundle.getString("topLuckyRecordId", "");
        }
        new ShareSquareRpc().requestShareSquare(request, callBack);
    }

    /**
     * Finds the first loaded record whose shareRecordId matches ignoring case, replaces it at the
     * same index and notifies that position, then stops. Nothing changes if vo is null, its id is
     * empty, or no record matches.
     */
    public final void updateRecord(ShareRecordVo vo) {
        SquareRecordAdapter adapter = this.adapter;
        if (vo != null && !TextUtils.isEmpty(vo.shareRecordId)) {
            // replace the record with the same id in place
            for (int i = 0; i < adapter.records.size(); i++) {
                ShareRecordVo record = adapter.records.get(i);
                if (vo.shareRecordId.equalsIgnoreCase(record.shareRecordId)) {
                    adapter.records.remove(i);
                    adapter.records.add(i, vo);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

}
