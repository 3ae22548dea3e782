/*
 * Holds one row of the bet list, inflated from item_guess_detail_info, with three text cells that
 * GuessInfoAdapter fills for both the header row and data rows.
 */
package com.snail.android.lucky.playbiz.ui.guess;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.playbiz.R;

public final class GuessInfoHolder extends RecyclerView.ViewHolder {

    AUTextView titleText;
    AUTextView goldText;
    AUTextView rewardText;

    public GuessInfoHolder(ViewGroup parent) {
        // The parent is used only for layout params; attachToRoot is false because the
        // RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_detail_info, parent, false));

        titleText = (AUTextView) itemView.findViewById(R.id.item_guess_title);
        goldText = (AUTextView) itemView.findViewById(R.id.item_guess_info_gold);
        rewardText = (AUTextView) itemView.findViewById(R.id.item_guess_info_reward);
    }
}
