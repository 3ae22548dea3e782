/*
 * Shows team members from a YaoYiYaoResponse as rows of one layout, leaving out the signed-in
 * account's own record. When no records are loaded, a single placeholder row shows a waiting
 * message, a hidden code and a badge image in place of an avatar. Each row at or beyond
 * animatedUpTo fades in and slides down, with a delay set by its layout position. Binding the last
 * position moves animatedUpTo past it, so later rebinds of those rows don't replay the animation.
 * loadRecords replaces the records and refreshes the whole list.
 */
package com.snail.android.lucky.playbiz.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.YaoYiYaoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupRecordVo;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.ui.list.BaseRecyclerAdapter;
import com.snail.android.lucky.playbiz.ui.config.Defaults;
import com.snail.android.lucky.ui.LSLotteryCodeList;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSNameView;
import com.snail.android.lucky.ui.user.LSTagListView;

import java.util.ArrayList;
import java.util.List;

public final class TeamStatusAdapter extends BaseRecyclerAdapter {
    // 存储item的数据
    private List<LotteryGroupRecordVo> records;
    // 当前用户是否已被过滤掉
    public boolean currentUserFiltered = false;
    public boolean showPlaceholder;
    /**
     * Positions below this value have already been shown in a pass that reached the last row, so
     * they bind without animation.
     */
    private int animatedUpTo = 0;

    public TeamStatusAdapter() {
        records = new ArrayList<LotteryGroupRecordVo>();
    }


    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playbiz_list_item_team_status, parent, false);
        return new MemberViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final ViewHolder vh, int position) {

        final MemberViewHolder holder = (MemberViewHolder) vh;
        // Position 0 always hides the rl_team_status layout, for a real member and for the
        // placeholder alike; the rest of the row is still bound.
        if (position == 0) {
            holder.rootLayout.setVisibility(View.GONE);
        } else {
            holder.rootLayout.setVisibility(View.VISIBLE);
        }

        // The else branch only runs when records is empty. Then getItemCount is 1 and position 0
        // is the placeholder; otherwise every position is below records.size().
        if (position < records.size()) {
            holder.nameView.setVisibility(View.VISIBLE);
            LotteryGroupRecordVo record = records.get(position);
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.badgeImage.setVisibility(View.GONE);
            holder.avatarView.updateView(record.userShowInfoVo, true);
            holder.nameView.setUserName(record.userShowInfoVo);
            holder.lotteryCodeList.showType("normal");
            holder.lotteryCodeList.setLotteryCode(record.lotteryCode, 0.8f);
            holder.tagListView.setTags(record.userShowInfoVo);
            holder.tagListView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText("队友正在努力赶来的路上～");
            holder.tagListView.setVisibility(View.INVISIBLE);
            holder.lotteryCodeList.showType("undefined");
            holder.lotteryCodeList.setLotteryCode("???????", 0.8f);
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.avatarView.setVisibility(View.GONE);
        }

        if (position >= animatedUpTo) {
            // fade in while sliding down into place, staggered by position
            final int pos = holder.getLayoutPosition();
            LoggerFactory.getTraceLogger().info("TeamStatusInPanelRVAdapter", "position: " + pos + holder.itemView);
            // Keeps the row hidden during the start delay until the alpha animator starts.
            holder.itemView.setVisibility(View.INVISIBLE);
            AnimatorSet animSet = new AnimatorSet();
            new Defaults();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0.0F, 1.0F);
            // Slides from 203 dp above to 37 dp below its laid-out place, converted to pixels, so
            // the row comes to rest 37 dp lower than its layout position.
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(holder.itemView, "translationY", -DensityUtil.dip2px(MPFramework.getApplicationContext(), 30 + 173),
                    DensityUtil.dip2px(MPFramework.getApplicationContext(), 30 + 7));
            animSet.playTogether(anim1, anim2);
            animSet.setDuration(800L);
            // 400 ms per position: the row at position 3 starts at 1200 ms and finishes at 2000
            // ms.
            animSet.setStartDelay(pos * 400);
            // Child 0 is the alpha animator, in the order given to playTogether. Its start shows
            // the row, and its end shows it again as well.
            animSet.getChildAnimations().get(0).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    LoggerFactory.getTraceLogger().info("TeamStatusInPanelRVAdapter", "onAnimationStart: " + holder.itemView);
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.start();
        }

        // Example: with 3 records, binding position 2 sets animatedUpTo to 3. If a reload brings 5
        // records, only positions 3 and 4 animate.
        if (position == getItemCount() - 1) {
            animatedUpTo = position + 1;
        }
    }

    @Override
    public final int getItemCount() {
        int size = records.size();
        // records.size() can't be negative, so this gives 1 for an empty list (the placeholder
        // row) and the size otherwise.
        return size <= 0 ? size + 1 : size;
    }

    /**
     * Does nothing if the response is null, unsuccessful, or has null groupRecords: the current
     * records stay and no refresh happens. Otherwise it copies the list, drops the current user's
     * record and swaps it in.
     */
    public final void loadRecords(YaoYiYaoResponse response) {
        if (response != null && response.success) {
            if (response.groupRecords != null) {
                List<LotteryGroupRecordVo> filterRecords = new ArrayList<LotteryGroupRecordVo>();
                filterRecords.addAll(response.groupRecords);
                records.clear();
                //获取记录中是否包含当前用户的信息，若包含，则移除
                LotteryGroupRecordVo needRemoveRecord = null;
                // Every record triggers a fresh lookup of the current uid. If several records
                // match, only the last match is kept in needRemoveRecord.
                for (LotteryGroupRecordVo recordVo : filterRecords) {
                    new ClickTracker();
                    String currentUid = ((AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(AccountService.class.getName())).currentUid();
                    LoggerFactory.getTraceLogger().info("PlaybizHelper", "currentUid：" + currentUid);
                    // TextUtils.equals counts two nulls as equal, so a record with a null userId
                    // matches when currentUid is null too.
                    if (TextUtils.equals(currentUid, recordVo.userId)) {
                        needRemoveRecord = recordVo;
                        currentUserFiltered = true;
                        LoggerFactory.getTraceLogger().info("TeamStatusInPanelRVAdapter", "过滤当前用户");
                    }
                }
                if (needRemoveRecord != null) {
                    // Removes one occurrence of the matched record from the copy before it
                    // replaces records.
                    filterRecords.remove(needRemoveRecord);
                }
                records.addAll(filterRecords);
                notifyDataSetChanged();
            }
        } else {
            LoggerFactory.getTraceLogger().info("TeamStatusInPanelRVAdapter", "查询团队失败");
        }
    }

    static final class MemberViewHolder extends ViewHolder {
        AURelativeLayout rootLayout;
        LSAvatarView avatarView;
        ImageView badgeImage;
        LSNameView nameView;
        LSTagListView tagListView;
        LSLotteryCodeList lotteryCodeList;
        RelativeLayout infoLayout;

        /**
         * Finds the row's child views by id in the inflated playbiz_list_item_team_status layout.
         */
        public MemberViewHolder(View itemView) {
            super(itemView);
            rootLayout = (AURelativeLayout) itemView.findViewById(R.id.rl_team_status);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_info);
            avatarView = (LSAvatarView) itemView.findViewById(R.id.ls_avatar_view);
            badgeImage = itemView.findViewById(R.id.iv_dummy_avatar);
            nameView = (LSNameView) itemView.findViewById(R.id.ls_tv_name_view);
            tagListView = (LSTagListView) itemView.findViewById(R.id.tags_list_view);
            lotteryCodeList = itemView.findViewById(R.id.ls_lottory_code_list);
        }
    }
}
