/*
 * Shows a guess result as at most two rows: the caller-supplied GuessHeaderView at position 0 and
 * a GuessOpenHolder at position 1 bound from detail. Both header and detail are public fields set
 * from outside; the list is empty until header is set, and the result row stays unbound while
 * detail is null. Binding also passes detail into the row's nested GuessInfoAdapter so the bet
 * list refreshes with it.
 */
package com.snail.android.lucky.playbiz.ui.guess;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;

public final class GuessOpenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        switch (i) {
            case 1:
                // The header view itself becomes the holder's itemView; only position 0 has type
                // 1, so one holder uses it.
                holder = new RecyclerView.ViewHolder(header){};
                break;
            case 2:
                holder = new GuessOpenHolder(viewGroup);
                break;
            default:
                // A blank view for any other type, which getItemViewType never returns.
                holder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())){};
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof GuessOpenHolder) {
            GuessOpenHolder holder = (GuessOpenHolder) viewHolder;
            GuessOpenDetailResponse response = this.detail;
            if (response == null) {
                return;
            }

            // A user who did not take part sees only the not-participated layout, and the nested
            // bet list is not updated.
            if (TextUtils.equals(response.userPartStatus, "NOT_PART")) {
                //未参与
                holder.partLayout.setVisibility(View.GONE);
                holder.notPartLayout.setVisibility(View.VISIBLE);
            } else {
                //已参与
                holder.partLayout.setVisibility(View.VISIBLE);
                holder.notPartLayout.setVisibility(View.GONE);
                if (TextUtils.equals(response.userPartStatus, "SUCCESS")) {
                    //猜中
                    holder.resultText.setText(response.hasOwn ? "恭喜你，预言正确" : "他预言正确");
                    holder.ownText.setVisibility(View.GONE);
                    holder.goldLayout.setVisibility(View.VISIBLE);
                    holder.goldText.setText(response.goldTotalWin);
                } else if (TextUtils.equals(response.userPartStatus, "FAIL")) {
                    //未猜中
                    holder.resultText.setText(response.hasOwn ?"很遗憾，你没猜中" : "他预言失败");
                    // The extra own-guess note appears only when the user's own guess failed.
                    holder.ownText.setVisibility(response.hasOwn ? View.VISIBLE : View.GONE);
                    holder.goldLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(response.userPartStatus, "NOT_OPEN")) {
                    //未开奖
                    holder.resultText.setText("未揭晓");
                    holder.ownText.setVisibility(View.GONE);
                    holder.goldLayout.setVisibility(View.GONE);
                }

                holder.infoAdapter.detail = response;
                holder.infoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Two rows whenever header is set, even while detail is still null.
        return header != null ? 2 : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    public GuessHeaderView header;
    public GuessOpenDetailResponse detail;
}
