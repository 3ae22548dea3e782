/*
 * Fills the bet list inside an opened guess card: position 0 is a fixed bold header row and each
 * later position binds one entry of detail.guessInfos into a GuessInfoHolder. GuessOpenAdapter
 * sets detail and calls notifyDataSetChanged; nothing here changes it.
 */
package com.snail.android.lucky.playbiz.ui.guess;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessInfoVo;

/**
 * Shows a header row followed by one row per entry of detail.guessInfos. While detail is not set,
 * the list shows no rows.
 */
public final class GuessInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types get the same GuessInfoHolder layout; the type only keeps header and data
        // holders in separate recycle pools.
        return new GuessInfoHolder(viewGroup);
    }

    @Override
    public final int getItemViewType(int position) {
        // The header row gets its own type so its bold, black holder is never reused for a data row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (position == 0) {
            //标题
            GuessInfoHolder holder = (GuessInfoHolder) viewHolder;
            holder.titleText.setText("竞猜投注");
            holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            holder.titleText.setTextColor(Color.parseColor("#000000"));
            holder.goldText.setText("投注羊奶");
            holder.goldText.setTypeface(Typeface.DEFAULT_BOLD);
            holder.goldText.setTextColor(Color.parseColor("#000000"));
            holder.rewardText.setText("奖励");
            holder.rewardText.setTypeface(Typeface.DEFAULT_BOLD);
            holder.rewardText.setTextColor(Color.parseColor("#000000"));
        } else if (viewHolder instanceof GuessInfoHolder) {
            GuessInfoHolder holder = (GuessInfoHolder) viewHolder;
            // Data rows are shifted by one for the header; position 3, for example, reads
            // guessInfos.get(2).
            GuessInfoVo vo = detail.guessInfos.get(position - 1);
            // A null entry returns early, leaving the holder's views as they were.
            if (vo == null) {
                return;
            }

            holder.titleText.setText(vo.itemTypeText + "：" + vo.guessTypeText);
            holder.goldText.setText(vo.guessGold);
            // A win or prize shows the gold won with a plus sign, so a goldWin of "50" reads
            // "+50"; statuses other than the four checked here leave the reward cell as it was.
            if (TextUtils.equals(vo.guessStatus, "GUESS_WIN") || TextUtils.equals(vo.guessStatus, "GUESS_PRIZE")) {
                holder.rewardText.setText("+" + vo.goldWin);
                // The color is taken from a resource id given as a literal number.
                holder.rewardText.setTextColor(holder.itemView.getContext().getResources().getColor(1375993864));
            } else if (TextUtils.equals(vo.guessStatus, "GUESS_WRONG")) {
                holder.rewardText.setText("没猜中");
                holder.rewardText.setTextColor(holder.itemView.getContext().getResources().getColor(1375993863));
            } else if (TextUtils.equals(vo.guessStatus, "GUESS_INIT")) {
                holder.rewardText.setText("未揭晓");
                holder.rewardText.setTextColor(holder.itemView.getContext().getResources().getColor(1375993863));
            }
        }
    }

    @Override
    public final int getItemCount() {
        if (detail == null) {
            return 0;
        }
        // One row per entry plus the header, so three entries give four rows; guessInfos must be
        // non-null once detail is set.
        return detail.guessInfos.size() + 1;
    }

    /**
     * Package-private so GuessOpenAdapter can set it directly before notifying.
     */
    GuessOpenDetailResponse detail;

}
