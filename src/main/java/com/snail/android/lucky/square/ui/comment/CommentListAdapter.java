/*
 * RecyclerView adapter for the comments of one share record, with optional header and footer views
 * around the comment rows. getItemViewType tags each position as header, footer or comment, and
 * onCreateViewHolder picks the holder from that tag. onBindViewHolder shifts past the header
 * before reading the comments list. The current user and record id are kept as public fields for
 * the row holders to use. addComments appends to the list and redraws every row.
 */
package com.snail.android.lucky.square.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.square.api.R;
import com.snail.android.lucky.square.api.utils.Utils;
import com.snail.android.lucky.square.ui.commenttrans.CommentTransItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ShareCommentTransVo> comments = new ArrayList<>();

    private View headerView;
    public View footerView;

    public final SnailUserInfo userInfo;
    public final String recordId;

    public CommentListAdapter(String shareRecordId) {
        recordId = shareRecordId;
        // The user is looked up once and kept in a final field, so a later account change is not
        // seen by this adapter.
        userInfo = ((AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName())).currentUser();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // These cases match the tags from getItemViewType; any other type falls back to a
            // comment row.
            case -1:
                return new HeaderViewHolder(headerView);
            case -2:
                return new FooterViewHolder(footerView);
            case 0:
            default:
                return new CommentTransItemViewHolder(parent, this);
        }
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied ready-made, so there is nothing to bind.
        if (holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder) {
            return;
        }
        // The header takes adapter position 0. With a header, position 3 maps to comments index
        // 2.
        int newPosition = headerView != null ? --position : position;
        if (holder instanceof CommentTransItemViewHolder) {
            final CommentTransItemViewHolder viewHolder = (CommentTransItemViewHolder) holder;
            final ShareCommentTransVo item = comments.get(newPosition);
            viewHolder.avatarView.updateView(item.userShowInfoVo);
            viewHolder.nameView.setUserName(item.userShowInfoVo);
            List<String> statusList = new ArrayList<>();
            // Super admins always get action 1 from the more button and see a status tag. Other
            // users never see the tag, and their action depends on the comment status.
            if (viewHolder.userInfo != null && viewHolder.userInfo.isSuperAdmin) {
                viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.tagViewClickListener(item, 1);
                    }
                });

                // At most one status matches, so statusList ends up holding zero or one tag.
                if (TextUtils.equals(item.status, "ADMIN_BLACK")) {
                    statusList.add("拉黑");
                } else if (TextUtils.equals(item.status, "ADMIN_DELETE")) {
                    statusList.add("删除");
                } else if (TextUtils.equals(item.status, "REPORT_DELETE")) {
                    statusList.add("投诉删除");
                }
                if (statusList.isEmpty()) {
                    viewHolder.reportTagList.setVisibility(View.GONE);
                } else {
                    viewHolder.reportTagList.setVisibility(View.VISIBLE);
                    viewHolder.reportTagList.setTags("", statusList);
                }
            } else {
                viewHolder.reportTagList.setVisibility(View.GONE);
                viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For other users, a comment already in ADMIN_BLACK status opens action 1,
                        // the same as for admins; every other status opens action 0.
                        if ("ADMIN_BLACK".equals(item.status)) {
                            viewHolder.tagViewClickListener(item, 1);
                        } else {
                            viewHolder.tagViewClickListener(item, 0);
                        }
                    }
                });
            }

            // The badge is hidden explicitly when there is no label, because a recycled holder may
            // still show the badge from a previous row.
            if (null != item.userShowInfoVo && !TextUtils.isEmpty(item.userShowInfoVo.lotteryLabel)) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                viewHolder.baseHelper.loadOriginalImage(item.userShowInfoVo.lotteryLabel, viewHolder.badgeView);
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
            viewHolder.tagList.setTags(item.userShowInfoVo);
            viewHolder.contentView.setText(item.comment);
            // A null thumbUp counts as not liked; a liked comment uses a different drawable
            // resource.
            if (item.thumbUp == null || !item.thumbUp) {
                viewHolder.thumbUpIcon.setImageResource(R.drawable.ic_comment_thumb_up);
            } else {
                viewHolder.thumbUpIcon.setImageResource(1409417267);
            }
            viewHolder.thumbUpIcon.setVisibility(View.VISIBLE);
            // A null total sets empty text, so a recycled row does not keep the previous row's
            // count.
            if (item.thumbUpTotal != null) {
                viewHolder.thumbUpCount.setText(Utils.numberConvert(item.thumbUpTotal, ""));
            } else {
                viewHolder.thumbUpCount.setText("");
            }
            viewHolder.thumbUpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is toggled before the handler is called, so the handler gets the
                    // new state. Tapping an unselected layout sends true.
                    viewHolder.thumbUpLayout.setSelected(!viewHolder.thumbUpLayout.isSelected());
                    viewHolder.handleThumbUpComment(item, viewHolder.thumbUpLayout.isSelected());
                }
            });

            viewHolder.timeView.setText(item.commentTime);
            viewHolder.baseHelper.loadImage(item.commentIcon, viewHolder.moreIcon, null);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 comments with both a header and a footer give 5 + 1 + 1 = 7 rows.
        return comments.size() + ((headerView == null) ? 0 : 1) + ((footerView == null) ? 0 : 1);
    }

    // -1: header, -2: footer, 0: comment item
    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so position 0 is the header whenever one exists. With 5
        // comments, a header and a footer, position 6 is the footer and positions 1 to 5 are
        // comments.
        if (headerView != null && position == 0) {
            return -1;
        } else if (footerView != null && position == getItemCount() - 1) {
            return -2;
        } else {
            return 0;
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The list must be non-null, because ArrayList.addAll throws on null. The whole data set is
     * then refreshed instead of only the inserted range.
     */
    public final void addComments(List<ShareCommentTransVo> list) {
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

}
