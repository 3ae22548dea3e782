/*
 * Opens the rule page URL from a GuessIndexResponse and records the click. The header view is used
 * only to supply a context for tracking.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessIndexResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.mpaas.nebula.adapter.api.MPNebula;

public final class GuessRuleClickListener implements View.OnClickListener {
    final GuessHeaderView headerView;
    final GuessIndexResponse response;


    public GuessRuleClickListener(GuessHeaderView headerView, GuessIndexResponse response) {
        this.headerView = headerView;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        // The response must be non-null by click time, because guessRuleUrl is read from it when
        // the click happens.
        MPNebula.startUrl(response.guessRuleUrl);
        SpmTracker.click(headerView.getContext(), "a2098.b29714.c75409.d155538", "snailapp");
    }
}
