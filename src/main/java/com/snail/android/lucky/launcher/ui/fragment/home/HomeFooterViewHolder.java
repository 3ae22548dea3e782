/*
 * Hosts a tab strip and a fragment pager for goods feeds, with one tab and one GoodsFeedsFragment
 * per category. bindData rebuilds both lists from the categories, and the pager adapter then reads
 * the same fragments list. Tab clicks move the pager and page swipes move the tab highlight, so
 * the two stay in step. The holder's context must be a FragmentActivity, because the pager uses
 * its support fragment manager. getCurrentFragment and getCurrentRecyclerView expose whichever
 * page is showing, or null when that index has no fragment.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.MallCateGory;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.model.ItemCategory;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.ui.fragment.GoodsFeedsFragment;
import com.snail.android.lucky.launcher.ui.widget.category.CategorySegment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFooterViewHolder extends BaseViewHolder {

    private List<MallCateGory> categories;

    /**
     * Shared with the pager adapter below: getCount and getItem read this list directly, so it
     * should only change before notifyDataSetChanged.
     */
    private List<GoodsFeedsFragment> fragments = new ArrayList<>();
    private List<ItemCategory> tabCategories = new ArrayList<>();

    private CategorySegment tabSegment;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    public HomeFooterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_footer, parent, false));
        tabSegment = (CategorySegment) itemView.findViewById(R.id.cs_tabs);
        viewPager = (ViewPager) itemView.findViewById(R.id.vp_goods);
        tabSegment.setTabSwitchListener(new CategorySegment.TabSwitchListener() {
            @Override
            public void onTabClick(final int position, final View view) {
                viewPager.setCurrentItem(position);
                Map map = new HashMap();
                // Tracking still fires when categories are unbound or shorter than the tab index;
                // the extra info is just left out.
                if(null != categories && categories.size() > position){
                    MallCateGory cateGory = categories.get(position);
                    if(null != cateGory){
                        map.put("ext_info", cateGory.materialId);
                    }
                }
                // The tab index is appended to the tracking id, so tab 2 reports an id ending in
                // _2.
                SpmTracker.click(itemView.getContext(),"a2098.b21082.c58763.d121345_" + position,"snailapp", map);
            }
        });
        pagerAdapter = new FragmentPagerAdapter(((FragmentActivity)parent.getContext()).getSupportFragmentManager()){

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Keeps the tab highlight on the page reached by swiping; the other two callbacks do
        // nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabSegment.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
    }
    
    public GoodsFeedsFragment getCurrentFragment() {
        GoodsFeedsFragment fragment = null;
        if(viewPager != null) {
            int index = viewPager.getCurrentItem();
            // The bounds check covers the time before bindData, when the list is empty but the
            // pager still reports item 0.
            if(index >= 0 && index < fragments.size()) {
                fragment = fragments.get(index);
            }
        }
        return fragment;
    }

    public RecyclerView getCurrentRecyclerView() {
        RecyclerView rv = null;
        if(viewPager != null) {
            int index = viewPager.getCurrentItem();
            if(index >= 0 && index < fragments.size()) {
                rv = fragments.get(index).getRecyclerView();
            }
        }
        return rv;
    }

    public void bindData(List<MallCateGory> categories, List<IndexItemVo> itemList) {
        try {
            // A null categories list throws here and lands in the catch below, leaving the old
            // tabs and fragments untouched. An exception later in the loop, such as a null
            // category, leaves the lists partly rebuilt and the pager not notified.
            int count = categories.size();
            tabCategories.clear();
            fragments.clear();
            for (int i = 0;i<count;i++) {
                MallCateGory category = categories.get(i);
                ItemCategory tabCategory = new ItemCategory();
                tabCategory.categoryname = category.name;
                tabCategories.add(tabCategory);
                GoodsFeedsFragment fragment = new GoodsFeedsFragment();
                Bundle b = new Bundle();
                b.putString("KEY_MATERIAL_ID", category.materialId);
                b.putString("KEY_FAVORITES_ID", category.favoritesId);
                b.putInt("KEY_PAGE_INDEX", i);
                // Only the first page receives the preloaded items, and only when the list is
                // Serializable; other pages get just their ids and index.
                if(i == 0 && itemList instanceof Serializable) {
                    b.putSerializable("KEY_INIT_ITEM_LIST", (Serializable) itemList);
                }
                fragment.setArguments(b);
                fragments.add(fragment);
            }
            tabSegment.init(tabCategories);
            pagerAdapter.notifyDataSetChanged();
            // Stored only after a full rebuild, so tab-click tracking looks up materialId in the
            // categories actually shown.
            this.categories = categories;
            SpmTracker.expose(itemView.getContext(), "a2098.b21082.c58763", "snailapp");

        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error("HomeFooterViewHolder", "HomeFooterViewHolder bindData", throwable);
        }
    }

    @Override
    public void bindData(Object event) {
        // Always throws; HomeAdapter binds through the two-list overload.
        throw new UnsupportedOperationException("HomeFooterViewHolder does not support bindData(data). Consider using bindData(categories, itemList) instead.");
    }
}
