/*
 * Shows a comment list in a dialog pinned to the bottom of the screen. The constructor inflates
 * the layout, sets the title to the total count followed by 条, makes the close button dismiss the
 * dialog and hands the list to the embedded CommentsView. onCreate then attaches that prebuilt
 * view and sizes the window, and setOnCommentListener forwards tap handling to the CommentsView.
 */
package com.snail.android.lucky.square.api.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentVo;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.utils.DensityUtil;

import java.util.List;

public class CommentsBottomSheet extends AUDialog {

    private View contentView;
    private TextView titleView;
    private RelativeLayout closeView;
    private CommentsView commentsView;

    public CommentsBottomSheet(Context context, int totalCommentCount, List<ShareCommentVo> shareCommentVoList) {
        super(context, R.style.noTitleTransBgDialogStyle);
        // Inflated in the constructor rather than in onCreate, so commentsView already exists when
        // setOnCommentListener is called right after construction.
        contentView = LayoutInflater.from(context).inflate(com.snail.android.lucky.square.api.R.layout.comments_botom_sheet, null);
        titleView = (TextView) contentView.findViewById(com.snail.android.lucky.square.api.R.id.tv_title);
        closeView = (RelativeLayout) contentView.findViewById(com.snail.android.lucky.square.api.R.id.rl_close);
        commentsView = (CommentsView) contentView.findViewById(com.snail.android.lucky.square.api.R.id.cv_comments);
        // Example: a count of 12 shows as "12条".
        titleView.setText(totalCommentCount + "条");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commentsView.addComments(shareCommentVoList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        if (getWindow() != null) {
            // -1 is MATCH_PARENT, so the sheet spans the screen width at a fixed height of 476dp.
            getWindow().setLayout(-1, DensityUtil.dip2px(getContext(), 476));
        }
    }

    @Override
    public void show() {
        // Gravity is applied on each show, and any exception from the window is ignored so the
        // dialog still appears.
        try{
            Window window = this.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) { }
        super.show();
    }

    /**
     * The null check only guards against a failed lookup; the constructor normally assigns
     * commentsView.
     */
    public void setOnCommentListener(CommentsView.OnCommentListener listener) {
        if (commentsView != null) {
            commentsView.setOnCommentListener(listener);
        }
    }
}
