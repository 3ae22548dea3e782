/*
 * Base view holder type for home list items; adds nothing to the platform holder.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public HomeItemViewHolder(View view) {
        super(view);
    }
}
