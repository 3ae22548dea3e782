/*
 * A list row holding a category tab bar above a ViewPager of GoodsFeedsFragment pages. The two
 * stay in step: switching a tab moves the pager, and selecting a page moves the tab. The pager
 * adapter reads the public fragments list each time it is asked, so callers change that list and
 * then notify the adapter.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexCateConf;
import com.alipay.mobile.antui.model.ItemCategory;
import com.snail.android.lucky.launcher.api.R;
import com.snail.android.lucky.launcher.ui.fragment.home.HomeItemViewHolder;
import com.snail.android.lucky.launcher.ui.widget.category.CategorySegment;

import java.util.ArrayList;
import java.util.List;

public final class LotteryTabsViewHolder
		extends HomeItemViewHolder {

	/**
	 * Backing list for the pager adapter; after it changes, pagerAdapter.notifyDataSetChanged must
	 * be called so the ViewPager sees the new count.
	 */
	public List<GoodsFeedsFragment> fragments = new ArrayList<>();
	List<IndexCateConf> cateConfs;
	List<ItemCategory> categories = new ArrayList<>();
	CategorySegment segment;
	FragmentPagerAdapter pagerAdapter;
	public ViewPager pager;

	public LotteryTabsViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_goods_segment_view, parent, false));

		segment = itemView.findViewById(R.id.category_segment_view);

		segment.setTabSwitchListener(new CategorySegment.TabSwitchListener() {
			@Override
			public final void onTabSwitched(int index) {
				// pager is read when the tab is switched, not here, so assigning it a few lines
				// later is enough.
				pager.setCurrentItem(index);
			}
		});

		pager = itemView.findViewById(R.id.pager);

		// The parent's context must be a FragmentActivity, or this cast throws.
		pagerAdapter = new FragmentPagerAdapter(((FragmentActivity) parent.getContext()).getSupportFragmentManager()) {
			@Override
			public final Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public final int getItemPosition(Object object) {
				// Fragments still in the list report their new index, and ones no longer there
				// report POSITION_NONE so the pager drops them. Example: going from [A,B] to [B]
				// gives B 0 and A POSITION_NONE.
				if (fragments == null || fragments.isEmpty()) {
					return PagerAdapter.POSITION_NONE;
				}

				int i = fragments.indexOf(object);
				int result = i;
				if (i < 0) {
					result = PagerAdapter.POSITION_NONE;
				}
				return result;
			}


			@Override
			public final int getCount() {
				return fragments.size();
			}
		};

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public final void onPageSelected(int position) {
				segment.setCurrentItem(position);
			}

			@Override
			public final void onPageScrollStateChanged(int state) {

			}
		});

		pager.setAdapter(pagerAdapter);
	}

}
