/*
 * Inflates one comment row, looks up its child views, and holds the per-row state that the
 * listeners $1, $5 and $6 read. That state is the owning adapter (source of recordId), the views
 * used as menu and animation anchors, and thumbUpPending. tagViewClickListener and
 * handleThumbUpComment build a fresh listener on each call and invoke its onClick directly.
 */
package com.snail.android.lucky.square.ui.commenttrans;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.square.R;
import com.snail.android.lucky.square.ui.comment.CommentListAdapter;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSNameView;
import com.snail.android.lucky.ui.user.LSTagListView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CommentTransItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The listeners read recordId from this adapter for their requests; userInfo is taken from it
     * in the constructor.
     */
    final CommentListAdapter adapter;
    public final SnailUserInfo userInfo;
    // Set while a thumb-up request is in flight
    AtomicBoolean thumbUpPending = new AtomicBoolean(false);

    public final SnailBaseHelper baseHelper;
    public final LSAvatarView avatarView;
    public final LSNameView nameView;
    public final ImageView badgeView;
    public final LSTagListView tagList;
    public final LSTagListView reportTagList;
    public final TextView contentView;
    /**
     * Menu anchor: its screen x and measured width set the menu's horizontal offset in $1 and $5.
     */
    public final RelativeLayout moreLayout;
    public final LinearLayout thumbUpLayout;
    /**
     * Its screen position and measured width are the starting point of the like animation in $6.
     */
    public final ImageView thumbUpIcon;
    public final TextView thumbUpCount;
    public final TextView timeView;
    public final ImageView moreIcon;

    public CommentTransItemViewHolder(ViewGroup parent, CommentListAdapter adapter) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_feed_comment_item, parent, false));
        this.adapter = adapter;
        this.userInfo = this.adapter.userInfo;
        this.baseHelper = new SnailBaseHelper();

        avatarView = (LSAvatarView) itemView.findViewById(R.id.commentAvatarView);
        nameView = (LSNameView) itemView.findViewById(R.id.commentNameView);
        badgeView = (ImageView) itemView.findViewById(R.id.commentAliUserIcon);
        tagList = (LSTagListView) itemView.findViewById(R.id.commentTaglistView);
        reportTagList = (LSTagListView) itemView.findViewById(R.id.commentReportTagListView);
        tagList.setTagTextColor(-9539469);
        tagList.setTagBackgroundResource(R.drawable.square_feed_profile_tag_bg);
        contentView = (TextView) itemView.findViewById(R.id.commentContentView);
        moreLayout = (RelativeLayout) itemView.findViewById(R.id.commentMoreLayout);
        thumbUpLayout = (LinearLayout) itemView.findViewById(R.id.commentThumbLayout);
        thumbUpIcon = (ImageView) itemView.findViewById(R.id.commentThumbIcon);
        thumbUpCount = (TextView) itemView.findViewById(R.id.commentThumbCount);
        timeView = (TextView) itemView.findViewById(R.id.commentTimeView);
        moreIcon = (ImageView) itemView.findViewById(R.id.commentMoreIcon);
    }

    /**
     * The "more" tap on a row: mode 1 opens the admin menu (delete / black, see $1), mode 0 the
     * report menu ($5).
     */
    public void tagViewClickListener(ShareCommentTransVo item, int mode) {
        // Any mode other than 1 opens the report menu.
        if (mode == 1) {
            new CommentTransItemViewHolder$1(this, item).onClick(moreLayout);
        } else {
            new CommentTransItemViewHolder$5(this, item).onClick(moreLayout);
        }
    }

    /**
     * The thumb-up tap on a row ($6). The request toggles from the item's own thumbUp state.
     */
    public void handleThumbUpComment(ShareCommentTransVo item, boolean selected) {
        // thumbUpLayout is passed as the clicked view, which onClick does not read. Every listener
        // built here shares this holder's thumbUpPending.
        new CommentTransItemViewHolder$6(this, item).onClick(thumbUpLayout);
    }

}
