/*
 * Shows a lottery code while it is being generated. The constructor inflates the layout into this
 * linear layout, sets a fixed title, makes the status text visible, puts the code list in its
 * animation_shadow mode and hands it the given code with a factor of 0.88. Callers can later
 * replace both texts through updateTexts and attach an animator listener to the code list through
 * setAnimatorAdapter.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.snail.android.lucky.ui.LSLotteryCodeList;

public final class LotteryCodeLoadingView extends AULinearLayout {
    private LSLotteryCodeList codeList;
    private TextView statusView;
    private TextView titleView;

    public LotteryCodeLoadingView(Context context, String code) {
        super(context);

        LayoutInflater.from(context).inflate(1375928325, this, true);
        View titleView = findViewById(1376256082);

        this.titleView = (TextView)titleView;
        this.statusView = (TextView)findViewById(1376256080);

        this.codeList = (LSLotteryCodeList)findViewById(1376256079);

        this.titleView.setText("抽奖码正在生成中");

        this.statusView.setVisibility(View.VISIBLE);

        this.codeList.showType("animation_shadow");

        this.codeList.setLotteryCode(code, 0.88F);
    }

    /**
     * The first argument replaces the title and the second replaces the status line.
     */
    public final void updateTexts(String s, String s1) {
        this.titleView.setText(s);
        this.statusView.setText(s1);
    }

    public final void setAnimatorAdapter(AnimatorListenerAdapter animatorAdapter) {
        this.codeList.setAnimatorListener(animatorAdapter);
    }
}
