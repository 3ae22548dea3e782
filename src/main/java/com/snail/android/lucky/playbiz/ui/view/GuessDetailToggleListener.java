/*
 * Toggles the guess header's detail panel and footer between visible and gone on each click, and
 * swaps the toggle icon to match.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.view.View;

import com.snail.android.lucky.playbiz.R;

/**
 * click listener for detail toggle
 *
 */
public final class GuessDetailToggleListener implements View.OnClickListener {
    final GuessCodeHeader header;

    public GuessDetailToggleListener(GuessCodeHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as open, so an INVISIBLE or GONE panel is treated as closed and the
        // next click shows both the panel and the footer with the hide icon.
        if (header.detailPanel.getVisibility() == View.VISIBLE) {
            header.detailPanel.setVisibility(View.GONE);
            header.detailFooter.setVisibility(View.GONE);
            header.toggleImage.setImageDrawable(header.getResources().getDrawable(R.drawable.lottery_guess_code_show));
        } else {
            header.detailPanel.setVisibility(View.VISIBLE);
            header.detailFooter.setVisibility(View.VISIBLE);
            header.toggleImage.setImageDrawable(header.getResources().getDrawable(R.drawable.lottery_guess_code_hide));
        }
    }
}
