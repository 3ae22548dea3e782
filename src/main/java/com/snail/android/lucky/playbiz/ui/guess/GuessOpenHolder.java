/*
 * Holds the result card for an opened guess, inflated from item_guess_open: the participated and
 * not-participated layouts, result text, gold amount and own-guess note that GuessOpenAdapter
 * toggles, plus a nested vertical list driven by its own GuessInfoAdapter. That adapter is created
 * once per holder and reused on every bind.
 */
package com.snail.android.lucky.playbiz.ui.guess;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.playbiz.R;

public final class GuessOpenHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so GuessOpenAdapter can toggle and fill them directly when binding.
     */
    AULinearLayout partLayout, notPartLayout;
    AUTextView resultText;
    AULinearLayout goldLayout;
    AUTextView goldText;
    AUTextView ownText;

    private RecyclerView recordList;

    /**
     * GuessOpenAdapter writes its detail and calls notifyDataSetChanged on each bind of a
     * participated result.
     */
    GuessInfoAdapter infoAdapter;

    public GuessOpenHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_open, parent, false));

        partLayout = (AULinearLayout) itemView.findViewById(R.id.guess_open_part_layout);
        notPartLayout = (AULinearLayout) itemView.findViewById(R.id.guess_open_not_part_layout);
        resultText = (AUTextView) itemView.findViewById(R.id.guess_open_result_text);
        goldLayout = (AULinearLayout) itemView.findViewById(R.id.guess_open_gold_layout);
        goldText = (AUTextView) itemView.findViewById(R.id.guess_open_gold_text);
        ownText = (AUTextView) itemView.findViewById(R.id.guess_open_own_text);


        recordList = (RecyclerView) itemView.findViewById(R.id.recordList);

        // A default LinearLayoutManager lays the bet rows out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recordList.setLayoutManager(layoutManager);

        infoAdapter = new GuessInfoAdapter();
        recordList.setAdapter(infoAdapter);
    }

}
