/*
 * Shows a one-entry menu at a comment row's "more" area for reporting the comment. Tapping the
 * entry fetches the report templates first. A non-empty list opens a ReportDialog on the main
 * thread, and picking a template sends a ShareCommentReportRequest for this comment with that
 * template's id and description. The report result becomes a toast, and the dialog is dismissed
 * only on success, so the user can pick again after a failure. A failed or empty template fetch
 * shows a warning toast with the server's message or the module's common error string.
 */
package com.snail.android.lucky.square.ui.commenttrans;

import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentReportRequest;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ReportTemplateVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ReportTemplateResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.dialog.AUCardMenu;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.square.api.rpc.SquareRpcServiceBiz;
import com.snail.android.lucky.square.api.utils.SpmUtils;
import com.snail.android.lucky.square.ui.widget.ReportDialog;

import java.util.ArrayList;

/**
 * Listener bound to one holder and one comment item; it builds a fresh menu on every tap.
 */
public final class CommentTransItemViewHolder$5 implements View.OnClickListener {
    final ShareCommentTransVo transVo;
    final CommentTransItemViewHolder holder;

    public CommentTransItemViewHolder$5(CommentTransItemViewHolder holder, ShareCommentTransVo transVo) {
        this.holder = holder;
        this.transVo = transVo;
    }

