/*
 * Declares a view that shows a lottery open-detail response, runs work on the UI thread, toggles
 * loading, hides a countdown and switches between error, empty and content states.
 */
package com.snail.android.lucky.playbiz.ui.callback;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;

public interface LotteryPageView {

	void showOpenDetail(LotteryOpenDetailResponse response);

	void runOnUi(Runnable runnable);
	void setLoading(boolean loading);

	void hideCountdown();

	void showError();
	void showEmpty();
	void showContent();
}
