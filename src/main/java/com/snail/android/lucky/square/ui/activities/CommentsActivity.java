/*
 * Shows the paged comment list for one share record and lets the user post either free text or a
 * ready-made template comment. initParams reads the record id and an optional flag from the
 * launching Intent; initView wires the views, starts the first page load and attaches the adapter.
 * Pull-to-refresh and the error view's retry both reload page 1 through refreshList, and scrolling
 * to the bottom fetches later pages through loadNextPage. Those paths share pageNo, hasMore,
 * loading and commentTotal. Posting goes through sendComment from either dialog, and a posted
 * comment is put at the top of the list and sent out as a local broadcast.
 */
package com.snail.android.lucky.square.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentTransRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentTransResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.square.api.R;
import com.snail.android.lucky.square.api.rpc.SquareRpcServiceBiz;
import com.snail.android.lucky.square.api.utils.Utils;
import com.snail.android.lucky.square.api.widget.CommentsView;
import com.snail.android.lucky.square.api.widget.ThumbUpAnimView;
import com.snail.android.lucky.square.ui.comment.CommentListAdapter;
import com.snail.android.lucky.square.ui.widget.CommentEditText;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;
import com.snail.android.lucky.ui.base.LSBaseFragmentActivity;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullLoadingView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class CommentsActivity extends LSBaseFragmentActivity {

    LSPullRefreshView refreshView;
    RecyclerView recyclerView;
    public CommentListAdapter adapter;
    /**
     * Page that loadNextPage will request next. A successful refresh loads page 1 and sets this to
     * 2, and each non-empty appended page adds one.
     */
    long pageNo = 1;
    /**
     * Total shown in the title. It is taken from each page response and is raised by one locally
     * after a successful post, so the title changes without a reload.
     */
    long commentTotal;
    String shareRecordId;
    /**
     * Set while a next-page request is in flight, so repeated scroll events at the bottom start
     * only one request at a time.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Gates the scroll listener. It is cleared when a refresh or next page comes back empty and is
     * set again on each refresh and after a failed next page, so scrolling retries.
     */
    AtomicBoolean hasMore = new AtomicBoolean(true);
    LSLoadingMoreRvFooter loadMoreFooter;
    /**
     * When the launching Intent sets this flag, initView fetches the template comments right away,
     * and a non-empty result opens the template dialog.
     */
    private boolean showInputDialog;
    private RelativeLayout inputLayout;
    private TextView commentEditTv;
    private ThumbUpAnimView thumbUpAnimView;
    private ImageView commentIcon;
    /**
     * Draft text kept between dialogs. Both dialogs seed their fields from it, and setComment
     * updates it together with the bottom bar label.
     */
    String comment = "";

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // Both extras are optional. Without them shareRecordId stays null and is still sent in
        // every request.
        if (intent != null && intent.getExtras() != null) {
            Bundle b = intent.getExtras();
            showInputDialog = b.getBoolean("showInputDialog", false);
            shareRecordId = b.getString("shareRecordId");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return 1409482752;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mErrorView != null) {
            // Retry reloads page 1 in full-screen mode, so a second failure again shows the error
            // view instead of a toast.
            mErrorView.setMainBtnOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshList(true, false);
                }
            });
        }

        refreshView = (LSPullRefreshView) findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        inputLayout = (RelativeLayout) findViewById(1409679430);
        commentIcon = (ImageView) findViewById(R.id.iv_comment_icon);
        commentEditTv = (TextView) findViewById(R.id.tv_comment_edit);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false only when the list cannot scroll further down,
                // so the next page loads once the last row is reached and more pages are still
                // expected.
                if (!CommentsActivity.this.recyclerView.canScrollVertically(1) && hasMore.get()) {
                    loadNextPage();
                }
            }
        });
        refreshView.setRefreshListener(new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshList(false, true);
            }

            @Override
            public LSPullLoadingView getOverView() {
                // Builds the pull header and recolours its title text; the header is created by
                // the refresh view through this callback.
                LSPullFloorHeaderView view = new LSPullFloorHeaderView(CommentsActivity.this);
                view.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                return view;
            }

            @Override
            public boolean canRefresh() {
                // Pulling to refresh is allowed only when the list is already scrolled to the top.
                return recyclerView != null && !recyclerView.canScrollVertically(-1);
            }
        });

        // The first load is started before the adapter exists. Its results are applied only in
        // runnables posted to the list, and those run after initView has returned, by which time
        // the adapter is set.
        refreshList(true, false);

        commentIcon.setImageResource(1409417244);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentListAdapter(shareRecordId);
        loadMoreFooter = new LSLoadingMoreRvFooter(this);
        // The footer is handed to the adapter before the adapter is attached to the list. It is
        // the same object that loadNextPage later starts and finishes.
        adapter.footerView = loadMoreFooter;
        adapter.notifyItemChanged(adapter.getItemCount() - 1);

        recyclerView.setAdapter(adapter);

        // Tapping the bottom bar fetches template comments rather than opening the text input. The
        // text input opens from the label below.
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCommentList();
            }
        });

        commentEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentInputDialog();
            }
        });

        // Fetches the template comments at once when the activity was opened with the input flag
        // set.
        if (showInputDialog) {
            requestCommentList();
        }

        // The thumbs-up overlay replaces whatever is in mFillContentRl. The null check keeps it
        // from being added twice if initView runs again.
        if (mFillContentRl != null && thumbUpAnimView == null) {
            mFillContentRl.removeAllViews();
            thumbUpAnimView = new ThumbUpAnimView(this);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mFillContentRl.addView(thumbUpAnimView, p);
        }

    }

    /**
     * Loads page 1 and replaces the list. initAndRefresh shows the full-screen loading view and
     * turns a failure into the error view with a retry button; otherwise a failure only shows a
     * toast. fromRefresh ends the pull animation. The result is applied in a runnable posted to
     * the list.
     */
    public final void refreshList(final boolean initAndRefresh, final boolean fromRefresh) {
        // Assumes more pages until page 1 proves otherwise, so a refresh after an empty list lets
        // scrolling load again.
        hasMore.set(true);
        mErrorView.setVisibility(View.GONE);
        if (initAndRefresh) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        requestPage(1, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {
                LoggerFactory.getTraceLogger().debug("CommentsActivity", "initAndRefreshList rep: " + JSON.toJSONString(result));
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.setVisibility(View.GONE);
                        if (fromRefresh) {
                            refreshView.refreshFinished();
                        }
                        ShareCommentTransResponse response = (ShareCommentTransResponse)result;
                        if (result != null && result.success) {
                            // An empty or missing first page shows the empty state with its button
                            // hidden and makes the list invisible. The title still uses the server
                            // total, and a null total counts as 0.
                            if (response.commentTransList == null || response.commentTransList.isEmpty()) {
                                mErrorView.setType("empty");
                                mErrorView.getTextView().setText("你来抢个沙发吧～");
                                mErrorView.getButton().setVisibility(View.GONE);
                                mErrorView.setVisibility(View.VISIBLE);
                                refreshView.setVisibility(View.INVISIBLE);
                                commentTotal = response.commentTotal == null ? 0 : response.commentTotal.longValue();
                                updateTitle();
                                hasMore.set(false);
                            } else {
                                // Page 1 has been shown, so the next scroll load asks for page 2.
                                // Passing false to applyCommentPage clears the adapter before the
                                // new rows are added.
                                pageNo = 2;
                                applyCommentPage(response.commentTotal == null ? 0 : response.commentTotal.longValue(), response.commentTransList, false);
                            }
                        } else {
                            // Falls back to a string resource when there is no response or its
                            // error message is empty. This fallback is used in each failure path
                            // below.
                            String toast = result == null || TextUtils.isEmpty(result.errorMsg) ?
                                    getString(1409548289) :
                                    result.errorMsg;
                            // Only the initial load or a retry takes over the screen with the
                            // error view. A failed pull-to-refresh leaves the current rows and
                            // just shows a toast.
                            if (initAndRefresh) {
                                mErrorView.setType("net_error");
                                mErrorView.getButton().setVisibility(View.VISIBLE);
                                mErrorView.setVisibility(View.VISIBLE);
                                refreshView.setVisibility(View.INVISIBLE);
                            } else {
                                AUToast.makeToast(CommentsActivity.this, com.alipay.mobile.antui.R.drawable.toast_warn, toast, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by both load paths. It requests 20 items per page for the current record and passes
     * the callback straight to the RPC layer.
     */
    private void requestPage(long pageNo, RpcServiceBiz.RpcCallBack callBack) {
        LoggerFactory.getTraceLogger().info("CommentsActivity", "requestData pageNo: " + pageNo);
        ShareCommentTransRequest request = new ShareCommentTransRequest();
        request.pageNo = pageNo;
        request.pageSize = 20L;
        request.shareRecordId = shareRecordId;
        new SquareRpcServiceBiz().doCommentTransListRequest(request, callBack);
    }

    /**
     * Posted to the list's thread, so the rows change after the caller has returned. When
     * isLast is true the comments are appended; when it is false they replace the whole list.
     */
    private void applyCommentPage(final long totalCount, final List<ShareCommentTransVo> comments, final boolean isLast) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                commentTotal = totalCount;
                updateTitle();
                refreshView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                if (isLast) {
                    adapter.addComments(comments);
                } else {
                    adapter.comments.clear();
                    adapter.addComments(comments);
                }
            }
        });
    }

    /**
     * Appends the page at pageNo. The loading flag blocks overlapping calls, and the footer shows
     * progress until the response is handled on the UI thread.
     */
    private void loadNextPage() {
        if (loading.get())
            return;
        loading.set(true);
        loadMoreFooter.startLoadMore();
        requestPage(pageNo, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {
                LoggerFactory.getTraceLogger().debug("CommentsActivity", "loadNextPage rep: " + JSON.toJSONString(result));
                CommentsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareCommentTransResponse response = (ShareCommentTransResponse)result;
                        if (result != null && result.success) {
                            if (response.commentTransList == null || response.commentTransList.isEmpty()) {
                                // An empty page ends paging: the footer gets 1 and hasMore is
                                // cleared, so further scrolling does nothing until the next
                                // refresh.
                                loadMoreFooter.finishLoadMore(1);
                                hasMore.set(false);
                            } else {
                                // For example, after a refresh pageNo is 2, this request asked for
                                // page 2, and a non-empty reply moves pageNo to 3 before the rows
                                // are appended (isLast true).
                                pageNo += 1;
                                applyCommentPage(response.commentTotal == null ? 0 : response.commentTotal.longValue(), response.commentTransList, true);
                                loadMoreFooter.finishLoadMore(0);
                                hasMore.set(true);
                            }
                        } else {

                            final String toast = result == null || TextUtils.isEmpty(result.errorMsg) ?
                                    getString(1409548289) :
                                    result.errorMsg;
                            CommentsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AUToast.makeToast(CommentsActivity.this, com.alipay.mobile.antui.R.drawable.toast_warn, toast, Toast.LENGTH_SHORT).show();
                                }
                            });
                            // On failure the footer gets 1 and hasMore stays true, so the same
                            // page is requested again on the next scroll to the bottom.
                            loadMoreFooter.finishLoadMore(1);
                            hasMore.set(true);
                        }
                        // The flag is cleared only after the response is handled, on every path,
                        // so loading stays true for the whole round trip.
                        loading.set(false);
                    }
                });
            }
        });
    }

    /**
     * Shows the overlay for the length of the animation and hides it again after the callback
     * runs. Without an animation view the callback runs at once. The callback must not be null on
     * either path.
     */
    public final void playThumbUpAnim(int[] startPoint, int count, final Runnable callback) {
        if (thumbUpAnimView != null) {
            mFillContentRl.setVisibility(View.VISIBLE);
            thumbUpAnimView.showThumbUpAnim(startPoint, count, new Runnable() {
                @Override
                public void run() {
                    callback.run();
                    mFillContentRl.setVisibility(View.GONE);
                }
            });
        } else {
            callback.run();
        }
    }

    /**
     * Fetches the template comments for this record. The template dialog opens only for a
     * successful, non-empty list; otherwise a toast shows, and any error raised while showing it
     * is ignored.
     */
    final void requestCommentList() {
        ShareCommentListRequest commentListRequest = new ShareCommentListRequest();
        commentListRequest.shareRecordId = shareRecordId;
        new SquareRpcServiceBiz().doCommentListRequest(commentListRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {
                final ShareCommentListResponse listResponse = (ShareCommentListResponse) result;

                if (result != null && result.success && listResponse.comments != null && !listResponse.comments.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTemplateCommentDialog(listResponse.comments);
                        }
                    });
                } else {
                    final String toast = result == null || TextUtils.isEmpty(result.errorMsg) ?
                            getResources().getString(1409548289) : result.errorMsg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AUToast.makeToast(CommentsActivity.this, com.alipay.mobile.antui.R.drawable.toast_warn, toast, Toast.LENGTH_SHORT).show();
                            } catch (Throwable ignore) {
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the draft and the bottom bar label in step; sendComment passes an empty string here
     * after a post.
     */
    final void setComment(final String comment) {
        this.comment = comment;
        if (commentEditTv != null) {
            commentEditTv.setText(comment);
        }
    }

    /**
     * The count is formatted by Utils.numberConvert before it is placed in the title.
     */
    private void updateTitle() {
        mTitleTv.setText(String.format("%s条评论", Utils.numberConvert(commentTotal)));
    }

    /**
     * Returns false and shows a toast for an empty comment, or for a comment matching the URL
     * pattern or the phone pattern. Pattern.matches has to match the whole string, so
     * "13812345678" alone is rejected but the same digits inside a longer sentence pass.
     */
    private boolean validateComment(String comment) {
        String toast = "";
        if (TextUtils.isEmpty(comment)) {
            toast = "请输入评论内容";
        } else {
            String regex = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
            if (Pattern.matches(regex, comment)) {
                toast = "评论内容不能包含网址信息";
            } else {
                // The pattern is a 1, then a digit from 3 to 9, then nine more digits: 11 digits
                // in all.
                regex = "1[3-9]\\d{9}";
                if (Pattern.matches(regex, comment)) {
                    toast = "评论内容不能包含手机号";
                }
            }
        }
        if (!TextUtils.isEmpty(toast)) {
            LoggerFactory.getTraceLogger().debug("CommentsActivity", "Comment: " + comment + ", toast: " + toast);
            AUToast.makeToast(CommentsActivity.this, 0, toast, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts one comment. An empty commentTemplateId is used for free text, and a template's
     * uniqueId is used when a template is picked. A failure shows a toast and leaves the dialog
     * open. Success, or the error code "1010", clears the draft and closes the dialog.
     */
    private void sendComment(final Dialog dialog, String commentTemplateId, String comment) {
        ShareCommentRequest commentRequest = new ShareCommentRequest();
        commentRequest.commentTemplateId = commentTemplateId;
        commentRequest.shareRecordId = shareRecordId;
        commentRequest.comment = comment;
        commentRequest.commentStatus = "PUBLISH";
        new SquareRpcServiceBiz().doCommentRequest(commentRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {
                // Any response with error code "1010" is handled like a success here but skips the
                // list update, because the branch below only inserts rows when success is true.
                if (result == null ||
                        !result.success && !"1010".equalsIgnoreCase(result.errorCode)) {
                    final String toast = result == null || TextUtils.isEmpty(result.errorMsg) ?
                            CommentsActivity.this.getResources().getString(1409548289) : result.errorMsg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AUToast.makeToast(CommentsActivity.this, com.alipay.mobile.antui.R.drawable.toast_warn, toast, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (result.success) {
                        final ShareCommentResponse shareResponse = (ShareCommentResponse) result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The list and title change only when the server returns the
                                    // created comment. The draft is cleared and the dialog closed
                                    // in either case, and any error thrown inside is swallowed.
                                    if (shareResponse.commentTrans != null) {
                                        // Hides the empty state, in case this is the first
                                        // comment, and shows the list again.
                                        mErrorView.setVisibility(View.GONE);
                                        refreshView.setVisibility(View.VISIBLE);
                                        CommentListAdapter listAdapter = adapter;
                                        ShareCommentTransVo commentTrans = shareResponse.commentTrans;
                                        if (commentTrans != null) {
                                            listAdapter.comments.add(0, commentTrans);
                                            listAdapter.notifyItemInserted(0);
                                        }
                                        // The scroll is posted so it runs after the inserted row
                                        // has been laid out; otherwise the list might not reach
                                        // the new top row.
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                recyclerView.scrollToPosition(0);
                                            }
                                        });
                                        // Raises the local total by one instead of reloading, so
                                        // the title and the broadcast both carry the new count.
                                        commentTotal += 1;
                                        updateTitle();
                                        AUToast.makeToast(CommentsActivity.this, 0, "发送成功", Toast.LENGTH_SHORT).show();
                                        // Broadcast within the app only, carrying the new total,
                                        // the record id and the comment as a string from
                                        // Utils.convertCommentTransToStr.
                                        Intent intent = new Intent("ACTION_COMMENTED");
                                        intent.putExtra("KEY_COMMENT_TOTAL_COUNT", commentTotal);
                                        intent.putExtra("KEY_SHARE_RECORD_ID", shareRecordId);
                                        intent.putExtra("KEY_COMMENT_TRANS", Utils.convertCommentTransToStr(shareResponse.commentTrans));
                                        LocalBroadcastManager.getInstance(CommentsActivity.this).sendBroadcast(intent);
                                    }
                                    setComment("");
                                    dialog.dismiss();
                                } catch (Throwable ignore) {
                                }
                            }
                        });
                    } else {
                        // Handles the "1010" case: no row is added, but the draft is cleared and
                        // the dialog is closed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setComment("");
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Free-text dialog seeded from the draft. Tapping the mask saves the typed text and closes;
     * tapping the input row saves it, closes and opens the template list. Any error while building
     * the dialog is logged and the dialog is not shown.
     */
    private void showCommentInputDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(1409482766);

            LinearLayout maskLayout = (LinearLayout) dialog.findViewById(R.id.ll_mask);

            final TextView hintView = (TextView) dialog.findViewById(R.id.tv_comment_edit);
            RelativeLayout rlCommentInput = (RelativeLayout) dialog.findViewById(R.id.rl_comment_input);
            final CommentEditText editText = (CommentEditText) dialog.findViewById(R.id.et_comment_edit);
            TextView sendBtn = (TextView) dialog.findViewById(R.id.tv_send);
            ImageView commentIcon = (ImageView) dialog.findViewById(R.id.iv_comment_icon);

            hintView.setText(comment);

            editText.setText(comment);
            if (!TextUtils.isEmpty(comment)) {
                // Puts the cursor after the restored draft so typing continues at the end.
                editText.setSelection(comment.length());
            }

            maskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CharSequence text = editText.getText();
                    if (text != null) {
                        String commentText = text.toString();
                        setComment(commentText);
                    }
                    dialog.dismiss();
                }
            });

            hintView.setVisibility(View.GONE);
            // In this dialog the editable field is shown and the read-only label is hidden; the
            // template dialog does the reverse.
            editText.setVisibility(View.VISIBLE);

            // Back from the edit field closes the dialog without copying the typed text into the
            // draft.
            editText.setBackListener(new CommentEditText.BackListener() {
                @Override
                public void onBack() {
                    dialog.dismiss();
                }
            });

            commentIcon.setImageResource(1409417244);

            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The send button proceeds only when ViewUtils.isFastClick returns false, then
                    // validates the text. The dialog stays open until sendComment reports success.
                    if (!ViewUtils.isFastClick()) {
                        CharSequence text = editText.getText();
                        if (text != null) {
                            String commentText = text.toString();
                            if (validateComment(commentText)) {
                                sendComment(dialog, "", commentText);
                            }
                        }
                    }
                }
            });
            rlCommentInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CharSequence text = editText.getText();
                    if (text != null) {
                        String commentText = text.toString();
                        setComment(commentText);
                    }
                    dialog.dismiss();
                    requestCommentList();
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("CommentsActivity", "showInputCommentDialog", e);
        }
    }

    /**
     * Dialog listing template comments. Picking a template sends it directly, the input row
     * switches to the free-text dialog, and the send button posts the current draft text.
     */
    private void showTemplateCommentDialog(final List<ShareCommentVo> comments) {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(1409482767);
            LinearLayout maskLayout = (LinearLayout) dialog.findViewById(1409679434);

            final TextView hintView = (TextView) dialog.findViewById(R.id.tv_comment_edit);
            final EditText editText = (EditText) dialog.findViewById(R.id.et_comment_edit);

            ImageView commentIcon = (ImageView) dialog.findViewById(R.id.iv_comment_icon);
            RelativeLayout inputView = (RelativeLayout) dialog.findViewById(R.id.rl_comment_input);
            TextView sendBtn = (TextView) dialog.findViewById(R.id.tv_send);
            CommentsView commentsView = (CommentsView) dialog.findViewById(R.id.comments_view);

            hintView.setText(comment);

            editText.setText(comment);
            if (!TextUtils.isEmpty(comment)) {
                editText.setSelection(comment.length());
            }

            maskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Only the read-only label is visible here, so the draft cannot be edited in this
            // dialog and tapping the mask just closes it.
            hintView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);

            // Switches dialogs: this one closes first, and the free-text dialog opens from the
            // saved draft.
            inputView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    showCommentInputDialog();
                }
            });
            commentIcon.setImageResource(1409417241);

            commentsView.addComments(comments);
            commentsView.setOnCommentListener(new CommentsView.OnCommentListener() {
                @Override
                public void onCommentClick(ShareCommentVo shareCommentVo, int index) {
                    // A template the user has already used (userCommented) is ignored, so tapping
                    // it sends nothing.
                    if (!shareCommentVo.userCommented) {
                        sendComment(dialog, shareCommentVo.uniqueId, shareCommentVo.comment);
                    }
                }
            });

            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the label rather than the hidden edit field. Both hold the same draft,
                    // so the stored draft is what gets validated and sent.
                    CharSequence text = hintView.getText();
                    if (text != null) {
                        String commentText = text.toString();
                        if (validateComment(commentText)) {
                            sendComment(dialog, "", commentText);
                        }
                    }
                }
            });

            dialog.setCancelable(true);
            dialog.show();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("CommentsActivity", "showTemplateCommentDialog", e);
        }
    }


}