    @Override
    public final void onClick(View view) {
                    // The single entry sits at index 0, which is the only index onItemClick acts
                    // on.
                    ArrayList<MessagePopItem> items = new ArrayList<MessagePopItem>();
                    MessagePopItem reportItem = new MessagePopItem();
                    reportItem.title = "\u6295\u8BC9\u8BE5\u7528\u6237\u8BC4\u8BBA";
                    items.add(reportItem);
                    final AUCardMenu menu = new AUCardMenu(holder.moreLayout.getContext());
                    int offsetX[] = new int[2];
                    // Only index 0, the x coordinate, is used.
                    holder.moreLayout.getLocationOnScreen(offsetX);
                    // The same right-edge gap as in $1. For example, screen width 720, anchor x
                    // 640, width 60 gives 20.
                    int x = holder.moreLayout.getResources().getDisplayMetrics().widthPixels - offsetX[0] - holder.moreLayout.getMeasuredWidth();
                    // 126 dp in pixels, the same fixed value $1 uses.
                    int y = DensityUtil.dip2px(holder.moreLayout.getContext(), 126F);
                    menu.setOnClickListener(new AUCardMenu.OnMessageItemClickListener() {
                        public final void onItemOptionsClick(int j, int k) {
                        }

                        public final void onItemClick(int k) {
                            // The menu closes before the template fetch, so nothing is shown until
                            // the result arrives.
                            menu.dismiss();
                            if(k == 0) {
                                // The template list needs no parameters; a plain BaseRequest with
                                // no fields set is sent.
                                new SquareRpcServiceBiz().doQueryReportTemplateListRequest(new BaseRequest(),new RpcServiceBiz.RpcCallBack(){
                                                                                    @Override
                                                                                    public void onResult(BaseRpcResponse result) {
                                                                                        // The callback hands over a BaseRpcResponse. This
                                                                                        // cast requires the template call to deliver a
                                                                                        // ReportTemplateResponse; any other subtype would
                                                                                        // throw ClassCastException here.
                                                                                        ReportTemplateResponse response = (ReportTemplateResponse) result;
                                                                                        // A null response, success false, a null list and an
                                                                                        // empty list all fall to the error branch, so the
                                                                                        // dialog always opens with at least one template.
                                                                                        if (response != null && response.success && response.reportTemplateVoList != null && !response.reportTemplateVoList.isEmpty()) {
                                                                                            holder.itemView.post(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    // The dialog is given the commenter's display info,
                                                                                                    // the comment text and the fetched templates. It is
                                                                                                    // created inside the posted runnable because it must
                                                                                                    // be built on the main thread.
                                                                                                    final ReportDialog reportDialog = new ReportDialog(holder.itemView.getContext(), transVo.userShowInfoVo, transVo.comment, response.reportTemplateVoList);
                                                                                                    // The listener is assigned before show(), so the
                                                                                                    // very first selection already reaches it.
                                                                                                    reportDialog.templateListener = new ReportDialog.TemplateSelectListener() {

                                                                                                        @Override
                                                                                                        public void onTemplateSelected(ReportTemplateVo template) {
                                                                                                            // A null template sends nothing, but the
                                                                                                            // SpmUtils.click below still runs for it.
                                                                                                            if (template != null && transVo != null) {
                                                                                                                ShareCommentReportRequest request = new ShareCommentReportRequest();
                                                                                                                // recordId comes from the holder's adapter; both
                                                                                                                // comment ids and the chosen template's fields come
                                                                                                                // from their objects as they are now.
                                                                                                                request.shareRecordId = holder.adapter.recordId;
                                                                                                                request.commentId = transVo.commentId;
                                                                                                                request.commentTransId = transVo.commentTransId;
                                                                                                                request.reportTemplateId = template.reportTemplateId;
                                                                                                                request.reportDesc = template.reportDesc;
                                                                                                                new SquareRpcServiceBiz().doReportRequest(request, new RpcServiceBiz.RpcCallBack() {
                                                                                                                    @Override
                                                                                                                    public void onResult(BaseRpcResponse reportResponse) {
                                                                                                                        // The message is chosen on the callback thread.
                                                                                                                        // Success gives a fixed text, a failure with an
                                                                                                                        // errorMsg uses it, and any other failure, including
                                                                                                                        // a null response, gives a fixed fallback.
                                                                                                                        final String message;
                                                                                                                        if (reportResponse != null && reportResponse.success) {
                                                                                                                            message = "\u5DF2\u6210\u529F\u6295\u8BC9";
                                                                                                                        } else {
                                                                                                                            if (reportResponse != null && !TextUtils.isEmpty(reportResponse.errorMsg)) {
                                                                                                                                message = reportResponse.errorMsg;
                                                                                                                            } else {
                                                                                                                                message = "\u7CFB\u7EDF\u5F02\u5E38";
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Dismissing and toasting touch views, so both are
                                                                                                                        // posted to itemView.
                                                                                                                        holder.itemView.post(new Runnable() {
                                                                                                                            @Override
                                                                                                                            public void run() {
                                                                                                                                // Success is checked again here. Only a successful
                                                                                                                                // report closes the dialog; after a failure it stays
                                                                                                                                // open for another choice.
                                                                                                                                try {
                                                                                                                                    if (reportResponse != null && reportResponse.success) {
                                                                                                                                        reportDialog.dismiss();
                                                                                                                                    }
                                                                                                                                    // Icon 0 is passed here, while the fetch-error toast
                                                                                                                                    // uses toast_warn. Any Throwable from the dialog or
                                                                                                                                    // the toast is dropped without logging.
                                                                                                                                    AUToast.makeToast(holder.itemView.getContext(), 0, message, 0).show();
                                                                                                                                } catch (Throwable t) {
                                                                                                                                }
                                                                                                                            }
                                                                                                                        });
                                                                                                                    }
                                                                                                                });
                                                                                                            }
                                                                                                            // Recorded on every selection, whether or not a
                                                                                                            // request was sent.
                                                                                                            SpmUtils.click(holder.itemView.getContext(), SpmUtils.b25150.c78835.d162428);
                                                                                                        }
                                                                                                    };
                                                                                                    reportDialog.show();
                                                                                                    // Exposure is recorded after show(), once per opened
                                                                                                    // dialog.
                                                                                                    SpmUtils.expose(holder.itemView.getContext(), SpmUtils.b25150.c78835.name);
                                                                                                }
                                                                                            });
                                                                                        } else {
                                                                                            // The server's errorMsg is used when present,
                                                                                            // otherwise the module's square_common_error string.
                                                                                            // The string is looked up on the callback thread,
                                                                                            // before posting.
                                                                                            String message = (response != null && !TextUtils.isEmpty(response.errorMsg)) ? response.errorMsg : holder.itemView.getResources().getString(com.snail.android.lucky.square.R.string.square_common_error);
                                                                                            holder.itemView.post(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    try {
                                                                                                        AUToast.makeToast(holder.itemView.getContext(), R.drawable.toast_warn, message, 0).show();
                                                                                                    } catch (Throwable t) {
                                                                                                        // Unlike the report-result toast, a failure here is
                                                                                                        // logged with this tag before it is dropped.
                                                                                                        LoggerFactory.getTraceLogger().error("CommentTransItemViewHolder", "showUserReportDeleteDialog", t);
                                                                                                    }
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }
                                                                                }
                                );
                                // Recorded as soon as the fetch starts, before and independent of
                                // its result.
                                SpmUtils.click(holder.itemView.getContext(), SpmUtils.b25150.c63158.d162424);
                            }
                        }

                    });
                    // Passes y, then x, the same order $1 uses for its values.
                    menu.showDrop(holder.moreLayout, items, y, x);
    }

}
