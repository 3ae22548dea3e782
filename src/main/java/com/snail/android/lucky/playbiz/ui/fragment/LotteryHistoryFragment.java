/*
 * Shows a paged list of a lottery group's user records. onCreateView reads groupId and
 * activityType from the arguments, wires the views and starts a first load through loadList.
 * loadList fetches page 1; on a non-empty result it replaces the adapter's records and sets pageNo
 * to 2, and on an empty or failed result it shows the empty page (first load) or a toast
 * (pull-to-refresh) and resets pageNo to 1. Scrolling to the bottom fetches page pageNo and
 * appends it. Both paths share pageNo, loadGeneration, loadingMore and canLoadMore, and both build
 * their request through requestData.
 */
package com.snail.android.lucky.playbiz.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.GroupListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryGroupUserRecordResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.adapter.GroupUserRecordAdapter;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullLoadingView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.util.concurrent.atomic.AtomicBoolean;

public class LotteryHistoryFragment extends Fragment{

    /**
     * Set in onCreateView and used as the context for views and toasts, and to hop back to the
     * main thread in loadList.
     */
    Activity activity;
    private View rootView;
    /**
     * groupId and activityType come from the fragment arguments and are sent with every request.
     */
    private String groupId;
    private String activityType;

    // 内容页
    private LinearLayout contentLayout;
    /**
     * Shown only for a first load or a retry from the empty page, never for pull-to-refresh, and
     * hidden once any full-load result arrives.
     */
    private LSLoadingView loadingView;
    /**
     * Shown with the net_error type when a non-refresh load fails or returns no records; its
     * button calls loadList(false).
     */
    private LSEmptyPageView emptyView;
    LSPullRefreshView refreshView;
    RecyclerView recyclerView;
    GroupUserRecordAdapter adapter;
    /**
     * Its finishLoadMore is called with 0 after a page with records, 1 after a failed request and
     * 2 when the page is empty.
     */
    LSLoadingMoreRvFooter loadMoreFooter;
    // 分页
    long pageNo    = 1;
    // 全量刷新次数，用于丢弃过期的分页结果
    int loadGeneration = 0;
    // 数据加载锁
    AtomicBoolean  loadingMore  = new AtomicBoolean(false);
    /**
     * Set to false only when a next page comes back empty; every full-load result sets it back to
     * true, so paging resumes after a refresh.
     */
    protected AtomicBoolean canLoadMore = new AtomicBoolean(true);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        Bundle args = getArguments();
        // getArguments() must return a bundle here, otherwise this line throws; both values may be
        // null if their keys are absent.
        groupId = args.getString("groupId");
        activityType = args.getString("activityType");

        View root = inflater.inflate(R.layout.fragment_lottery_history, container, false);
        // The views are wired and the first request is sent only while the host activity is alive;
        // otherwise the inflated root is returned unwired and nothing is loaded.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing()){
            rootView = root;
            loadingView = (LSLoadingView) root.findViewById(R.id.loadingView);
            emptyView = (LSEmptyPageView) root.findViewById(R.id.emptyInclude);
            contentLayout = (LinearLayout) root.findViewById(R.id.content);
            refreshView = (LSPullRefreshView) root.findViewById(R.id.auth_pull_refresh_layout);
            recyclerView = (RecyclerView) root.findViewById(R.id.ls_rvlist);
            /**
             * 点击空页面重试加载控件，展示loading控件，并刷新列表数据
             */
            emptyView.setMainBtnOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing false makes loadList show the loading view and, on failure, show the
                    // empty page again rather than a toast.
                    loadList(false);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            loadMoreFooter = new LSLoadingMoreRvFooter(activity);
            loadMoreFooter.setText("没有更多数据了", "正在努力加载中...");
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GroupUserRecordAdapter(activity);
            adapter.footerView = loadMoreFooter;
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            recyclerView.setAdapter(adapter);
            refreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
                @Override
                public void onRefresh() {
                    // Passing true keeps the loading view hidden, ends the pull animation when the
                    // result lands and shows failures as a toast.
                    loadList(true);
                }
                @Override
                public LSPullLoadingView getOverView() {
                    LSPullFloorHeaderView pullHeaderView = new LSPullFloorHeaderView(activity);
                    pullHeaderView.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                    return pullHeaderView;
                }

