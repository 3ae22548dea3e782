/*
 * A DuplicateViewPage variant that hides both price views when an item is bound. When listeners
 * are set up, it hides the footer and optional containers instead of attaching any.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.view.View;
import android.view.WindowInsets;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;

public final class HidePricePage extends DuplicateViewPage {

	public HidePricePage(GoodsDetailActivity activity, View rootView, WindowInsets systemInsets) {
		super(activity, rootView, systemInsets);
	}

	@Override
	protected void bindItem(IndexItemVo indexItemVo) {
		// A null item leaves both price views as they were.
		if (indexItemVo != null) {
			originPriceView.setVisibility(View.GONE);
			secondPriceView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListeners() {
		footerContainer.setVisibility(View.GONE);
		optionalContainer.setVisibility(View.GONE);
	}
}
