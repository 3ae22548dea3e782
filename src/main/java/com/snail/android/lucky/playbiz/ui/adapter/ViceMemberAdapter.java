/*
 * Binds each LotteryViceActivityGroupMemberVo into the list's ItemViewHolder rows. Avatar, name
 * and tags come from the member's user info, partTimeStr is the title and the lottery code is the
 * subtitle. Holders of any other type are left untouched.
 */
package com.snail.android.lucky.playbiz.ui.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;

import com.alipay.aggrbillinfo.biz.snail.model.vo.vice.activity.LotteryViceActivityGroupMemberVo;
import com.snail.android.lucky.playbiz.ui.list.ListAdapter;

public final class ViceMemberAdapter extends ListAdapter<LotteryViceActivityGroupMemberVo> {
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            LotteryViceActivityGroupMemberVo item = items.get(position);
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.avatarView.updateView(item.userShowInfoVo);
            vh.nameView.setUserName(item.userShowInfoVo);
            vh.titleView.setText(item.partTimeStr);
            vh.subtitleView.setText(item.lotteryCode);
            // Sets a transparent tag background on every bind, before setTags, so each row's tags
            // are drawn without a coloured background.
            vh.tagListView.setTagBackgroundResource(android.R.color.transparent);
            vh.tagListView.setTags(item.userShowInfoVo);
        }
    }
}
