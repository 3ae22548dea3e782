/*
 * Binds each SpecificGroupVo into the list's ItemViewHolder rows: avatar, name and tags from the
 * user info, its context text as title and its lottery code as subtitle. Holders of any other type
 * are left untouched.
 */
package com.snail.android.lucky.playbiz.ui.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SpecificGroupVo;
import com.snail.android.lucky.playbiz.ui.list.ListAdapter;

public final class SpecificGroupAdapter extends ListAdapter<SpecificGroupVo> {
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            SpecificGroupVo item = items.get(position);
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.avatarView.updateView(item.userShowInfoVo);
            vh.nameView.setUserName(item.userShowInfoVo);
            vh.titleView.setText(item.context);
            vh.subtitleView.setText(item.lotteryCode);
            vh.tagListView.setTags(item.userShowInfoVo);
        }
    }
}
