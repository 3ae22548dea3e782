/*
 * Feeds the outer guess list with two rows: the prebuilt GuessHeaderView first, then a
 * GuessHeaderHolder. The second row is bound from the GuessIndexResponse in the public response
 * field. Callers set header and response directly, and nothing appears until header is non-null.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessIndexResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;

public final class GuessIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public GuessHeaderView header;
    public GuessIndexResponse response;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                // The header view made outside the adapter is reused as is, not inflated here.
                return new RecyclerView.ViewHolder(header) {
                };
            case 2:
                return new GuessHeaderHolder(viewGroup);
            default:
                // For any other view type, an empty plain View is returned.
                return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
                };
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GuessHeaderHolder) {
            GuessHeaderHolder holder = (GuessHeaderHolder) viewHolder;
            GuessIndexResponse response = this.response;
            // A null response leaves the row as it was, keeping the layout defaults or the
            // previous bind.
            if (response != null) {
                // A non-empty list shows the content and hides the empty view. A null or empty
                // list does the reverse.
                if (response.guessItemList != null && response.guessItemList.size() > 0) {
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.emptyView.setVisibility(View.GONE);
                    holder.guessItems = response.guessItemList;
                    holder.titleText.setText(response.activityName);
                    holder.nextStartText.setText(response.nextActivityStartTxt);
                    // The four countdown fields are only shown or hidden here, depending on
                    // whether endSeconds is positive. Their text is not set in this adapter.
                    if (response.endSeconds != null && response.endSeconds > 0L) {
                        holder.dayText.setVisibility(View.VISIBLE);
                        holder.minuteText.setVisibility(View.VISIBLE);
                        holder.secondText.setVisibility(View.VISIBLE);
                        holder.hourText.setVisibility(View.VISIBLE);
                    } else {
                        holder.dayText.setVisibility(View.GONE);
                        holder.minuteText.setVisibility(View.GONE);
                        holder.secondText.setVisibility(View.GONE);
                        holder.hourText.setVisibility(View.GONE);
                    }
                    // Must come after guessItems is replaced, because the nested adapter reads
                    // that field to count and bind its rows.
                    holder.guessList.getAdapter().notifyDataSetChanged();
                    SpmTracker.expose(holder.itemView.getContext(), "a2098.b29714.c75410", "snailapp");
                } else {
                    holder.contentLayout.setVisibility(View.GONE);
                    holder.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Either both rows or none, depending only on whether header is set.
        return header != null ? 2 : 0;
    }

    // First row shows the header view, the second the guess list.
    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }
}
