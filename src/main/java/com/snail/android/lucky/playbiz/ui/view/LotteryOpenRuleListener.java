/*
 * Starts the open rule page named by a lottery detail response when clicked, using a fixed
 * fallback address when the response has none. Unlike the guess variant, it logs nothing.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

/**
 * click listener for openRule
 *
 */
public final class LotteryOpenRuleListener implements View.OnClickListener {
    final LotteryCodeView view;
    final LotteryOpenDetailResponse response;

    public LotteryOpenRuleListener(LotteryCodeView view, LotteryOpenDetailResponse response) {
        this.view = view;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        String  openRuleUrl = response.openRuleUrl;
        // A null or empty openRuleUrl takes the built-in address, so an empty URL is never passed
        // on.
        if (TextUtils.isEmpty(openRuleUrl)) {
            openRuleUrl = "https://render.example/p/c/17ors651cops";
        }
        SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
        snailBaseHelper.startUrlOnly(openRuleUrl);
    }
}
