/*
 * Declares the single callback through which a guess-open detail response is handed to a listener.
 */
package com.snail.android.lucky.playbiz.ui.callback;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;

public interface GuessOpenCallback {

	void onGuessOpenDetail(GuessOpenDetailResponse response);
}
