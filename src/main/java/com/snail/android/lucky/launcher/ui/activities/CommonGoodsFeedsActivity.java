/*
 * Generic goods list screen whose content depends on a request string and a title passed as intent
 * extras. initParams reads them before the base class builds its views, and every request forwards
 * the string unchanged to the goods service, with a page number and a fixed page size of 20.
 * loadData fetches page one and resets paging; loadNextPage fetches pageNumber and advances it
 * only when a page arrives with items. Both callbacks move to the UI thread before touching views
 * and swallow any exception thrown there.
 */
package com.snail.android.lucky.launcher.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.GoodsIndexListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.launcher.request.GoodsRpcService;

/**
 * 通用的商品列表页,需要传入条件获取对应的数据
 */
public class CommonGoodsFeedsActivity extends AbstractGoodsFeedsActivity {


    /**
     * 请求参数,透传给接口
     */
    private String paramStr;

    /**
     * 标题
     */
    private String pageTitle;


    @Override
    protected final void initParams() {
        // A missing intent or missing extras leave paramStr and pageTitle null.
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                paramStr = bundle.getString("paramStr");
                pageTitle = bundle.getString("title");
            }
        }
    }

    @Override
    protected final void initViews() {
        // Base views come first so titleView is assigned; pageTitle is already filled because
        // initParams runs earlier.
        super.initViews();
        titleView.setText(pageTitle);
    }

    @Override
    protected final void loadData(final boolean isRefresh) {
        // A fresh first page turns paging back on after an earlier empty page turned it off.
        hasMore.set(true);
        emptyView.setVisibility(View.GONE);
        // A pull refresh already shows its header, so the full-screen spinner is used only on
        // first entry.
        if (!isRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }

        requestGoodsList(1L, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse rep) {
                LoggerFactory.getTraceLogger().debug("CommonGoodsFeedsActivity", "refreshList rep: " + JSON.toJSONString(rep));
                // The cast comes before any null check; casting null yields null, and the
                // condition below checks rep before it reads response.
                final SearchGoodsListResponse response = (SearchGoodsListResponse) rep;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingView.setVisibility(View.GONE);
                            if (isRefresh) {
                                // Ends the pull animation whatever the outcome.
                                refreshView.refreshFinished();
                            }
                            // Failure, a null list and an empty list are all handled the same way;
                            // the message prefers the server's error text over the local string.
                            if (rep == null || !rep.success || response.itemVoList == null || response.itemVoList.size() == 0) {
                                String msg;
                                if (rep != null && !TextUtils.isEmpty(rep.errorMsg)) {
                                    msg = rep.errorMsg;
                                } else {
                                    msg = getString(com.snail.android.lucky.launcher.R.string.home_load_stars_failed);
                                }

                                // On first entry there is no list to keep, so the empty page is
                                // shown; on a refresh the current list stays and only a toast
                                // appears.
                                if (!isRefresh) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    AUToast.makeToast(CommonGoodsFeedsActivity.this, R.drawable.toast_warn, msg, 0).show();
                                }

                            } else {
                                // Page one is now shown, so the next loadNextPage asks for page 2.
                                pageNumber = 2;
                                renderItems(response.itemVoList, false);
                            }
                        } catch (Throwable e) {
                            //ignore
                        }

                    }
                });

            }
        });
    }


    @Override
    protected final void loadNextPage() {
        // Guards against the repeated calls from the scroll listener while a request is pending.
        if (!isLoadingMore.get()) {
            isLoadingMore.set(true);
            loadMoreFooter.startLoadMore();
            requestGoodsList(pageNumber, new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(final BaseRpcResponse rep) {
                    LoggerFactory.getTraceLogger().debug("CommonGoodsFeedsActivity", "loadNextPage rep: " + JSON.toJSONString(rep));
                    // Cleared on the callback thread before the UI update, so a later scroll can
                    // request again even if the UI work throws.
                    isLoadingMore.set(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SearchGoodsListResponse response = (SearchGoodsListResponse) rep;
                                if (rep == null || !rep.success) {
                                    String msg;
                                    if (rep != null && !TextUtils.isEmpty(rep.errorMsg)) {
                                        msg = rep.errorMsg;
                                    } else {
                                        msg = getString(com.snail.android.lucky.launcher.R.string.home_load_stars_failed);
                                    }
                                    //加载下一页失败
                                    AUToast.makeToast(CommonGoodsFeedsActivity.this, R.drawable.toast_warn, msg, 0).show();
                                    loadMoreFooter.finishLoadMore(1);
                                    // hasMore stays true after a failure, so the next scroll to
                                    // the bottom retries the same pageNumber.
                                    hasMore.set(true);
                                } else {
                                    //加载下一页成功
                                    if (response.itemVoList == null || response.itemVoList.isEmpty()) {
                                        //已经是最后一页了
                                        loadMoreFooter.finishLoadMore(2);
                                        // An empty page stops paging until loadData sets hasMore
                                        // back to true.
                                        hasMore.set(false);
                                    } else {
                                        // Example: after page 2 arrives, pageNumber becomes 3 for
                                        // the next request; on a failure or an empty page it is
                                        // left unchanged.
                                        pageNumber++;
                                        renderItems(response.itemVoList, true);
                                        loadMoreFooter.finishLoadMore(0);
                                        hasMore.set(true);
                                    }
                                }
                            } catch (Throwable e) {
                                //ignore
                            }

                        }
                    });

                }
            });
        }
    }


    private void requestGoodsList(long pageNo, final RpcServiceBiz.RpcCallBack listener) {
        LoggerFactory.getTraceLogger().info("CommonGoodsFeedsActivity", "requestData pageNo: " + pageNo);
        GoodsIndexListRequest request = new GoodsIndexListRequest();
        request.pageNo = pageNo;
        // Every request asks for 20 items per page.
        request.pageSize = 20L;
        request.paramStr = paramStr;
        new GoodsRpcService().goodsList(request, listener);
    }


}
