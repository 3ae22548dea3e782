/*
 * Binds a fixed promotional card in the home goods list that shows an hours, minutes and seconds
 * countdown, and opens app 60000003 with the new-user guide flag when tapped. The countdown state
 * is static, so every instance counts down the same window. updateCountdown is called from
 * outside, through CountdownTimerTask, and restarts a 15-minute window whenever the current one
 * runs out.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.launcher.api.R;
import com.snail.android.lucky.launcher.api.goods.vh.BaseViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.ui.LSRoundImageView;

import java.util.Date;
import java.util.Timer;

public final class CountdownViewHolder
		extends BaseViewHolder {
	LinearLayout countdownLayout;
	Timer timer;
	private LSRoundImageView picture;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	public LinearLayout bottomLayout;
	/**
	 * Static, so shared by every instance: the elapsedRealtime reading taken when the current
	 * window began.
	 */
	private static long elapsedBase = 0;
	/**
	 * Only the gap between startTime and endTime is read, as the window length; the elapsed time
	 * itself comes from elapsedBase.
	 */
	private static Date startTime;
	private static Date endTime;

	public CountdownViewHolder(ViewGroup parent, GoodsItemListener listener) {
		super(parent, R.layout.home_goods_card_countdown_item_view, listener);
		picture = itemView.findViewById(R.id.picture);
		picture.setRadius(DensityUtil.dip2px(itemView.getContext(), 4));
		countdownLayout = itemView.findViewById(R.id.home_goods_item_countdown_hour_layout);
		hourView = itemView.findViewById(R.id.home_goods_item_countdown_hour_h);
		minuteView = itemView.findViewById(R.id.home_goods_item_countdown_hour_m);
		secondView = itemView.findViewById(R.id.home_goods_item_countdown_hour_s);
		bottomLayout = itemView.findViewById(R.id.bootom_layout);
	}

	@Override
	public final void onItemClick(IndexItemVo vo) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("showNewUserGuide", true);
		MPFramework.getMicroApplicationContext().startApp("", "60000003", bundle);

		SpmTracker.click(itemView.getContext(), "a2098.b29003.c73611.d151492", "snailapp");

	}

	@Override
	public final void bindData(IndexItemVo vo) {
		super.bindData(vo);

		// The picture does not depend on vo; every bind loads the same fixed image.
		snailBaseHelper.loadProductImageWithSize("https://cdn.example/img/countdown.png", picture, goodsPicSize, goodsPicSize);

		SpmTracker.expose(itemView.getContext(), "a2098.b29003.c73611.d151492", "snailapp");

	}

	final void updateCountdown() {

		// The first call starts the first window, so endTime and startTime are set before they are
		// dereferenced below.
		if (startTime == null || endTime == null) {
			resetCountdown();
		}


		countdownLayout.setVisibility(View.VISIBLE);
		// elapsedRealtime keeps counting when the wall clock is changed, so only the Date
		// difference depends on wall time.
		long now = SystemClock.elapsedRealtime();
		long delta = now - elapsedBase;


		// Example: window 900000 ms and delta 125500 gives leftMS 774500 and leftS 774, which
		// shows as 00:12:54.
		long leftMS = endTime.getTime() - startTime.getTime() - delta;
		long leftS = leftMS / 1000;


		// Integer division turns anything under a full second (for example leftMS 999) into 0, so
		// expiry happens here. This call shows 00:00:00 and starts a new window; the next call
		// shows about 14:59.
		if (leftS <= 0) {
			resetCountdown();
			hourView.setText("00");
			minuteView.setText("00");
			secondView.setText("00");
		} else {

			long h = leftS / 3600;
			long m = leftS % 3600 / 60;
			long s = leftS % 60;
			String hText = String.valueOf(h);
			String mText = String.valueOf(m);
			String sText = String.valueOf(s);
			// Pads each part to two digits: 5 becomes "05", while 12 stays as it is.
			if (hText.length() == 1) {
				hText = "0" + hText;
			}
			if (mText.length() == 1) {
				mText = "0" + mText;
			}
			if (sText.length() == 1) {
				sText = "0" + sText;
			}

			hourView.setText(hText);
			minuteView.setText(mText);
			secondView.setText(sText);

		}
	}

	// Starts a new 15-minute countdown window
	private static void resetCountdown() {
		startTime = new Date();
		endTime = new Date(startTime.getTime() + 15 * 60 * 1000);
		elapsedBase = SystemClock.elapsedRealtime();
	}
}
