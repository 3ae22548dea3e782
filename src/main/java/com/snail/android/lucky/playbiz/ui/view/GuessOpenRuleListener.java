/*
 * Opens the open rule page for a guess detail response when clicked, falling back to a fixed
 * address if the response has none. It then logs the click through the header's tracker.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

/**
 * click listener for openRule
 *
 */
public final class GuessOpenRuleListener implements View.OnClickListener {
    final GuessCodeHeader header;
    final GuessOpenDetailResponse response;

    public GuessOpenRuleListener(GuessCodeHeader header, GuessOpenDetailResponse response) {
        this.header = header;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        String  openRuleUrl = response.openRuleUrl;
        // Both a null and an empty openRuleUrl fall back to the built-in address.
        if (TextUtils.isEmpty(openRuleUrl)) {
            openRuleUrl = "https://render.example/p/c/17ors651cops";
        }
        SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
        snailBaseHelper.startUrlOnly(openRuleUrl);
        // The click is logged only after the page has been started.
        header.tracker.logClick("a2098.b29721.c75424.d155578", null);
    }
}
