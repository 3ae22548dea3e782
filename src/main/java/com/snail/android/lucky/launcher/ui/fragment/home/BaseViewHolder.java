/*
 * Base for home-list view holders: each subclass supplies its item view and fills it from an
 * untyped object.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Object event);
}
