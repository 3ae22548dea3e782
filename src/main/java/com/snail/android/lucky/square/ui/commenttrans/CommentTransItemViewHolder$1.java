/*
 * Shows a two-entry drop-down menu at a comment row's "more" area so the comment can be moderated.
 * Entry 0 deletes the comment or undoes a deletion, and entry 1 blocks the commenter or undoes a
 * block; the direction of each depends on the item's status string when the menu is built. Each
 * choice opens a confirm dialog whose positive button sends the matching SquareRpcServiceBiz
 * request. On success the callback sets transVo.status, then posts to itemView to swap the item
 * into CommentsActivity's adapter list and redraw that row. A failure with a non-empty errorMsg
 * shows a warning toast, and a failure without one gives no feedback.
 */
package com.snail.android.lucky.square.ui.commenttrans;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentDeleteRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentOperateRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentPullBlackRequest;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.dialog.AUCardMenu;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.square.api.rpc.SquareRpcServiceBiz;
import com.snail.android.lucky.square.ui.activities.CommentsActivity;
import com.snail.android.lucky.square.ui.comment.CommentListAdapter;

import java.util.ArrayList;

/**
 * Listener bound to one holder and one comment item. A new menu is built on each tap, so the entry
 * titles always match the status the item has at that moment, including changes made by earlier
 * requests in this class.
 */
public final class CommentTransItemViewHolder$1 implements View.OnClickListener {
    /**
     * Shared by every nested callback below. The success handlers write its status field and put
     * this same object back into the adapter list, so the redrawn row reads the new status from
     * it.
     */
    final ShareCommentTransVo transVo;
    final CommentTransItemViewHolder holder;

    public CommentTransItemViewHolder$1(CommentTransItemViewHolder holder, ShareCommentTransVo transVo) {
        this.holder = holder;
        this.transVo = transVo;
    }

