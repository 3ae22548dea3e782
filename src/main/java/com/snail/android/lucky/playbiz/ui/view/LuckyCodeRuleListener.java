/*
 * Starts the lucky code generation rule page from a lottery detail response on click, falling back
 * to a fixed address when the response has no URL.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

/**
 * 抽奖码生成规则点击监听
 */
public final class LuckyCodeRuleListener implements View.OnClickListener {
    final LotteryCodeView view;
    final LotteryOpenDetailResponse response;

    public LuckyCodeRuleListener(LotteryCodeView view, LotteryOpenDetailResponse response) {
        this.view = view;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        String  luckyCodeGenRuleUrl = response.luckyCodeGenRuleUrl;
        // Null and empty values both fall back, so startUrlOnly never receives an empty URL;
        // response itself must not be null.
        if (TextUtils.isEmpty(luckyCodeGenRuleUrl)) {
            luckyCodeGenRuleUrl = "https://render.example/p/c/17orupix25cw";
        }
        SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
        snailBaseHelper.startUrlOnly(luckyCodeGenRuleUrl);
    }
}
