/*
 * Shows a list made of an optional header view supplied from outside, one group-info row with the
 * response's activity and group names, one row per LotteryGroupUserRecordVo, and an optional
 * footer view. getItemCount and getItemViewType work out each position from whether headerView and
 * footerView are set. onCreateViewHolder wraps the header and footer views as they are and
 * inflates layouts for the other two types. onBindViewHolder shifts past the header, then binds
 * index 0 as group info and index n as record n-1. Records build up through appendRecords. The
 * public response field must be set before any row shows data.
 */
package com.snail.android.lucky.playbiz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryGroupUserRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupUserRecordVo;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.ui.LSLotteryCodeList;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSNameView;
import com.snail.android.lucky.ui.user.LSTagListView;

import java.util.ArrayList;
import java.util.List;

public final class GroupUserRecordAdapter extends Adapter {
    /**
     * The header and footer types are negative so they can't collide with the inflated row types 0
     * and 1.
     */
    private static final int TYPE_FOOTER     = -2;
    private static final int TYPE_HEADER     = -1;
    private static final int TYPE_GROUP_INFO = 0;
    private static final int TYPE_USER       = 1;

    private Context            context;
    private LayoutInflater     inflater;
    /**
     * 头部视图,默认为null
     */
    private View               headerView;
    /**
     * 脚部视图,默认为null
     */
    public View                footerView;
    /**
     * Record i is shown at adapter position i + 1, or i + 2 when a header view is set.
     */
    public ArrayList<LotteryGroupUserRecordVo> records;
    /**
     * Supplies the group-info texts; while it is null, onBindViewHolder leaves both group-info and
     * user rows unbound.
     */
    public LotteryGroupUserRecordResponse             response;

    public GroupUserRecordAdapter(Context context) {
        records = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        // group info + data list, plus header and footer when set
        int count = 1 + records.size();
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example with a header, a footer and 3 records: position 0 is the header, 1 is group
        // info, 5 is the footer and 2 to 4 are users.
        if (position == 0) {
            return headerView != null ? TYPE_HEADER :
                    TYPE_GROUP_INFO;
        } else if (position == 1 && headerView != null) {
            return TYPE_GROUP_INFO;
        } else if (!(footerView == null || position != (getItemCount() - 1))) {
            return TYPE_FOOTER;
        } else {
            return TYPE_USER;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType only returns these four types, so holder is never left null for its
        // values.
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(headerView);
                break;
            case TYPE_GROUP_INFO:
                holder = new GroupInfoViewHolder(inflater.inflate(
                        R.layout.playbiz_list_item_header, parent, false));
                break;
            case TYPE_USER:
                holder = new UserViewHolder(inflater.inflate(
                        R.layout.playbiz_list_item_user_record, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer contents belong to the caller, so there is nothing to bind here.
        if (holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder) {
            return;
        }
        if (headerView != null) {
            // After this shift, index 0 means the group-info row whether or not a header exists.
            position--;
        }
        // Valid shifted indexes are 0 to records.size(). With 3 records, index 0 is group info and
        // 1 to 3 map to records 0 to 2.
        if (response == null || position < 0 || position > records.size()) {
            return;
        }
        if (holder instanceof GroupInfoViewHolder) {
            GroupInfoViewHolder vh = (GroupInfoViewHolder) holder;
            vh.activityNameText.setText(response.activityName);
            vh.groupNameText.setText(response.groupName);
        } else if (holder instanceof UserViewHolder) {
            UserViewHolder vh = (UserViewHolder) holder;
            // minus group-info record
            LotteryGroupUserRecordVo item = records.get(position - 1);
            vh.avatarView.updateView(item.userShowInfoVo);
            // A null or empty code hides the code list, so a recycled row can't keep showing a
            // previous user's code.
            if (TextUtils.isEmpty(item.lotteryCode)) {
                vh.lotteryCodeList.setVisibility(View.GONE);
            } else {
                vh.lotteryCodeList.setVisibility(View.VISIBLE);
                // The two sizes are given in dp and converted to pixels for the current screen
                // density.
                vh.lotteryCodeList.setLotteryCode(item.lotteryCode, DensityUtil.dip2px(context, 20F), DensityUtil.dip2px(context, 1F));
            }
            vh.nameView.setUserName(item.userShowInfoVo);
            vh.tagListView.setTags(item.userShowInfoVo);
            vh.partTimeText.setText(item.partTimeStr);
        }
    }


    /**
     * Adds to the end without removing duplicates. notifyDataSetChanged then rebinds every row,
     * including header, group info and footer.
     */
    public final void appendRecords(List<LotteryGroupUserRecordVo> l) {
        records.addAll(l);
        notifyDataSetChanged();
    }


    /**
     * Holds the caller's header view as is, with no child lookups.
     */
    public static final class HeaderViewHolder extends ViewHolder {

        HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    public static final class FooterViewHolder extends ViewHolder {
        FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    public static final class UserViewHolder extends ViewHolder {
        private AUTextView partTimeText;
        private LSAvatarView       avatarView;
        private LSNameView nameView;
        private LSTagListView tagListView;
        private LSLotteryCodeList lotteryCodeList;

        /**
         * Finds the child views by id in the inflated playbiz_list_item_user_record layout.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView =  itemView.findViewById(R.id.record_avatar_view);
            nameView =  itemView.findViewById(R.id.record_name_view);
            tagListView = (LSTagListView) itemView.findViewById(R.id.tags_list_view);
            partTimeText = itemView.findViewById(R.id.partTimeText);
            lotteryCodeList =  itemView.findViewById(R.id.ls_lottory_code_list);
        }
    }

    /**
     * Finds the two text views in the inflated playbiz_list_item_header layout.
     */
    public static final class GroupInfoViewHolder extends ViewHolder {
        private AUTextView groupNameText;
        private AUTextView activityNameText;

        public GroupInfoViewHolder(View itemView) {
            super(itemView);
            activityNameText = itemView.findViewById(R.id.activityNameText);
            groupNameText =  itemView.findViewById(R.id.groupNameText);
        }
    }
}