    @Override
    public final void onClick(View view) {
        // The list position is the contract with onItemClick: index 0 must stay the delete entry
        // and index 1 the block entry. Reordering or inserting items requires the k1 checks below
        // to change with them.
        ArrayList<MessagePopItem> items = new ArrayList<MessagePopItem>();
        MessagePopItem deleteItem = new MessagePopItem();
        String delStatus;
        // Either deleted status (ADMIN_DELETE or REPORT_DELETE) selects the undo-delete title. Any
        // other status, including null, which TextUtils.equals treats as unequal to a non-null
        // string, selects the plain delete title.
        if(TextUtils.equals(transVo.status, "ADMIN_DELETE") || TextUtils.equals(transVo.status, "REPORT_DELETE")) {
            delStatus = "\u53D6\u6D88\u5220\u9664\u8BC4\u8BBA";
        } else {
            delStatus = "\u5220\u9664\u8BC4\u8BBA";
        }
        deleteItem.title = delStatus;
        items.add(deleteItem);
        MessagePopItem blackItem = new MessagePopItem();
        String blackStatus;
        // Only ADMIN_BLACK selects the unblock title. Delete and block share the one status field,
        // so a deleted comment still offers a plain block. If that block succeeds, status becomes
        // ADMIN_BLACK, and the next menu shows the plain delete title again.
        if(TextUtils.equals(transVo.status, "ADMIN_BLACK")) {
            blackStatus = "\u53D6\u6D88\u62C9\u9ED1\u7528\u6237";
        } else {
            blackStatus = "\u62C9\u9ED1\u7528\u6237";
        }
        blackItem.title = blackStatus;
        items.add(blackItem);
        // The menu is built with the anchor's context, so it belongs to the same window as the
        // row.
        final AUCardMenu menu = new AUCardMenu(holder.moreLayout.getContext());
        int offsetY[] = new int[2];
        // getLocationOnScreen fills [x, y]. Despite the array's name, only index 0, the x
        // coordinate, is read below.
        holder.moreLayout.getLocationOnScreen(offsetY);
        // i is the gap between the anchor's right edge and the right edge of the screen. For
        // example, a 1080 px wide display with the anchor at x = 960 and width 80 gives 1080 - 960
        // - 80 = 40.
        int i = holder.moreLayout.getResources().getDisplayMetrics().widthPixels - offsetY[0] - holder.moreLayout.getMeasuredWidth();
        // j is 126 dp converted to pixels, about 378 px at density 3.0. It depends only on the
        // display, not on where the row sits.
        int j = DensityUtil.dip2px(holder.moreLayout.getContext(), 126F);
        menu.setOnClickListener(new AUCardMenu.OnMessageItemClickListener() {
            // Option taps on an entry are ignored; only whole-entry taps in onItemClick do
            // anything.
            public final void onItemOptionsClick(int j1, int k1) {
            }

            public final void onItemClick(int k1) {
                // The menu is closed before any dialog opens, so it is never left showing behind
                // the confirm dialog.
                menu.dismiss();
                // k1 is the tapped entry's index. The else further down pairs with this if (k1 ==
                // 0), because the inner status if already has its own else. Any index other than 0
                // or 1 does nothing.
                if(k1 == 0)
                    if(TextUtils.equals(transVo.status, "ADMIN_DELETE") || TextUtils.equals(transVo.status, "REPORT_DELETE")) {
                        // The status is checked again here instead of relying on the title. The
                        // menu was built from the same field moments earlier, so the entry's title
                        // and the action stay in step.
                        AUNoticeDialog deleteDialog = new AUNoticeDialog(holder.itemView.getContext(), "\u662F\u5426\u786E\u5B9A", "\u662F\u5426\u786E\u5B9A\u53D6\u6D88\u5220\u9664\u8BC4\u8BBA", "\u786e\u8ba4", "\u53d6\u6d88");
                        // Only the positive button sends a request. The other button needs no
                        // handler, so declining changes neither the item nor the server.
                        deleteDialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
                            public final void onClick() {
                               //CancelReq
                                ShareCommentOperateRequest cancelDeleteReq = new ShareCommentOperateRequest();
                                // Undoing a deletion sends the adapter's recordId plus both
                                // comment ids. The delete request below carries only
                                // commentTransId.
                                cancelDeleteReq.shareRecordId = holder.adapter.recordId;
                                cancelDeleteReq.commentId = transVo.commentId;
                                cancelDeleteReq.commentTransId = transVo.commentTransId;
                                //request
                                SquareRpcServiceBiz squareBiz = new SquareRpcServiceBiz();
                                // The result callback does no view work itself. Every UI step is
                                // posted to itemView so it runs on the main thread, whatever
                                // thread delivers the response.
                                squareBiz.doAdminCancelDeleteCommentTransRequest(cancelDeleteReq,new RpcServiceBiz.RpcCallBack(){
                                    @Override
                                    public void onResult(BaseRpcResponse response){
                                        // Three outcomes: success updates the item, a failure with
                                        // an errorMsg shows it, and a null response or a failure
                                        // with an empty message does nothing.
                                        if(response != null && response.success) {
                                            //refresh
                                            transVo.status = "PUBLISH";
                                            // The status has just been set to PUBLISH on the
                                            // callback thread. The posted runnable then puts the
                                            // same object back at its list position, so the row
                                            // and the next menu both see the restored state.
                                            holder.itemView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //update ui
                                                    if(holder.itemView.getContext() instanceof CommentsActivity){
                                                        // This uses the activity's adapter, not
                                                        // holder.adapter. If the row's context is not a
                                                        // CommentsActivity, the status still changes but no
                                                        // row is redrawn.
                                                        CommentListAdapter adapter = ((CommentsActivity)holder.itemView.getContext()).adapter;
                                                        // Without a commentTransId no row can be matched, so
                                                        // the refresh stops here.
                                                        if(transVo == null || TextUtils.isEmpty(transVo.commentTransId)){
                                                            return;
                                                        }
                                                        ShareCommentTransVo item = null;
                                                        int count = 0;
                                                        // Linear scan with a case-insensitive id match. For
                                                        // example, with list [A, B, C] and B matching, index
                                                        // 1 is replaced and notifyItemChanged(1) redraws
                                                        // only that row; return then stops at the first
                                                        // match.
                                                        while(count < adapter.comments.size()) {
                                                            item = adapter.comments.get(count);
                                                            if(transVo.commentTransId.equalsIgnoreCase(item.commentTransId)) {
                                                                // Removing and re-adding at the same index keeps the
                                                                // list size and every other position unchanged,
                                                                // which notifyItemChanged(count) relies on.
                                                                adapter.comments.remove(count);
                                                                adapter.comments.add(count, transVo);
                                                                adapter.notifyItemChanged(count);
                                                                return;
                                                            }

                                                            count++;
                                                        }
                                                    }
                                                }
                                            });
                                        } else if(response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                            // The toast is posted too, because it needs the main
                                            // thread just as the list update does.
                                            holder.itemView.post(new Runnable() {

                                                public void run() {
                                                    // R here is the UI library's resource class, so
                                                    // toast_warn is its warning icon, not a resource
                                                    // from this module.
                                                    AUToast.makeToast(holder.itemView.getContext(), R.drawable.toast_warn, response.errorMsg, 0).show();
                                                }

                                            });
                                        }
                                    }
                                });
                            }
                        });
                        deleteDialog.show();

                    } else {
                        //show delete
                        AUNoticeDialog deleteDialog = new AUNoticeDialog(holder.itemView.getContext(), "\u662F\u5426\u786E\u5B9A", "\u662F\u5426\u786E\u5B9A\u5220\u9664\u8BC4\u8BBA", "\u786e\u8ba4", "\u53d6\u6d88");
                        deleteDialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
                            public final void onClick() {
                                //DeleteReq
                                ShareCommentDeleteRequest deleteReq = new ShareCommentDeleteRequest();
                                // The delete request is identified only by commentTransId;
                                // recordId and commentId are not sent.
                                deleteReq.commentTransId = transVo.commentTransId;
                                //request
                                SquareRpcServiceBiz squareBiz = new SquareRpcServiceBiz();
                                // The same callback shape as the undo path; only the RPC method
                                // and the status written on success differ.
                                squareBiz.doAdminDeleteCommentTransRequest(deleteReq,new RpcServiceBiz.RpcCallBack(){
                                    @Override
                                    public void onResult(BaseRpcResponse response){
                                        if(response != null && response.success) {
                                            //refresh
                                            transVo.status = "ADMIN_DELETE";
                                            // The status has just become ADMIN_DELETE, so the next
                                            // menu built for this row offers the undo-delete
                                            // title.
                                            holder.itemView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //update ui
                                                    if(holder.itemView.getContext() instanceof CommentsActivity){
                                                        CommentListAdapter adapter = ((CommentsActivity)holder.itemView.getContext()).adapter;
                                                        // A missing commentTransId leaves the list
                                                        // untouched, even though the status has already
                                                        // changed.
                                                        if(transVo == null || TextUtils.isEmpty(transVo.commentTransId)){
                                                            return;
                                                        }
                                                        ShareCommentTransVo item = null;
                                                        int count = 0;
                                                        // Same first-match, in-place replacement as the undo
                                                        // path.
                                                        while(count < adapter.comments.size()) {
                                                            item = adapter.comments.get(count);
                                                            if(transVo.commentTransId.equalsIgnoreCase(item.commentTransId)) {
                                                                adapter.comments.remove(count);
                                                                adapter.comments.add(count, transVo);
                                                                adapter.notifyItemChanged(count);
                                                                return;
                                                            }

                                                            count++;
                                                        }
                                                    }
                                                }
                                            });
                                        } else if(response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                            // Shows the server's message. A failure without one is
                                            // silent, as on the other paths.
                                            holder.itemView.post(new Runnable() {

                                                public void run() {
                                                    AUToast.makeToast(holder.itemView.getContext(), R.drawable.toast_warn, response.errorMsg, 0).show();
                                                }

                                            });
                                        }
                                    }
                                });
                            }
                        });
                        // The dialog is shown right away, while the menu has already been
                        // dismissed above.
                        deleteDialog.show();
                    }
                else
                if(k1 == 1)
                    if(TextUtils.equals(transVo.status, "ADMIN_BLACK")) {
                        //show cancel
                        AUNoticeDialog cancelDialog = new AUNoticeDialog(holder.itemView.getContext(), "\u662F\u5426\u786E\u5B9A", "\u662F\u5426\u786E\u5B9A\u53D6\u6D88\u62C9\u9ED1\u7528\u6237", "\u786e\u8ba4", "\u53d6\u6d88");
                        // Unblock path, taken only when the status is exactly ADMIN_BLACK.
                        cancelDialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {

                            public final void onClick() {
                                //CancelReq
                                ShareCommentPullBlackRequest cancelReq = new ShareCommentPullBlackRequest();
                                // Blocking and unblocking are keyed by the commenter's userId, not
                                // by a comment id. Only this one item's status and row are updated
                                // locally; other rows from the same userId keep their current
                                // status in the list.
                                cancelReq.blackUserId = transVo.userId;
                                //request
                                SquareRpcServiceBiz squareBiz = new SquareRpcServiceBiz();
                                // Uses the same request type as blocking; only the RPC method
                                // chosen sets the direction.
                                squareBiz.doAdminCancelPullBlackUserCommentTransRequest(cancelReq,new RpcServiceBiz.RpcCallBack(){
                                    @Override
                                    public void onResult(BaseRpcResponse response){
                                        if(response != null && response.success) {
                                            //refresh
                                            transVo.status = "PUBLISH";
                                            // The status returns to PUBLISH, not to whatever it
                                            // was before the block. For example, ADMIN_DELETE,
                                            // then block, gives ADMIN_BLACK, and unblocking then
                                            // gives PUBLISH.
                                            holder.itemView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //update ui
                                                    if(holder.itemView.getContext() instanceof CommentsActivity){
                                                        CommentListAdapter adapter = ((CommentsActivity)holder.itemView.getContext()).adapter;
                                                        // No id means no row can be matched; the status
                                                        // change stays on the object only.
                                                        if(transVo == null || TextUtils.isEmpty(transVo.commentTransId)){
                                                            return;
                                                        }
                                                        ShareCommentTransVo item = null;
                                                        int count = 0;
                                                        // Same scan as the other branches, matching by
                                                        // commentTransId even though the request was made by
                                                        // userId.
                                                        while(count < adapter.comments.size()) {
                                                            item = adapter.comments.get(count);
                                                            if(transVo.commentTransId.equalsIgnoreCase(item.commentTransId)) {
                                                                adapter.comments.remove(count);
                                                                adapter.comments.add(count, transVo);
                                                                adapter.notifyItemChanged(count);
                                                                return;
                                                            }

                                                            count++;
                                                        }
                                                    }
                                                }
                                            });
                                        } else if(response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                            // Error toast on the main thread, as in the other
                                            // branches.
                                            holder.itemView.post(new Runnable() {

                                                public void run() {
                                                    AUToast.makeToast(holder.itemView.getContext(), R.drawable.toast_warn, response.errorMsg, 0).show();
                                                }

                                            });
                                        }
                                    }
                                });
                            }
                        });
                        cancelDialog.show();
                    } else {
                        //show block
                        AUNoticeDialog blackDialog = new AUNoticeDialog(holder.itemView.getContext(), "\u662F\u5426\u786E\u5B9A", "\u662F\u5426\u786E\u5B9A\u62C9\u9ED1\u7528\u6237", "\u786e\u8ba4", "\u53d6\u6d88");
                        // Block path, taken for any status other than ADMIN_BLACK, including null
                        // and the deleted statuses.
                        blackDialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
                            public final void onClick() {
                                //BlackReq
                                ShareCommentPullBlackRequest blackReq = new ShareCommentPullBlackRequest();
                                // Only userId is sent. If transVo.userId is null, the request
                                // simply carries a null id; this code makes no local check.
                                blackReq.blackUserId = transVo.userId;
                                //request
                                SquareRpcServiceBiz squareBiz = new SquareRpcServiceBiz();
                                // On success the status becomes ADMIN_BLACK, which makes entry 1
                                // read as unblock next time.
                                squareBiz.doAdminPullBlackUserCommentTransRequest(blackReq,new RpcServiceBiz.RpcCallBack(){
                                    @Override
                                    public void onResult(BaseRpcResponse response){
                                        if(response != null && response.success) {
                                            //refresh
                                            transVo.status = "ADMIN_BLACK";
                                            // The status was set just before this post on the
                                            // callback thread; the runnable only publishes that
                                            // change to the list.
                                            holder.itemView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //update ui
                                                    if(holder.itemView.getContext() instanceof CommentsActivity){
                                                        CommentListAdapter adapter = ((CommentsActivity)holder.itemView.getContext()).adapter;
                                                        // Refresh stops if the item has no id to match.
                                                        if(transVo == null || TextUtils.isEmpty(transVo.commentTransId)){
                                                            return;
                                                        }
                                                        ShareCommentTransVo item = null;
                                                        int count = 0;
                                                        // The first match is replaced in place, then the
                                                        // scan returns.
                                                        while(count < adapter.comments.size()) {
                                                            item = adapter.comments.get(count);
                                                            if(transVo.commentTransId.equalsIgnoreCase(item.commentTransId)) {
                                                                adapter.comments.remove(count);
                                                                adapter.comments.add(count, transVo);
                                                                adapter.notifyItemChanged(count);
                                                                return;
                                                            }

                                                            count++;
                                                        }
                                                    }
                                                }
                                            });
                                        } else if(response != null && !TextUtils.isEmpty(response.errorMsg)) {
                                            // Warning toast with the server's text; a failure
                                            // without text is silent.
                                            holder.itemView.post(new Runnable() {

                                                public void run() {
                                                    AUToast.makeToast(holder.itemView.getContext(), R.drawable.toast_warn, response.errorMsg, 0).show();
                                                }

                                            });
                                        }
                                    }
                                });
                            }
                        });
                        blackDialog.show();
                    }
            }
        });
        // The arguments go in the order j (the 126 dp value), then i (the right-edge gap). $5
        // passes its y and x in the same order.
        menu.showDrop(holder.moreLayout, items, j, i);
    }

}
