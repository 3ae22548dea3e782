/*
 * Opens and closes a LotteryCodeView's detail panel and footer on each click, switching the toggle
 * icon between its show and hide drawables.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.view.View;

import com.snail.android.lucky.playbiz.R;

/**
 * click listener for detail toggle
 *
 */
public final class LotteryDetailToggleListener implements View.OnClickListener {
    final LotteryCodeView view;

    public LotteryDetailToggleListener(LotteryCodeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Anything other than VISIBLE counts as closed, so a GONE or INVISIBLE panel is shown
        // along with the footer on the next click.
        if (view.detailPanel.getVisibility() == View.VISIBLE) {
            view.detailPanel.setVisibility(View.GONE);
            view.detailFooter.setVisibility(View.GONE);
            view.toggleImage.setImageDrawable(view.getResources().getDrawable(R.drawable.lottery_guess_code_show));
        } else {
            view.detailPanel.setVisibility(View.VISIBLE);
            view.detailFooter.setVisibility(View.VISIBLE);
            view.toggleImage.setImageDrawable(view.getResources().getDrawable(R.drawable.lottery_guess_code_hide));
        }
    }
}
