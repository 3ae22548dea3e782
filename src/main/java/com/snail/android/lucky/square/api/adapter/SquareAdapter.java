/*
 * Feeds a RecyclerView with ShareRecordVo entries, framed by an optional header view at position 0
 * and an optional footer view at the last position. Every mapping between adapter positions and
 * list indexes adds or subtracts one when a header is set, and the footer is located through
 * getItemCount. Callers load data with refreshWithItems or addItems, then patch single rows with
 * notifyItemUpdate and notifyAddComment.
 */
package com.snail.android.lucky.square.api.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.CommentInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.square.api.vh.SquareItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the data rows. List index i sits at adapter position i, or i + 1 when a header is
     * set.
     */
    private ArrayList<ShareRecordVo> items = new ArrayList<>();
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_SQUARE_ITEM = 0;
    public static final int VIEW_TYPE_FOOTER = -2;
    private View headerView;
    private View footerView;
    private boolean downgradeComment = true;
    private final String scene;
    /**
     * Snapshot taken in the constructor and again on each refreshUserInfo call. It does not follow
     * later account changes by itself.
     */
    private SnailUserInfo userInfo;

    public SquareAdapter(String scene) {
        this.scene = scene;
        refreshUserInfo();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new HeaderViewHolder(headerView);
                break;
            case VIEW_TYPE_FOOTER:
                holder = new FooterViewHolder(footerView);
                break;
            default:
                // Any view type other than header or footer gets an item holder. The holder is
                // handed this adapter, whose getters expose the scene, the downgrade flag and the
                // user.
                holder = new SquareItemViewHolder(parent, this);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ((holder instanceof HeaderViewHolder) || (holder instanceof FooterViewHolder)) {
            return;
        }
        // Skips past the header: with a header, adapter position 3 reads items.get(2); without
        // one, it reads items.get(3).
        int realPos = headerView == null ? position : position - 1;
        if (holder instanceof SquareItemViewHolder) {
            ((SquareItemViewHolder) holder).bindData(items.get(realPos));
        }
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count;

    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with no items but both views set, position 0 is the
        // header and position 1 is the footer.
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_SQUARE_ITEM;
    }


    public void addItems(List<ShareRecordVo> newVos) {
        // Appends after the existing items and redraws every row. newVos must not be null, because
        // ArrayList.addAll throws on null.
        items.addAll(newVos);
        notifyDataSetChanged();
    }

    public void refreshWithItems(List<ShareRecordVo> itemsList) {
        items.clear();
        addItems(itemsList);
    }

    public void notifyItemUpdate(ShareRecordVo vo) {
        if (vo == null || TextUtils.isEmpty(vo.shareRecordId)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ShareRecordVo item = items.get(i);
            // Ids match case-insensitively. The loop does not stop at the first match, so every
            // entry with this id is replaced in place.
            if (vo.shareRecordId.equalsIgnoreCase(item.shareRecordId)) {
                items.remove(i);
                items.add(i, vo);
                notifyItemChanged(headerView == null ? i : i + 1);
            }
        }
    }

    /**
     * Updates only the first record with this id and prepends addedVo to its latest comments. A
     * positive count overwrites the total; otherwise the total grows by one, so 4 becomes 5 with
     * count 0, or becomes 7 with count 7.
     */
    public void notifyAddComment(String shareRecordId, int count, ShareCommentTransVo addedVo) {
        if (addedVo != null && !TextUtils.isEmpty(shareRecordId)) {
            for (int i=0; i<items.size(); i++) {
                ShareRecordVo item =items.get(i);
                if (shareRecordId.equalsIgnoreCase(item.shareRecordId)) {
                    // Records without comment data get an empty CommentInfoVo at zero, so the
                    // count update below has a base.
                    if (item.commentInfo == null) {
                        item.commentInfo = new CommentInfoVo();
                        item.commentInfo.commentCount = 0;
                    }
                    if (item.commentInfo.latestComments == null) {
                        item.commentInfo.latestComments = new ArrayList<>();
                    }
                    item.commentInfo.lastCommentIcon = addedVo.commentIcon;
                    if (count > 0) {
                        item.commentInfo.commentCount = count;
                    } else {
                        item.commentInfo.commentCount += 1;
                    }
                    item.commentInfo.latestComments.add(0, addedVo);
                    notifyItemChanged(headerView == null ? i : i + 1);
                    return;
                }
            }
        }
    }

    public void setHeaderView(View view) {
        // Old and new views pick the notification: null to a view inserts row 0, a view to null
        // removes row 0, and any other case refreshes row 0.
        View oldHeader = headerView;
        headerView = view;
        if (oldHeader == null && view != null) {
            notifyItemInserted(0);
        } else if (oldHeader != null && view == null) {
            notifyItemRemoved(0);
        } else {
            notifyItemChanged(0);
        }
    }

    public void setFooterView(View view) {
        View oldFooter = footerView;
        footerView = view;
        if (oldFooter == null && view != null) {
            // The field is already set, so the count includes the new footer and count - 1 is its
            // position. For example, a header, 3 items and a footer give count 5 and position 4.
            notifyItemInserted(getItemCount() - 1);
        } else if (oldFooter != null && view == null) {
            // The count no longer includes the footer, so the old footer position equals the new
            // count. For example, the count drops from 5 to 4 and row 4 is removed.
            notifyItemRemoved(getItemCount());
        } else {
            notifyItemChanged(getItemCount() -1);
        }
    }

    public void setDowngradeUserComment(boolean downgrade) {
        downgradeComment = downgrade;
    }

    public CharSequence getScene() {
        return scene;
    }

    public boolean downgradeUserComment() {
        return downgradeComment;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder  {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    };

    public void refreshUserInfo() {
        // Resolves AccountService through the framework's micro-application context and caches its
        // current user for getUserInfo.
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        AccountService accountService = (AccountService) microApplicationContext.findServiceByInterface(AccountService.class.getName());
        userInfo = accountService.currentUser();
    }

    public SnailUserInfo getUserInfo() {
        return userInfo;
    }
}
