/*
 * Click handler built with a header and a sign-list response: on click it opens the response's
 * lotteryRaiderUrl through MPNebula, then logs a click event against the header's context.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.mpaas.nebula.adapter.api.MPNebula;

public final class LotteryHeaderView$2 implements View.OnClickListener {
    final LotteryHeaderView header;
    final SignListResponse response;

    public LotteryHeaderView$2(LotteryHeaderView header, SignListResponse response) {
        this.header = header;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        MPNebula.startUrl(response.lotteryRaiderUrl);
        SpmTracker.click(header.getContext(), "a2098.b29003.c73613.d151499", "snailapp");
    }
}
