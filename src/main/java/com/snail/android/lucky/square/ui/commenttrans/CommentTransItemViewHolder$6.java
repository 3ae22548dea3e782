/*
 * Toggles the thumb-up on a comment. It sends the opposite of the item's thumbUp flag, and on
 * success flips that flag and adjusts thumbUpTotal on the main thread. Unliking redraws the row at
 * once; liking hides the icon and starts an animation in CommentsActivity, whose completion
 * runnable redraws the row. The holder's thumbUpPending flag lets one request run at a time per
 * holder; taps while it is set are dropped. It is cleared after the success runnable, after any
 * failure, or at once when the item is null.
 */
package com.snail.android.lucky.square.ui.commenttrans;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentTransThumbUpRequest;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.square.api.rpc.SquareRpcServiceBiz;
import com.snail.android.lucky.square.ui.activities.CommentsActivity;
import com.snail.android.lucky.square.ui.comment.CommentListAdapter;

/**
 * A new instance is made per tap, but all of them share the holder's thumbUpPending, so the guard
 * works across instances.
 */
public final class CommentTransItemViewHolder$6 implements View.OnClickListener {
    final ShareCommentTransVo transVo;
    final CommentTransItemViewHolder holder;

    public CommentTransItemViewHolder$6(CommentTransItemViewHolder holder, ShareCommentTransVo transVo) {
        this.holder = holder;
        this.transVo = transVo;
    }

    @Override
    public final void onClick(View view) {
        // compareAndSet returns true only for the tap that moves the flag from false to true. A
        // second tap before the flag is cleared skips everything.
        if(holder.thumbUpPending.compareAndSet(false, true)) {
            if(transVo == null) {
                // Releases the flag right away, so a later tap on a bound item can still proceed.
                holder.thumbUpPending.compareAndSet(true, false);
            } else {
                ShareCommentTransThumbUpRequest thumbUpReq = new ShareCommentTransThumbUpRequest();
                thumbUpReq.commentTransId = transVo.commentTransId;
                // A null thumbUp counts as not liked. So null sends true, TRUE sends false, and
                // FALSE sends true.
                thumbUpReq.thumbUp = transVo.thumbUp == null || !transVo.thumbUp.booleanValue();
                //request
                SquareRpcServiceBiz squareBiz = new SquareRpcServiceBiz();
                squareBiz.doCommentTransThumbUpRequest(thumbUpReq, new RpcServiceBiz.RpcCallBack(){
                    @Override
                    public void onResult(BaseRpcResponse response) {
                        // All changes to transVo happen inside the posted runnable. Before it
                        // runs, the item still shows its old state.
                        if(response != null && response.success) {
                            holder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing total is treated as 0 so the arithmetic below
                                    // never meets null.
                                    if(transVo.thumbUpTotal == null)
                                        transVo.thumbUpTotal = Integer.valueOf(0);
                                    // The branch reads the local flag as it is now, not the value
                                    // that was sent. It mirrors the request's choice as long as
                                    // nothing else changed the flag meanwhile.
                                    if(transVo.thumbUp != null && transVo.thumbUp.booleanValue())
                                    {
                                        //cancelThumbUp
                                        transVo.thumbUp = Boolean.valueOf(false);
                                        Integer thumbUpTotal = transVo.thumbUpTotal;
                                        // Unliking decrements and clamps at zero. For example, a
                                        // total of 0 becomes -1, then 0.
                                        transVo.thumbUpTotal = Integer.valueOf(transVo.thumbUpTotal.intValue() - 1);
                                        if(transVo.thumbUpTotal.intValue() < 0)
                                            transVo.thumbUpTotal = Integer.valueOf(0);
                                        //show ui
                                        if(holder.itemView.getContext() instanceof CommentsActivity){
                                            // The row is redrawn only when the context is a
                                            // CommentsActivity and the item has an id.
                                            CommentListAdapter adapter = ((CommentsActivity)holder.itemView.getContext()).adapter;
                                            if(transVo != null && !TextUtils.isEmpty(transVo.commentTransId)){
                                                ShareCommentTransVo item = null;
                                                int count = 0;
                                                while(count < adapter.comments.size()) {
                                                    item = adapter.comments.get(count);
                                                    // First case-insensitive id match is replaced in
                                                    // place and redrawn.
                                                    if(transVo.commentTransId.equalsIgnoreCase(item.commentTransId)) {
                                                        adapter.comments.remove(count);
                                                        adapter.comments.add(count, transVo);
                                                        adapter.notifyItemChanged(count);
                                                        // break rather than return, so execution still
                                                        // reaches the flag reset after the if/else.
                                                        break;
                                                    }

                                                    count++;
                                                }
                                            }
                                        }
                                    } else{
                                        // Liking sets the flag to true and raises the total with
                                        // no upper clamp; for example, 4 becomes 5.
                                        transVo.thumbUp = Boolean.valueOf(true);
                                        Integer thumbUpTotal = transVo.thumbUpTotal;
                                        transVo.thumbUpTotal =  Integer.valueOf(transVo.thumbUpTotal.intValue() + 1);
                                        //show ui
                                        holder.thumbUpIcon.setVisibility(View.INVISIBLE);
                                        // The icon's screen position, taken after it is hidden,
                                        // sets where the animation starts; its measured width is
                                        // passed with it.
                                        final int location[] = new int[2];
                                        holder.thumbUpIcon.getLocationOnScreen(location);
                                        // Outside a CommentsActivity there is no animation and no
                                        // row redraw, though the flag and total have already
                                        // changed.
                                        if(holder.itemView.getContext() instanceof CommentsActivity)
                                            ((CommentsActivity)holder.itemView.getContext()).playThumbUpAnim(location, holder.thumbUpIcon.getMeasuredWidth(), new Runnable() {
                                                @Override
                                                public void run() {
                                                    //show ui
                                                    if(holder.itemView.getContext() instanceof CommentsActivity){
                                                        // This runnable runs when playThumbUpAnim invokes
                                                        // it; the return statements inside it exit only this
                                                        // runnable.
                                                        CommentListAdapter adapter = ((CommentsActivity)holder.itemView.getContext()).adapter;
                                                        if(transVo == null || TextUtils.isEmpty(transVo.commentTransId)){
                                                            return;
                                                        }
                                                        ShareCommentTransVo item = null;
                                                        int count = 0;
                                                        // Same in-place replacement of the first match.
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
                                    }
                                    // Reached right after the animation is started, not when it
                                    // ends, so a new tap can be accepted while the animation is
                                    // still playing.
                                    holder.thumbUpPending.compareAndSet(true, false);

                                }
                            });
                        }else{
                            // error code 1010 is not shown to the user
                            if(response == null || !"1010".equalsIgnoreCase(response.errorCode)){
                                // Error code 1010 is compared case-insensitively and stays silent;
                                // a null response still shows the fallback text. The message is
                                // the server's errorMsg or the module's square_common_error
                                // string.
                                String errorMsg = (response != null && !TextUtils.isEmpty(response.errorMsg)) ? response.errorMsg : holder.itemView.getResources().getString(com.snail.android.lucky.square.R.string.square_common_error);
                                holder.itemView.post(new Runnable(){
                                    @Override
                                    public void run(){
                                        AUToast.makeToast(holder.itemView.getContext(), R.drawable.toast_warn, errorMsg, 0).show();
                                    }
                                });
                            }
                            // On failure the flag is cleared right away on the callback thread;
                            // transVo is left unchanged.
                            holder.thumbUpPending.compareAndSet(true, false);
                        }
                    }
                });
            }
        }
    }

}
