/*
 * Shows the lottery goods tab. requestGoods fetches sign-in info and categories over RPC and
 * applies the result on the UI thread. It fills a header with danmaku rows and the lucky code, and
 * hands the category, item, free-get and duplicate-activity lists to the adapter. It also updates
 * the parent HomeFragment's sign-in entry, its badge and a quota dialog shown at most once a day.
 * The adapter's last item is expected to be a tabs holder whose pager holds GoodsFeedsFragment
 * pages. loadData refreshes the current page's feed when one exists and otherwise reloads
 * everything. As the nested layout's listener it reports the outer list, the current page's inner
 * list, and whether the outer list has reached its end.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexCateConf;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.launcher.LauncherView;
import com.snail.android.lucky.launcher.request.GoodsRpcService;
import com.snail.android.lucky.launcher.ui.fragment.HomeFragment;
import com.snail.android.lucky.launcher.ui.fragment.LoginQuotaRunnable;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.GoodsFeedsFragment;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryAdapter;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryHeaderView;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryHeaderView$2;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryTabsViewHolder;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.NestedHomeGoodsLayout;

import java.util.ArrayList;
import java.util.List;

public class LotteryGoodsFragment extends HomeSubFragment implements NestedHomeGoodsLayout.Listener {
    /**
     * Created once in initViews. getChildList and getCurrentGoodsFragment look for the tabs holder
     * at its last position and check its type with instanceof.
     */
    private LotteryAdapter goodsAdapter;
    /**
     * Created on the first successful load and reused. getContentHeight measures it for the base
     * class's scroll ratio.
     */
    private LotteryHeaderView headerView;
    private NestedHomeGoodsLayout goodsLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(604176392, container, false);

        initViews(view);
        return view;
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        emptyView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The empty page's retry reloads everything with the spinner.
                requestGoods(true, null);
            }
        });

        goodsLayout = (NestedHomeGoodsLayout) view.findViewById(604438552);
        // The nested layout can query this listener at any time. Each query method returns a safe
        // default when the views or the tabs holder are missing.
        goodsLayout.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new LotteryAdapter();
        recyclerView.setAdapter(goodsAdapter);
        // Nested scrolling lets the outer list hand scroll events to the enclosing
        // NestedHomeGoodsLayout.
        recyclerView.setNestedScrollingEnabled(true);
        // First full load, started as soon as the adapter is attached.
        requestGoods(true, null);
    }

    /**
     * With showLoading true, the spinner shows and a failure brings up the empty page. With
     * showLoading false, a failure shows a toast. callback.onComplete runs inside the posted
     * runnable, after callback.getDelayMillis().
     */
    public final void requestGoods(final boolean showLoading, final LoadCallback callback) {
        // Guards calls made before initViews has bound the views.
        if (emptyView == null) return;
        emptyView.setVisibility(View.GONE);
        if (showLoading) loadingView.setVisibility(View.VISIBLE);
        GoodsRpcService service = new GoodsRpcService();
        BaseRequest request = new BaseRequest();
        service.signInListAndCategories(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(final BaseRpcResponse response) {
                LoggerFactory.getTraceLogger().debug("LotteryGoodsFragment", "initSignInfoAndCategories rep: " + JSON.toJSONString(response));
                // Cast to the sign-in list response. A null response stays null and fails the
                // check below.
                final SignListResponse response1 = (SignListResponse) response;
                // For example, a callback returning 300 delays applying the result by 300 ms.
                // Without a callback the delay is 0.
                long delay = callback != null ? callback.getDelayMillis() : 0;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            if (callback != null) callback.onComplete();
                            loadingView.setVisibility(View.GONE);
                            // A successful response with a null or empty category list is treated
                            // the same as an error.
                            if (response == null || !response.success || response1.categories == null || response1.categories.isEmpty()) {
                                if (showLoading) emptyView.setVisibility(View.VISIBLE);
                                else {
                                    String message = response != null && !TextUtils.isEmpty(response.errorMsg) ? response.errorMsg : getString(604504064);
                                    AUToast.makeToast(activity, R.drawable.toast_warn, message, 0).show();
                                }
                                return;
                            }
                            // Each successful load passes the gift box data to a LauncherView
                            // host.
                            if (activity instanceof LauncherView) ((LauncherView)activity).showGiftBox(response1.propsGiftBox);
                            if (headerView == null) {
                                headerView = new LotteryHeaderView(activity);
                                goodsAdapter.headerView = headerView;
                            }
                            LotteryHeaderView headerView = LotteryGoodsFragment.this.headerView;
                            SignListResponse response = response1;
                            if (response != null) {
                                // The header click listener is rebuilt each load so that it holds
                                // the newest response.
                                headerView.contentLayout.setOnClickListener(new LotteryHeaderView$2(headerView, response));
                                List left = new ArrayList<>();
                                List right = new ArrayList<>();
                                if (response.userHandleVos != null && !response.userHandleVos.isEmpty()) {
                                    for (int i = 0; i < response.userHandleVos.size(); i ++) {
                                        // Even indexes go to the top row and odd ones to the
                                        // bottom row. For example, four entries split into 0 and 2
                                        // on top and 1 and 3 below.
                                        if (i % 2 == 0) left.add(response.userHandleVos.get(i));
                                        else right.add(response.userHandleVos.get(i));
                                    }
                                }
                                headerView.topDanmaku.setData(left);
                                headerView.bottomDanmaku.setData(right);
                                headerView.lotteryCodeList.showType("shadow");
                                headerView.lotteryCodeList.setLotteryCode(response.luckyCode, 0.88f);
                                // Three exposure events are logged on every successful load.
                                SpmTracker.expose(headerView.getContext(), "a2098.b29003.c73613", "snailapp");
                                SpmTracker.expose(headerView.getContext(), "a2098.b29003.c73613.d151499", "snailapp");
                                SpmTracker.expose(headerView.getContext(), "a2098.b29003.c73613.d151498", "snailapp");
                            }
                            LotteryAdapter adapter = goodsAdapter;
                            List<IndexCateConf> indexCateConfList = response.cateConfs;
                            List<IndexItemVo> indexItemVoList = response.itemVoList;
                            List<DuplicateActivityVo> duplicateActivityVoList = response.duplicateActivityVos;
                            // When freeGetIndex is absent, the adapter receives null for its
                            // free-get items.
                            List freeItems = response1.freeGetIndex != null ? response1.freeGetIndex.freeItemList : null;
                            String userType = response1.userType;
                            adapter.indexCateConfs = indexCateConfList;
                            adapter.indexItems = indexItemVoList;
                            adapter.freeGetItems = freeItems;
                            adapter.duplicateActivities = duplicateActivityVoList;
                            // The user type is passed to the adapter as its category parameter.
                            adapter.categoryParam = userType;
                            // Notified once, after all five adapter fields are set, so the rebind
                            // sees a consistent set.
                            goodsAdapter.notifyDataSetChanged();
                            // The parent's sign-in entry, badge and quota dialog change only while
                            // this tab is visible and a HomeFragment is set.
                            if (getUserVisibleHint() && homeFragment != null) {
                                HomeFragment homeFragment = LotteryGoodsFragment.this.homeFragment;
                                SignListResponse requestResponse = response1;
                                if (requestResponse != null && requestResponse.success) {
                                    // The badge is shown only while FatigueHelper has not recorded
                                    // the free-bet tag as shown.
                                    if (requestResponse.showDivination) {
                                        homeFragment.signInEntry.setVisibility(View.VISIBLE);
                                        if (!FatigueHelper.get().isShown("HOME_GUESS_FREE_BET_TAG")) homeFragment.badgeText.setVisibility(View.VISIBLE);
                                        else homeFragment.badgeText.setVisibility(View.GONE);
                                    } else {
                                        // INVISIBLE hides the entry but keeps its layout space,
                                        // while the badge is removed with GONE.
                                        homeFragment.signInEntry.setVisibility(View.INVISIBLE);
                                        homeFragment.badgeText.setVisibility(View.GONE);
                                    }
                                    // The quota dialog runs at most once a day: the stored date is
                                    // compared with today's and is rewritten only after a dialog
                                    // is scheduled. If loginQuota is null, nothing is written, so
                                    // the check repeats on the next load.
                                    if (!HomeFragment.getTodayDate().equalsIgnoreCase(homeFragment.sharedPreferences.getString("QUOTA_DLG_GUIDE_LAST_TIME", ""))) {
                                        // For new users with a LauncherView host, the dialog waits
                                        // until the privacy dialog is confirmed. Other user types
                                        // get LoginQuotaRunnable directly.
                                        if (TextUtils.equals(requestResponse.userType, "NEW_USER")) {
                                            if (requestResponse.loginQuota != null) {
                                                // loginQuota is unboxed only after the null check
                                                // above.
                                                long money = requestResponse.loginQuota;
                                                if (homeFragment.activity instanceof LauncherView) {
                                                    ((LauncherView)homeFragment.activity).getPrivacyDialog().doAfterUserConfirm(homeFragment.createQuotaDialogTask(money));
                                                } else {
                                                    homeFragment.activity.runOnUiThread(homeFragment.createQuotaDialogTask(money));
                                                }
                                                homeFragment.sharedPreferences.putString("QUOTA_DLG_GUIDE_LAST_TIME", HomeFragment.getTodayDate());
                                                homeFragment.sharedPreferences.apply();
                                            }
                                        } else if (requestResponse.loginQuota != null) {
                                            homeFragment.activity.runOnUiThread(new LoginQuotaRunnable(homeFragment, requestResponse));
                                            homeFragment.sharedPreferences.putString("QUOTA_DLG_GUIDE_LAST_TIME", HomeFragment.getTodayDate());
                                            homeFragment.sharedPreferences.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Errors raised while applying the result are logged under this
                            // fragment's tag.
                            LoggerFactory.getTraceLogger().error("LotteryGoodsFragment", e);
                        }
                    }
                }, delay);
            }
        });
    }

    /**
     * Returns true when the last adapter item is completely visible, which means the outer list
     * has scrolled to its end. For example, with 6 items a last completely visible position of 5
     * gives true. With an empty adapter both sides are -1, so it also returns true. Before the
     * views exist, or with a non-linear layout manager, it returns false.
     */
    @Override
    public final boolean isPinnedMode() {
        if (recyclerView == null || goodsAdapter == null) return false;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        return lastVisiblePosition == goodsAdapter.getItemCount() - 1;
    }

    @Override
    public final RecyclerView getParentList() {
        // The outer list is the parent side of the nested scroll.
        return recyclerView;
    }

    @Override
    public final RecyclerView getChildList() {
        // Returns the RecyclerView of the feed page currently selected in the pager. It is null
        // when the last holder is not bound, is another type, has no pager, or the pager index is
        // outside the fragment list.
        if (recyclerView == null) return null;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(goodsAdapter.getItemCount() - 1);
        if (holder instanceof LotteryTabsViewHolder) {
            LotteryTabsViewHolder tabsViewHolder = (LotteryTabsViewHolder) holder;
            if (tabsViewHolder.pager != null) {
                int pos = tabsViewHolder.pager.getCurrentItem();
                if (pos >= 0 && pos < tabsViewHolder.fragments.size()) {
                    return tabsViewHolder.fragments.get(pos).getRecyclerView();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getChildList, but returns the selected feed fragment itself.
     */
    public final GoodsFeedsFragment getCurrentGoodsFragment() {
        if (recyclerView == null) return null;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(goodsAdapter.getItemCount() - 1);
        if (holder instanceof LotteryTabsViewHolder) {
            LotteryTabsViewHolder tabsViewHolder = (LotteryTabsViewHolder) holder;
            if (tabsViewHolder.pager != null) {
                int pos = tabsViewHolder.pager.getCurrentItem();
                if (pos >= 0 && pos < tabsViewHolder.fragments.size()) return tabsViewHolder.fragments.get(pos);
            }
        }
        return null;
    }

    @Override
    public final void loadData(boolean refresh, LoadCallback callback) {
        // While a feed page is bound, a refresh reloads only that feed and passes the callback on.
        // The header and categories are fetched again only when no tabs holder is found.
        GoodsFeedsFragment feedsFragment = getCurrentGoodsFragment();
        if (feedsFragment != null) {
            feedsFragment.refreshList(false, callback);
        } else requestGoods(refresh, callback);
    }

    @Override
    public final boolean isAtTop() {
        // The tab counts as at the top when the outer list cannot scroll up. It is false before
        // the views exist.
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public final void scrollToTop() {
        // The base call may trigger the parent's pull refresh and smooth-scrolls the outer list.
        // The inner feed list is then set back to position 0 without animation.
        super.scrollToTop();
        RecyclerView recyclerView = getChildList();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected final int getContentHeight() {
        // The header's measured height is the distance that counts as fully scrolled. It is 0 from
        // the base class until the header exists.
        return headerView == null ? super.getContentHeight() : headerView.getMeasuredHeight();
    }
}
