/*
 * Shows two rows when the header view is set, the header at position 0 and a two-tab pager at
 * position 1, and no rows otherwise. Binding the tab row passes the shared response and tabKey to
 * both fragments, then restores which tab is selected.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;

public final class LotteryResultTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int FooterLayout = 1;
	private static final int TabLayout = 2;

	private final boolean isMine;

	public String tabKey;
	public LotteryResultHeaderView footer;
	public LotteryOpenDetailResponse response;

	public LotteryResultTabAdapter(boolean isMine) {
		super();

		this.isMine = isMine;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == FooterLayout) {
			// Reuses the one header instance given through the footer field instead of inflating a
			// new view.
			return new RecyclerView.ViewHolder(footer) {};

		} else if (viewType == TabLayout) {
			return new LotteryTabViewHolder(isMine, parent);
		}

		// Fallback for any other type: an empty placeholder view.
		return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof LotteryTabViewHolder) {
			LotteryTabViewHolder h = (LotteryTabViewHolder) holder;
			final LotteryOpenDetailResponse data = response;
			final String key = tabKey;

			try {
				// The title depends on response.hasOwn; a null response throws here and is logged
				// below.
				h.leftTabTitle.setText(data.hasOwn ? "我的抽奖结果" : "他的抽奖结果");

				// Both fragments get their data before either one dispatches by status.
				h.myLotteryFragment.setData(data, key);
				h.luckyDogsFragment.setData(data, key);

				h.myLotteryFragment.dispatchByStatus();
				h.luckyDogsFragment.dispatchByStatus();

				h.pagerAdapter.notifyDataSetChanged();

				// Keeps page 1 if the user was on it and otherwise resets to page 0; both branches
				// restyle the tabs and log a tab click on every bind.
				if (h.pager.getCurrentItem() == 1) {
					h.selectOtherTab();
				} else {
					h.pager.setCurrentItem(0);
					h.selectMineTab();
				}

			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().error("HomeFooterViewHolder", "HomeFooterViewHolder bindData", e);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Two rows with a header, none without.
		return footer != null ? 2 : 0;
	}

	@Override
	public int getItemViewType(int position) {

		if (position == 0) {
			return FooterLayout;
		}

		//其余位置都是Tab
		return TabLayout;
	}
}
