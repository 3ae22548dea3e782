/*
 * Binds one lottery goods card in the home list from an IndexItemVo: picture, sale price and
 * struck-through price, participant text, title and action button. Tapping the card opens app
 * 60000003 with the item's itemId and activityId. The button takes a finished look when status is
 * FINISHED and a go-to-lottery look otherwise. Every branch in bindData sets both outcomes (text
 * and VISIBLE, or GONE), so a recycled holder never keeps the previous item's state.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.launcher.api.R;
import com.snail.android.lucky.launcher.api.goods.vh.BaseViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.ui.LSRoundImageView;

public final class LotteryGoodsViewHolder
		extends BaseViewHolder {
	protected LSRoundImageView picture;
	protected LinearLayout priceContainer;
	protected TextView salePriceView;
	protected TextView originalPriceView;
	protected TextView participantView;
	protected TextView titleView;
	protected TextView buttonText;
	protected LinearLayout buttonLayout;

	public LotteryGoodsViewHolder(ViewGroup parent, GoodsItemListener listener) {
		super(parent, R.layout.home_goods_card_lottery_item_view, listener);
		picture = itemView.findViewById(R.id.picture);
		// The 4 dp corner radius is converted to pixels for the current screen density.
		picture.setRadius(DensityUtil.dip2px(itemView.getContext(), 4));
		priceContainer = itemView.findViewById(R.id.home_goods_item_lottery_price_container);
		salePriceView = itemView.findViewById(R.id.home_goods_item_lottery_price);
		participantView = itemView.findViewById(R.id.home_goods_item_lottery_participant);
		titleView = itemView.findViewById(R.id.home_goods_item_lottery_desc);
		buttonLayout = itemView.findViewById(R.id.home_goods_item_lottery_button_layout);
		buttonText = itemView.findViewById(R.id.home_goods_item_lottery_button_text);
		originalPriceView = itemView.findViewById(R.id.home_goods_item_lottery_price_original);
		// ORs in the strike-through flag so paint flags that are already set are kept.
		originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		originalPriceView.getPaint().setAntiAlias(true);
	}

	@Override
	public final void onItemClick(IndexItemVo vo) {
		Bundle bundle = new Bundle();
		bundle.putString("itemId", vo.itemId);
		bundle.putString("activityId", vo.activityId);
		MPFramework.getMicroApplicationContext().startApp("", "60000003", bundle);
	}

	@Override
	public final void bindData(IndexItemVo vo) {
		super.bindData(vo);

		// Prefers whiteImage and falls back to pictUrl when whiteImage is null or empty.
		String url = TextUtils.isEmpty(vo.whiteImage) ? vo.pictUrl : vo.whiteImage;
		snailBaseHelper.loadProductImageWithSize(url, picture, goodsPicSize, goodsPicSize);

		// Both price views share the same visibility. The second one shows the same salePrice with
		// a yen sign, so "9.90" becomes "¥9.90" with a line through it.
		if (!TextUtils.isEmpty(vo.salePrice)) {
			salePriceView.setText(vo.salePrice);
			salePriceView.setVisibility(View.VISIBLE);
			originalPriceView.setText(String.format("¥%s", vo.salePrice));
			originalPriceView.setVisibility(View.VISIBLE);
		} else {
			salePriceView.setVisibility(View.GONE);
			originalPriceView.setVisibility(View.GONE);
		}

		// Needs non-empty text and a positive count. participateCount is checked for null before
		// the comparison, so unboxing it cannot throw.
		if (!TextUtils.isEmpty(vo.lotteryPersonText) && vo.participateCount != null && vo.participateCount > 0) {
			String participant = vo.lotteryPersonText;
			participantView.setText(participant);
			participantView.setVisibility(View.VISIBLE);
		} else {
			participantView.setVisibility(View.GONE);
		}


		String title = vo.title;

		titleView.setText(title);


		//状态
		final String status = vo.status;
		// Status matching ignores case. Any status other than FINISHED gets the INIT look, which is
		// also the layout's default.
		if (!"FINISHED".equalsIgnoreCase(status)) {
			// Colours are ARGB ints; both branches set background, text colour and text, so a
			// recycled holder always matches its current status.
			buttonLayout.setBackgroundResource(R.drawable.bg_draw_lottery_btn_recommend);
			buttonText.setTextColor(0xFFFFFFFF);
			buttonText.setText(R.string.go_lottery_recommend);
		} else {
			buttonLayout.setBackgroundResource(R.drawable.bg_draw_lottery_btn_finished_recommend);
			buttonText.setTextColor(0xFFFF2C11);
			buttonText.setText(R.string.lottery_finished);
		}

	}
}
