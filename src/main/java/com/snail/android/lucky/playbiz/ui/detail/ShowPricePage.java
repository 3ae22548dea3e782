/*
 * A DuplicateViewPage variant that shows both price views and writes the sale price into the
 * origin price view with a yuan sign. It keeps the optional container visible while hiding the
 * footer.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.view.View;
import android.view.WindowInsets;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;

public final class ShowPricePage extends DuplicateViewPage {

	public ShowPricePage(GoodsDetailActivity activity, View rootView, WindowInsets systemInsets) {
		super(activity, rootView, systemInsets);
	}

	@Override
	protected void bindItem(IndexItemVo indexItemVo) {
		if (indexItemVo != null) {
			// Example: salePrice 9.90 gives ¥9.90, and a null salePrice gives ¥null.
			originPriceView.setText(String.format("¥%s", indexItemVo.salePrice));
			originPriceView.setVisibility(View.VISIBLE);
			secondPriceView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListeners() {
		footerContainer.setVisibility(View.GONE);
		optionalContainer.setVisibility(View.VISIBLE);
	}
}
