/*
 * Shows one of three lottery card layouts, chosen by which input lists have entries. Both lists
 * filled gives LotteryContainerView, with a small duplicate-activity view in its left frame and a
 * small free-get view in its right frame. Only duplicate activities gives DuplicateActivityView,
 * and every other case gives FreeGetItemView. currentContent remembers the card on show: the card
 * is rebuilt only when the needed type changes, and otherwise the same card is rebound in place.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.launcher.api.R;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards.DuplicateActivityView;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards.DuplicateSmallActivityView;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards.FreeGetItemView;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards.FreeGetSmallItemView;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards.LotteryContainerView;

import java.util.List;

public final class LotteryContainer extends AUFrameLayout {

	private FrameLayout container;
	/**
	 * The single card inside container; the instanceof checks in setData decide whether it can be
	 * reused.
	 */
	private View currentContent;
	private Listener listener;

	public LotteryContainer(@NonNull Context context, Listener listener) {
		super(context);
		this.listener = listener;

		// Inflated with attachToRoot true, so the layout becomes this view's child before
		// container is looked up.
		LayoutInflater.from(getContext()).inflate(R.layout.home_goods_container_lottery_view, this, true);
		container = (FrameLayout) findViewById(R.id.lottery_container_host);

	}

	public final void setData(List<DuplicateActivityVo> duplicateActivities, List<FreeGetItemSimpleVo> freeGetItems) {
		// A null list and an empty list are treated the same.
		final boolean hasDuplicateActivity = duplicateActivities != null && !duplicateActivities.isEmpty();
		final boolean hasFreeGetItem = freeGetItems != null && !freeGetItems.isEmpty();

		if (hasDuplicateActivity && hasFreeGetItem) {
			if (!(currentContent instanceof LotteryContainerView)) {
				//容器未创建
				container.removeAllViews();
				currentContent = new LotteryContainerView(getContext(), listener);
				container.addView(currentContent);
			}

			LotteryContainerView hostView = (LotteryContainerView) currentContent;
			if (duplicateActivities != null && !duplicateActivities.isEmpty()) {
				// Small views are created once per host, with the frame cleared first; later
				// setData calls only rebind them with the new list.
				if (hostView.duplicateSmallView == null) {
					hostView.duplicateSmallView = new DuplicateSmallActivityView(hostView.getContext(), hostView.listener);
					hostView.leftFrame.removeAllViews();
					hostView.leftFrame.addView(hostView.duplicateSmallView);
				}

				hostView.duplicateSmallView.bindActivities(duplicateActivities);
			}
			if (freeGetItems != null && !freeGetItems.isEmpty()) {

				if (hostView.freeGetSmallView == null) {
					// Unlike the duplicate-activity views, the free-get views are built without
					// the listener.
					hostView.freeGetSmallView = new FreeGetSmallItemView(hostView.getContext());
					hostView.rightFrame.removeAllViews();
					hostView.rightFrame.addView(hostView.freeGetSmallView);
				}

				hostView.freeGetSmallView.bindItems(freeGetItems);
			}

		} else if (hasDuplicateActivity) {
			if (!(currentContent instanceof DuplicateActivityView)) {
				container.removeAllViews();

				currentContent = new DuplicateActivityView(getContext(), listener);
				container.addView(currentContent);
			}

			DuplicateActivityView duplicateActivityView = (DuplicateActivityView) currentContent;
			duplicateActivityView.bindActivities(duplicateActivities);
		} else {

			if (!(currentContent instanceof FreeGetItemView)) {
				container.removeAllViews();

				currentContent = new FreeGetItemView(getContext());
				container.addView(currentContent);
			}

			FreeGetItemView freeGetItemView = (FreeGetItemView) currentContent;
			freeGetItemView.bindItems(freeGetItems);
		}

	}

	/**
	 * Callback handed unchanged to LotteryContainerView and DuplicateActivityView; those views
	 * decide when onAction fires.
	 */
	public interface Listener {
		void onAction();
	}

}