                @Override
                public boolean canRefresh() {
                    // Pull-to-refresh may start only when the list cannot scroll further up, that
                    // is, when it is at its top.
                    if (recyclerView != null && !recyclerView.canScrollVertically(-1)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // canScrollVertically(1) is false once the last row is fully shown; onScrolled
                    // fires many times near the bottom, so the flags below decide whether a
                    // request goes out.
                    if (!recyclerView.canScrollVertically(1) && canLoadMore.get()) {
                        //如果不在加载则加载
                        if (!loadingMore.get() && pageNo != 1){
                            loadingMore.set(true);
                            loadMoreFooter.startLoadMore();
                            //加载下一页
                            final long requestedPage = pageNo;
                            final int generation = loadGeneration;
                            requestData(pageNo, new RpcServiceBiz.RpcCallBack(){
                                @Override
                                public void onResult(BaseRpcResponse response) {
                                    try {
                                        LoggerFactory.getTraceLogger().debug("LotteryHistoryFragment", "loadNextPage rep: " + JSON.toJSONString(response));
                                        // Cleared before anything else in the callback so a later
                                        // scroll can request again even if the code below throws.
                                        loadingMore.set(false);
                                        LotteryGroupUserRecordResponse awardHistoryResponse = (LotteryGroupUserRecordResponse) response;

                                        if (response == null || !response.success) {
                                            String errMsg;
                                            if (response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                                errMsg = response.errorMsg;
                                            } else {
                                                errMsg = getString(R.string.request_failed);
                                            }
                                            //提示
                                            AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errMsg, 0).show();
                                            loadMoreFooter.finishLoadMore(1);
                                            // pageNo is unchanged on failure, so the next scroll
                                            // to the bottom asks for the same page again.
                                            canLoadMore.set(true);
                                        } else if (awardHistoryResponse.groupRecords == null || awardHistoryResponse.groupRecords.size() <= 0){
                                            //没数据
                                            loadMoreFooter.finishLoadMore(2);
                                            // Further scrolling sends no request until the next
                                            // full load resets the flag.
                                            canLoadMore.set(false);
                                        } else {
                                            // pageNo moves on only after a non-empty page. After
                                            // page 2 loads, for example, the next request asks for
                                            // page 3.
                                            // Posting to the list runs the adapter change on the
                                            // main thread.
                                            recyclerView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Example: page 2 is requested under generation 1,
                                                    // then the user pulls to refresh (generation 2)
                                                    // before it returns; the check fails and the stale
                                                    // page is not appended on top of the fresh list.
                                                    if (generation != loadGeneration || pageNo != requestedPage) {
                                                        return;
                                                    }
                                                    pageNo++;
                                                    refreshView.setVisibility(View.VISIBLE);
                                                    adapter.appendRecords(awardHistoryResponse.groupRecords);
                                                }
                                            });
                                            // The footer is finished at once, before the posted
                                            // append has run.
                                            loadMoreFooter.finishLoadMore(0);
                                            canLoadMore.set(true);
                                        }
                                    }catch (Throwable e){
                                        LoggerFactory.getTraceLogger().error("LotteryHistoryFragment", e);
                                    }
                                }
                            });
                        }
                    }
                }
            });
            loadList(false);
        }
        return root;
    }

    /**
     * 请求服务端刷新列表
     *
     * @param isRefresh 是否为下拉刷新
     */
    protected final void loadList(final boolean isRefresh) {
        // 隐藏空页面
        emptyView.setVisibility(View.GONE);
        // Bumping the generation makes any next-page result still in flight be dropped when it
        // arrives.
        loadGeneration++;
        if (!isRefresh) {
            // 显示加载控件
            loadingView.setVisibility(View.VISIBLE);
        }
        // A full load always starts from page 1, whatever pageNo currently is.
        requestData(1, new RpcServiceBiz.RpcCallBack(){
            @Override
            public void onResult(BaseRpcResponse response) {
                LoggerFactory.getTraceLogger().debug("LotteryHistoryFragment", "refreshList rep: " + JSON.toJSONString(response));
                final LotteryGroupUserRecordResponse groupResponse = (LotteryGroupUserRecordResponse) response;
                // 切换到主线程，刷新UI
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            loadingView.setVisibility(View.GONE);// 隐藏loading控件
                            // Reset on success and failure alike, so a refresh re-enables paging
                            // that an empty page had stopped.
                            canLoadMore.set(true);
                            if(isRefresh){
                                refreshView.refreshFinished();
                            }
                            // Counts as data only when the response exists, reports success and
                            // has at least one record; any other case goes to the error branch.
                            if (response != null && response.success && groupResponse.groupRecords != null && groupResponse.groupRecords.size() != 0) {
                                //没有异常，且有数据

                                // 刷新界面，展示列表
                                pageNo = 2;
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshView.setVisibility(View.VISIBLE);
                                        adapter.response = groupResponse;
                                        // Clearing before appending makes a refresh replace the
                                        // list instead of adding page 1 again below the old rows.
                                        adapter.records.clear();
                                        adapter.appendRecords(groupResponse.groupRecords);
                                    }
                                });
                            } else {
                                String errMsg;
                                if (response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                    errMsg = response.errorMsg;
                                } else {
                                    errMsg = getString(R.string.request_failed);
                                }
                                if (!isRefresh) {
                                    // 请求到异常，显示空页面
                                    emptyView.setType("net_error");
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.getButton().setVisibility(View.VISIBLE);
                                } else {
                                    //    异常提示
                                    AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errMsg, 0).show();
                                }
                                // Back to 1 so the scroll listener sends no page requests until a
                                // full load succeeds.
                                pageNo = 1;
                            }
                        } catch (Throwable e) {
                            LoggerFactory.getTraceLogger().error("LotteryHistoryFragment", e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a request for the given page with a page size of 10 and this fragment's group id and
     * activity type, and hands it to a new PlaybizRpcService; the callback receives the response
     * for both full loads and appends.
     */
    final void requestData(long pageNo, RpcServiceBiz.RpcCallBack callback){
        LoggerFactory.getTraceLogger().info("LotteryHistoryFragment", "requestData");
        GroupListRequest request = new GroupListRequest();
        // 页数
        request.pageNo = pageNo;
        // 条目数量
        request.pageSize = 10L;
        // 抽奖团编号
        request.lotteryGroupId = groupId;
        request.activityType = activityType;
        // Rpc 服务
        PlaybizRpcService rpcService = new PlaybizRpcService();
        // 发起请求
        rpcService.lotteryAwardHistoryList(request, callback);
    }
}
