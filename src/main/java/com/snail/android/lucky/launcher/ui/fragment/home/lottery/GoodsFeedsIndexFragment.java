/*
 * Single-column variant of the goods feed. Its header is a LotteryContainer built from the
 * activity and free-get lists: it is created when either list has data and removed when both are
 * empty. The fragment reuses its root view when its view is requested again and destroys the
 * adapter together with the fragment. For a user whose userType is NEW_USER, a client-side guide
 * item goes at the top of each refreshed list, and when the data came from cache the launcher
 * binds its guide to that item's view holder.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.launcher.LauncherView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;

import java.util.List;

public class GoodsFeedsIndexFragment extends GoodsFeedsFragment {

    /**
     * Returning the saved rootView also skips view binding and loadInitialData, so the list keeps
     * its items, scroll listener and pageNo.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 已创建过视图时直接复用
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(goodsAdapter != null) {
            // The adapter is destroyed only with the fragment, not when its view goes away,
            // because that view may be reused.
            goodsAdapter.destroy();
        }
    }

    @Override
    protected final void setupRecyclerView() {
        // Rows fill the parent's width: default layout params match the parent width and wrap the
        // content height.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setTag("goods");
        recyclerView.setNestedScrollingEnabled(true);
        // A LotteryGoodsAdapter takes the grid adapter's place but uses the same listener and
        // footer wiring.
        goodsAdapter = new LotteryGoodsAdapter(activity, itemListener);
        loadMoreFooter = new LSLoadingMoreRvFooter(activity);
        goodsAdapter.setFooterView(loadMoreFooter);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                outRect.left = DensityUtil.dip2px(view.getContext(), 2);
                outRect.right = DensityUtil.dip2px(view.getContext(), 2);
                // With one item per row, only position 0 loses the top gap.
                if (pos == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = DensityUtil.dip2px(view.getContext(), 6);
                }
            }
        });
    }

    @Override
    protected final void updateItems(final List<IndexItemVo> itemVoList,
                               final List<DuplicateActivityVo> activityVos,
                               final List<FreeGetItemSimpleVo> freeGetItems,
                               final boolean isLoadMore, final boolean isFromCache) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Compared ignoring case, so a lower-case user type also counts.
                final boolean isNewUser = "NEW_USER".equalsIgnoreCase(userType);
                loadingView.setVisibility(View.GONE);
                if(isLoadMore) {
                    goodsAdapter.addItems(itemVoList);
                } else {
                    // The guide item is inserted at index 0 of the passed list itself, before the
                    // adapter is refreshed. Load-more pages never receive it.
                    if(isNewUser) {
                        IndexItemVo indexItemVo = new IndexItemVo();
                        indexItemVo.itemType = "CLIENT_ITEM_TYPE_NEW_USER";
                        itemVoList.add(0, indexItemVo);
                    }
                    goodsAdapter.refreshWithItems(itemVoList);
                    // The guide is bound only for cached data. itemVoList.get(0) is the guide item
                    // inserted above. Its adapter position is 1 when activity or free-get data
                    // exists, because the header set below takes position 0, and 0 otherwise.
                    if(isFromCache && isNewUser) {
                        int position = 0;
                        if (itemVoList != null && !itemVoList.isEmpty()) {
                            IndexItemVo itemVo = itemVoList.get(0);
                            if(itemVo == null) {
                                LoggerFactory.getTraceLogger().debug("GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded vo is null");
                            } else {
                                if ((activityVos != null && !activityVos.isEmpty()) || (freeGetItems != null && !freeGetItems.isEmpty())) {
                                    position = 1;
                                }
                                if (recyclerView == null) {
                                    LoggerFactory.getTraceLogger().debug("GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded rv is null");
                                } else {
                                    final int adapterPosition = position;
                                    final IndexItemVo guideVo = itemVo;
                                    // A second post waits for the refreshed layout so
                                    // findViewHolderForAdapterPosition can find the holder. If
                                    // that row is not laid out yet, nothing is bound.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                                            LoggerFactory.getTraceLogger().debug("GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded adapter position: "
                                                    + adapterPosition + ", vh: " + vh);
                                            if (vh != null && (activity instanceof LauncherView)) {
                                                ((LauncherView) activity).bindItem(guideVo, vh);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            LoggerFactory.getTraceLogger().debug("GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded itemVoList is null");
                        }
                    }
                }

                // Runs on every update, load-more included. With any activity or free-get data, a
                // header is created once, with this fragment as its listener, and given the lists.
                // A later page with neither list removes the header.
                if((activityVos != null && !activityVos.isEmpty()) || (freeGetItems != null && !freeGetItems.isEmpty())) {
                    if(goodsAdapter != null) {
                        View header = goodsAdapter.getHeaderView();
                        if(header == null) {
                            header = new LotteryContainer(activity, GoodsFeedsIndexFragment.this);
                            goodsAdapter.setHeaderView(header);
                        }
                        if(header instanceof LotteryContainer) {
                            ((LotteryContainer)header).setData(activityVos, freeGetItems);
                        }
                    }
                } else {
                    goodsAdapter.setHeaderView(null);
                }
            }
        });
    }

}
