/*
 * Shows the lottery home list as exactly two rows once a header view is assigned: the shared
 * header view and a row of category tabs backed by a view pager. Callers fill the public data
 * fields and headerView before binding. Binding the tabs row turns each usable category config
 * into a tab title and a feeds fragment, reusing fragments from the holder's previous list. It
 * then resets the tab strip and pager to the first tab and records an exposure event.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexCateConf;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.model.ItemCategory;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.launcher.ui.widget.category.CategoryMenuItemLayout;
import com.snail.android.lucky.launcher.ui.widget.category.CategorySegment;

import java.util.ArrayList;
import java.util.List;

public final class LotteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shown as row 0. Until it is set the adapter reports no rows at all, so the tabs are never
     * built either.
     */
    public LotteryHeaderView headerView;

    // tabs 的配置列表
    public List<IndexCateConf> indexCateConfs;
    /**
     * These lists and categoryParam are handed only to the first tab's fragment; later tabs
     * receive just their param string.
     */
    public List<IndexItemVo> indexItems;
    public List<DuplicateActivityVo> duplicateActivities;
    public List<FreeGetItemSimpleVo> freeGetItems;
    public String categoryParam;

    public LotteryAdapter() {
    }

    @Override
    public int getItemCount() {
        return headerView != null ? 2 : 0;
    }

    // 1: header view, 2: category tabs
    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 maps to the tabs type; with a count of 2 that is only position
        // 1.
        return position == 0 ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                // Wraps the one headerView instance instead of inflating a layout, so whatever
                // content was set on that view is shown as is.
                holder = new RecyclerView.ViewHolder(headerView) {
                };
                break;
            case 2:
                holder = new LotteryTabsViewHolder(parent);
                break;
            default:
                // getItemViewType only returns 1 or 2, so this is not reached through it; the
                // empty view keeps the method from returning null.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The header holder needs no binding, so only the tabs row is refreshed from the current
        // fields on each bind.
        if (holder instanceof LotteryTabsViewHolder) {
            LotteryTabsViewHolder vh = (LotteryTabsViewHolder) holder;
            bindTabs(vh, indexCateConfs, indexItems, duplicateActivities, freeGetItems, categoryParam);
        }
    }

    private void bindTabs(LotteryTabsViewHolder vh,
                          final List<IndexCateConf> cateConfs,
                          final List<IndexItemVo> indexItems,
                          final List<DuplicateActivityVo> duplicateActivities,
                          final List<FreeGetItemSimpleVo> freeGetItems,
                          final String categoryParam) {
        try {
            // Titles are rebuilt from scratch on every bind. Fragments go into a new list that is
            // swapped in afterwards, so the old list can still be read for reuse.
            vh.categories.clear();
            List<GoodsFeedsFragment> fragments = new ArrayList<>();
            int oldSize = vh.fragments.size();
            // A null cateConfs throws here and is only logged by the outer catch.
            for (int i = 0; i < cateConfs.size(); i++) {
                IndexCateConf conf = cateConfs.get(i);
                // A config becomes a tab only when its first tab conf has a non-empty paramStr.
                // For example, with three configs where the second has an empty paramStr, two tabs
                // result, titled from the first and third.
                if (conf.indexTabConfVos != null && !conf.indexTabConfVos.isEmpty()
                        && !TextUtils.isEmpty(conf.indexTabConfVos.get(0).paramStr)) {
                    ItemCategory category = new ItemCategory();
                    category.categoryname = conf.title;
                    vh.categories.add(category);
                    // reuse existing fragments, the first tab is the index feed
                    GoodsFeedsFragment fragment;
                    // Reuse is keyed on the config index i, not on the count of tabs added so far.
                    // Position 0 gets the index feed fragment when created fresh.
                    if (i < oldSize) {
                        fragment = vh.fragments.get(i);
                    } else if (i == 0) {
                        fragment = new GoodsFeedsIndexFragment();
                    } else {
                        fragment = new GoodsFeedsFragment();
                    }
                    if (i == 0) {
                        fragment.setData(conf.indexTabConfVos.get(0).paramStr, indexItems, duplicateActivities, freeGetItems, categoryParam);
                        // On a rebind, the reused index fragment reloads its list with the new
                        // data. On the first bind (no old fragments) no refresh is requested here.
                        if (oldSize > 0 && fragment instanceof GoodsFeedsIndexFragment) {
                            fragment.refreshList(false, null);
                        }
                    } else {
                        fragment.setParamStr(conf.indexTabConfVos.get(0).paramStr);
                    }
                    fragments.add(fragment);
                }
            }
            // Replacing the list drops any old fragments that were not picked up in the loop.
            vh.fragments = fragments;
            CategorySegment segment = vh.segment;
            List<ItemCategory> categories = vh.categories;
            if (categories != null) {
                // The segment's own list is replaced, its tab views are removed and rebuilt by
                // initTabs, and selection is reset to index 0, so a tab from an earlier bind
                // cannot stay highlighted.
                segment.categories.clear();
                segment.categories.addAll(categories);
                segment.scrollView.smoothScrollTo(0, 0);
                segment.tabContainer.removeAllViews();
                segment.selectedIndex = 0;
                segment.initTabs();
                try {
                    // Highlights the first tab by hand (colour, bold, underline) and keeps its tag
                    // as the selected tag. This is skipped when no category passed the filter.
                    if (segment.selectedIndex < segment.categories.size()) {
                        segment.selectedTab = (CategoryMenuItemLayout) segment.tabContainer.getChildAt(segment.selectedIndex);
                        segment.selectedTab.setTextColor(segment.getResources().getColor(604307456));
                        segment.selectedTab.setTextBold(true);
                        segment.selectedTab.setBottomLineVisibility(View.VISIBLE);
                        segment.selectedTag = (String) segment.selectedTab.getTag();
                    }
                    // An empty category list hides the whole tab strip.
                    if (segment.categories.size() == 0) {
                        segment.tabContainer.setVisibility(View.GONE);
                    } else {
                        segment.tabContainer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Styling failures are logged and do not stop the pager reset below.
                    LoggerFactory.getTraceLogger().error("CategorySegment", "setBarState:" + e);
                }
            }
            // The pager adapter is refreshed after vh.fragments is replaced. Both the segment and
            // the pager are moved to page 0 so they agree.
            vh.pagerAdapter.notifyDataSetChanged();
            vh.segment.setCurrentItem(0);
            vh.pager.setCurrentItem(0);
            vh.cateConfs = cateConfs;
            // Records an exposure event for the tabs row on every bind that gets this far.
            SpmTracker.expose(vh.itemView.getContext(), "a2098.b29003.c73611", "snailapp");
        } catch (Throwable t) {
            // Any failure in the rebuild, including a null config list, is logged instead of
            // crashing the list.
            LoggerFactory.getTraceLogger().error("HomeFooterViewHolder", "HomeFooterViewHolder bindData", t);
        }
    }
}
