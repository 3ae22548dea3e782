/*
 * Shows a paged list of goods whose price is capped by the user's available quota. Every load
 * first asks for the user's asset info to refresh that quota. It then requests one page of 20
 * items with the quota as the end price, and renders the result on the UI thread. A full load or
 * refresh always asks for page 1 and then sets pageNumber to 2. Next-page loads use pageNumber,
 * raise it only on a non-empty reply, and are guarded by isLoadingMore so that only one is pending
 * at a time.
 */
package com.snail.android.lucky.launcher.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.ItemSearchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.launcher.request.GoodsRpcService;

public class QuotaGoodsFeedsActivity extends AbstractGoodsFeedsActivity {
    /**
     * Last non-empty quota from the user info reply, sent as endPrice. It stays null until a reply
     * carries one, and a failed or empty reply keeps the earlier value.
     */
    private String availableQuota;

    @Override
    protected final void initParams() {

    }

    @Override
    protected final void loadData(final boolean isRefresh) {
        // The spinner is shown only on a first load; on a refresh the reply instead ends
        // refreshView's indicator.
        emptyView.setVisibility(View.GONE);
        if (!isRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The quota is fetched before the goods request so the price cap is current. The goods
        // request is still sent if this call fails, using whatever quota was kept.
        requestUserInfo(new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(BaseRpcResponse rep) {
                if (rep != null && rep.success) {
                    final UserAssetInfoResponse userInfo = (UserAssetInfoResponse) rep;
                    LoggerFactory.getTraceLogger().debug("QuotaGoodsFeedsActivity", "userInfo: " + JSON.toJSONString(userInfo));
                    if (!TextUtils.isEmpty(userInfo.availableQuota)) {
                        availableQuota = userInfo.availableQuota;
                    }
                }
                // Reloading from page 1 means more pages may exist again.
                hasMore.set(true);
                requestGoodsPage(1L, new RpcServiceBiz.RpcCallBack() {
                    @Override
                    public final void onResult(final BaseRpcResponse rep) {
                        LoggerFactory.getTraceLogger().debug("QuotaGoodsFeedsActivity", "refreshListOnly rep: " + JSON.toJSONString(rep));
                        final SearchGoodsListResponse response = (SearchGoodsListResponse) rep;
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    loadingView.setVisibility(View.GONE);
                                    if (isRefresh) {
                                        refreshView.refreshFinished();
                                    }
                                    // A failed call, a null list and an empty list are all handled
                                    // alike. A first load shows the empty view, while a refresh
                                    // keeps the old list and shows a toast with the server's
                                    // errorMsg or a fallback string.
                                    if (rep == null || !rep.success || response.itemVoList == null || response.itemVoList.size() == 0) {
                                        String errorTip = (rep != null && !TextUtils.isEmpty(rep.errorMsg)) ? rep.errorMsg : getString(604504064);
                                        if (!isRefresh) {
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            AUToast.makeToast(QuotaGoodsFeedsActivity.this, R.drawable.toast_warn, errorTip, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Page 1 is now shown, so the next loadNextPage asks for
                                        // page 2. renderItems gets false here and true for later
                                        // pages.
                                        pageNumber = 2;
                                        renderItems(response.itemVoList, false);
                                    }
                                } catch (Throwable e) {

                                }
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    protected final void loadNextPage() {
        // A second call while a page is pending does nothing. The flag is cleared as soon as the
        // goods reply arrives, before the UI work is posted.
        if (!isLoadingMore.get()) {
            isLoadingMore.set(true);
            loadMoreFooter.startLoadMore();
            requestUserInfo(new RpcServiceBiz.RpcCallBack() {
                @Override
                public final void onResult(BaseRpcResponse rep) {
                    if (rep != null && rep.success) {
                        final UserAssetInfoResponse userInfo = (UserAssetInfoResponse) rep;
                        LoggerFactory.getTraceLogger().debug("QuotaGoodsFeedsActivity", "userInfo: " + JSON.toJSONString(userInfo));
                        if (!TextUtils.isEmpty(userInfo.availableQuota)) {
                            availableQuota = userInfo.availableQuota;
                        }
                    }
                    requestGoodsPage(pageNumber, new RpcServiceBiz.RpcCallBack() {
                        @Override
                        public final void onResult(final BaseRpcResponse rep) {
                            LoggerFactory.getTraceLogger().debug("QuotaGoodsFeedsActivity", "loadNextPageOnly rep: " + JSON.toJSONString(rep));
                            isLoadingMore.set(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        SearchGoodsListResponse response = (SearchGoodsListResponse) rep;
                                        // On failure pageNumber is not raised and hasMore stays
                                        // true, so the next attempt retries the same page. The
                                        // footer gets code 1 in this case.
                                        if (rep == null || !rep.success) {
                                            String errorTip = (rep != null && !TextUtils.isEmpty(rep.errorMsg)) ? rep.errorMsg : getString(604504064);
                                            AUToast.makeToast(QuotaGoodsFeedsActivity.this, R.drawable.toast_warn, errorTip, Toast.LENGTH_SHORT).show();
                                            loadMoreFooter.finishLoadMore(1);
                                            hasMore.set(true);
                                        } else {
                                            // An empty page ends paging: hasMore becomes false and
                                            // the footer gets code 2.
                                            if (response.itemVoList == null || response.itemVoList.isEmpty()) {
                                                hasMore.set(false);
                                                loadMoreFooter.finishLoadMore(2);
                                            } else {
                                                // For example, after page 2 renders, pageNumber
                                                // becomes 3 and the footer gets code 0.
                                                pageNumber++;
                                                renderItems(response.itemVoList, true);
                                                loadMoreFooter.finishLoadMore(0);
                                                hasMore.set(true);
                                            }
                                        }
                                    } catch (Throwable e) {

                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * The page size is fixed at 20, and endPrice may be null if no quota has arrived yet.
     */
    private void requestGoodsPage(final long pageNo, final RpcServiceBiz.RpcCallBack callBackw) {
        LoggerFactory.getTraceLogger().info("QuotaGoodsFeedsActivity", "requestData pageNo: " + pageNo);
        final ItemSearchRequest itemSearchRequest = new ItemSearchRequest();
        itemSearchRequest.pageNo = pageNo;
        itemSearchRequest.pageSize = 20L;
        itemSearchRequest.endPrice = availableQuota;
        new GoodsRpcService().itemSearch(itemSearchRequest, callBackw);
    }

    /**
     * Static and stateless: sends an empty BaseRequest and hands the reply straight to the
     * callback.
     */
    private static void requestUserInfo(RpcServiceBiz.RpcCallBack callBackw) {
        new SnailCommonRpcServiceBiz().doUserInfoRequest(new BaseRequest(), callBackw);
    }
}
