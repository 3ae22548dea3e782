/*
 * RecyclerView adapter that delegates view creation and binding to a NineGridDialogAdapter and
 * adds the highlight state. setStates replaces the per-position flags and redraws all items.
 * Before the first call to setStates, every item is bound as unset.
 */
package com.snail.android.lucky.ui.ninegrid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class NineGridAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean[] states;
    private final NineGridAnimDialog dialog;
    private final NineGridAnimDialog.NineGridDialogAdapter dialogAdapter;

    public NineGridAdapterWrapper(NineGridAnimDialog.NineGridDialogAdapter dialogAdapter, NineGridAnimDialog dialog) {
        this.dialogAdapter = dialogAdapter;
        this.dialog = dialog;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(dialogAdapter.createView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // states must be at least as long as the item count, or the indexing throws. last is
        // always false when unset is true.
        dialogAdapter.bindView(holder.itemView, position, states == null, states != null && states[position]);
    }

    @Override
    public int getItemCount() {
        int count = dialogAdapter.getItemCount();
        // Counts 1 through 9 pass, while 0 or 10 and above throw. The delegate must therefore
        // supply a non-empty grid of at most nine cells.
        boolean check = count < 10 & count > 0;
        if (check) {
            return count;
        } else {
            throw new IllegalStateException("Item count illegal!");
        }
    }


    @Override
    public int getItemViewType(int position) {
        return dialogAdapter.getItemViewType();
    }

    public void setStates(boolean[] states) {
        this.states = states;
        notifyDataSetChanged();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View inflate) {
            super(inflate);
        }
    }
}
