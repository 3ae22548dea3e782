/*
 * Joins a two-tab header to a ViewPager that holds one MyLotteryFragment and one
 * LuckyDogsFragment. Tab clicks and page changes both end in selectMineTab or selectOtherTab,
 * which restyle the two tabs and log a click whose spm depends on isMine. The holder must be
 * created with a FragmentActivity context, because the pager adapter uses its support fragment
 * manager. getCurrentRecyclerView gives callers the list of the page now shown.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.util.TrackParams.EventParams;
import com.snail.android.lucky.playbiz.util.TrackParams.RedEnvelopeLogEvents.RedEnvelopeSpmIds;

/**
 * 抽奖页的tab
 */
public final class LotteryTabViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Chooses which spm set tab clicks are logged with.
	 */
	private final boolean isMine;

	final TextView leftTabTitle;
	private final RelativeLayout leftTabLayout;
	private final View leftTabIndicator;
	private final View leftTabUnderline;

	private final TextView rightTabTitle;
	private final RelativeLayout rightTabLayout;
	private final View rightTabIndicator;
	private final View rightTabUnderline;

	ViewPager pager;
	FragmentPagerAdapter pagerAdapter;

	/**
	 * Created once per holder; the pager adapter always returns these same two instances.
	 */
	MyLotteryFragment myLotteryFragment = new MyLotteryFragment();
	LuckyDogsFragment luckyDogsFragment = new LuckyDogsFragment();


	public LotteryTabViewHolder(boolean isMine, ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.amq, parent, false));

		this.isMine = isMine;

		leftTabTitle = (TextView) itemView.findViewById(R.id.dkn);
		leftTabLayout = (RelativeLayout) itemView.findViewById(R.id.dkm);
		leftTabIndicator = itemView.findViewById(R.id.dko);
		leftTabUnderline = itemView.findViewById(R.id.dkj);

		rightTabTitle = (TextView) itemView.findViewById(R.id.dkq);
		rightTabLayout = (RelativeLayout) itemView.findViewById(R.id.dkp);
		rightTabIndicator = itemView.findViewById(R.id.dkr);
		rightTabUnderline = itemView.findViewById(R.id.dkk);

		pager = (ViewPager) itemView.findViewById(R.id.dks);

		leftTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the page actually changes, onPageSelected does the styling and the click log.
				if (pager.getCurrentItem() == 0) {
					selectMineTab();
				}
				pager.setCurrentItem(0);
			}
		});
		// Same pattern as the left tab, for page 1.
		rightTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager.getCurrentItem() == 1) {
					selectOtherTab();
				}
				pager.setCurrentItem(1);
			}
		});

		// Casts the parent context, so the list must sit in a FragmentActivity or this throws.
		pagerAdapter = new FragmentPagerAdapter(((FragmentActivity) parent.getContext()).getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? myLotteryFragment : luckyDogsFragment;
			}

			@Override
			public int getItemPosition(Object object) {
				// Each fragment keeps its fixed index, so notifyDataSetChanged leaves both pages
				// in place; any other object reports POSITION_NONE.
				if (object == myLotteryFragment) {
					return 0;
				} else if (object == luckyDogsFragment) {
					return 1;
				} else {
					return POSITION_NONE;
				}
			}
		};

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int positionOffsetPixels) {

			}

			@Override
			public void onPageScrolled(int i, float v, int positionOffsetPixels) {

			}

			// Fires on swipes and on setCurrentItem calls that change the page, restyling and
			// logging for the new tab.
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					selectMineTab();
				} else {
					selectOtherTab();
				}
			}
		});

		// The adapter is set before page 0 is selected; the page does not change, so
		// onPageSelected is not fired and selectMineTab is called directly, which also logs a
		// click during construction.
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		selectMineTab();
	}

	/**
	 * Picks the fragment of the page now shown and returns its recycler view, or null when there
	 * is no pager.
	 */
	public RecyclerView getCurrentRecyclerView() {
		ResultTabFragment fragment = pager == null ? null : (pager.getCurrentItem() == 0 ? myLotteryFragment : luckyDogsFragment);
		return fragment == null ? null : fragment.getRecyclerView();
	}

	/**
	 * Highlights the left tab, dims the right one and logs a click with the spm chosen by isMine.
	 */
	void selectMineTab() {
		highlightTab(leftTabLayout, leftTabTitle, leftTabIndicator, leftTabUnderline);
		dimTab(rightTabLayout, rightTabTitle, rightTabIndicator, rightTabUnderline);

		if (isMine) {
			SpmTracker.click(itemView.getContext(), RedEnvelopeSpmIds.mineTabSpm, "snailapp");
		} else {
			SpmTracker.click(itemView.getContext(), ((EventParams) null).mineTabEventSpm, "snailapp");
		}
	}

	/**
	 * Mirror of selectMineTab for the right tab.
	 */
	void selectOtherTab() {
		highlightTab(rightTabLayout, rightTabTitle, rightTabIndicator, rightTabUnderline);
		dimTab(leftTabLayout, leftTabTitle, leftTabIndicator, leftTabUnderline);

		if (isMine) {
			SpmTracker.click(itemView.getContext(), RedEnvelopeSpmIds.otherTabSpm, "snailapp");
		} else {
			SpmTracker.click(itemView.getContext(), ((EventParams) null).otherTabEventSpm, "snailapp");
		}
	}

	/**
	 * Active style: selected background, bold text, and indicator and underline shown.
	 */
	private static void highlightTab(RelativeLayout layout, TextView tabTitle, View indicator, View underline) {
		layout.setBackgroundResource(R.drawable.bh8);
		tabTitle.setTextColor(tabTitle.getResources().getColor(R.color.air));
		tabTitle.setTypeface(Typeface.DEFAULT_BOLD);

		indicator.setVisibility(View.VISIBLE);
		underline.setVisibility(View.VISIBLE);
	}

	/**
	 * Inactive style, the reverse of highlightTab; GONE removes the indicator and underline from
	 * the layout.
	 */
	private static void dimTab(RelativeLayout layout, TextView tabTitle, View indicator, View underline) {
		layout.setBackgroundResource(R.drawable.bh6);
		tabTitle.setTextColor(tabTitle.getResources().getColor(R.color.aip));
		tabTitle.setTypeface(Typeface.DEFAULT);

		indicator.setVisibility(View.GONE);
		underline.setVisibility(View.GONE);
	}
}
