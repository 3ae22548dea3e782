/*
 * A generic RecyclerView adapter base that inflates one fixed row layout for every position and
 * keeps its own list of items. Each row's ItemViewHolder looks up the avatar, title, name,
 * subtitle and tag views once, when it is created. Subclasses supply onBindViewHolder to fill
 * those views. setItems replaces the whole list and redraws every row.
 */
package com.snail.android.lucky.playbiz.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSNameView;
import com.snail.android.lucky.ui.user.LSTagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BaseRecyclerAdapter
 **/
public abstract class ListAdapter<T> extends BaseRecyclerAdapter {

	/**
	 * setItems copies into this list, so later changes to the caller's list are not seen.
	 */
	protected List<T> items = new ArrayList<T>();

	public static final class ItemViewHolder extends RecyclerView.ViewHolder {

		public final LSAvatarView avatarView;
		public final TextView     titleView;
		public final LSNameView   nameView;
		public final TextView     subtitleView;
		public final LSTagListView tagListView;

		public ItemViewHolder(View view) {
			super(view);

			// Views are found once per holder, so binding does not repeat the lookups; an id
			// missing from the layout leaves its field null.
			avatarView = (LSAvatarView) view.findViewById(R.id.job_icon);
			titleView = (TextView) view.findViewById(R.id.job_title);
			nameView = (LSNameView) view.findViewById(R.id.bottomContainer);
			subtitleView = (TextView) view.findViewById(R.id.count);
			tagListView = (LSTagListView) view.findViewById(R.id.item_desc_tag);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false so RecyclerView can attach the row itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_layout, parent, false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public final void setItems(List<T> itemList) {
		// A null list clears all rows, and notifyDataSetChanged runs in every case.
		items.clear();
		if (itemList != null) {
			items.addAll(itemList);
		}
		notifyDataSetChanged();
	}
}
