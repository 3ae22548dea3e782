/*
 * Fills one row per GuessInfoVo with its type label, its guessGold value and its outcome text.
 * GuessResultDialog creates it with the popup's guessInfos. The list reference is kept, and its
 * size is read each time it is asked for.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessInfoVo;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.launcher.ui.fragment.home.HomeItemViewHolder;

import java.util.List;

public final class GuessInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GuessInfoVo> guessInfos;

    public GuessInfoAdapter(List<GuessInfoVo> guessInfos) {
        this.guessInfos = guessInfos;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GuessInfoHolder(viewGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding happens only when the position lies inside the list and the holder is a
        // GuessInfoHolder. Otherwise the row keeps its old content.
        if (position >= 0 && position < guessInfos.size() && viewHolder instanceof GuessInfoHolder) {
            GuessInfoHolder guessInfoHolder = (GuessInfoHolder) viewHolder;
            GuessInfoVo guessInfoVo = guessInfos.get(position);
            // The two type texts are joined with a full-width colon, so the texts A and B show as
            // "A：B".
            guessInfoHolder.typeText.setText(guessInfoVo.itemTypeText + "：" + guessInfoVo.guessTypeText);
            guessInfoHolder.goldText.setText(guessInfoVo.guessGold);
            String status;
            // Only GUESS_WIN shows a gain, as "+" followed by goldWin, so "20" becomes "+20". Any
            // other status, including null, shows the fixed miss text.
            if (TextUtils.equals(guessInfoVo.guessStatus, "GUESS_WIN")) {
                status = "+" + guessInfoVo.goldWin;
            } else {
                status = "没猜中";
            }
            guessInfoHolder.statusText.setText(status);
        }
    }

    @Override
    public final int getItemCount() {
        return guessInfos.size();
    }

    /**
     * An inner row holder that looks up its three text views once, when it is inflated.
     */
    final class GuessInfoHolder extends HomeItemViewHolder {
        AUTextView typeText;
        AUTextView goldText;
        AUTextView statusText;

        public GuessInfoHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(604176394, viewGroup, false));
            typeText = (AUTextView) this.itemView.findViewById(604438558);
            goldText = (AUTextView) this.itemView.findViewById(604438559);
            statusText = (AUTextView) this.itemView.findViewById(604438560);
        }
    }
}
