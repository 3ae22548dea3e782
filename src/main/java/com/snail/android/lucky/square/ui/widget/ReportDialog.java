/*
 * A bottom-anchored dialog for reporting a user's comment. It shows the quoted comment and a
 * three-column grid of report templates. Tapping a grid item records its index in the adapter,
 * enables the submit view and redraws every item so only the chosen one is highlighted. On submit,
 * the dialog reads that index back from the adapter and hands the matching template, or null, to
 * the listener set by the caller.
 */
package com.snail.android.lucky.square.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ReportTemplateVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.utils.DensityUtil;

import java.util.List;

public final class ReportDialog extends AUDialog {
    /**
     * Enabled by the adapter when an item is tapped; its click sends the current choice to
     * templateListener.
     */
    TextView submitView;
    
    /**
     * Set by the caller after construction; while it is null, tapping submit does nothing.
     */
    public TemplateSelectListener templateListener;
    
    /** 根布局 */
    private View rootView;
    /** 标题 */
    private TextView titleView;
    /** 弹窗关闭区域 */
    private RelativeLayout closeArea;
    /** 评论文本 */
    private TextView contentView;
    /** 举报内容模板容器 */
    private RecyclerView recyclerView;
    
    public ReportDialog(Context context, UserShowInfoVo replyUser, String commentContent, List<ReportTemplateVo> templates) {
        super(context, R.style.noTitleTransBgDialogStyle);
        // Inflated with no parent, so its root layout params are unused; the view becomes the
        // dialog content only in onCreate.
        rootView = LayoutInflater.from(context).inflate(R.layout.add_comment_dialog, null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title_layout);
        closeArea = (RelativeLayout) rootView.findViewById(R.id.dialog_close_area);
        contentView = (TextView) rootView.findViewById(R.id.add_comment_edittext);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.comment_send_btn_recyclerView);
        submitView = (TextView) rootView.findViewById(R.id.send_btn);
        
        titleView.setText("投诉该用户评论");
        // With nickName "Ann" and content "hi", the text is "@Ann: hi"; with no user or an empty
        // nickname, it is just "hi".
        StringBuilder cb = new StringBuilder();
        if (replyUser != null && !TextUtils.isEmpty(replyUser.nickName)) {
            cb.append("@").append(replyUser.nickName).append(": ");
        }
        cb.append(commentContent);
        contentView.setText(cb.toString());
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The spacing below assumes three columns; if this count changes, the modulo in
        // getItemOffsets must change with it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new TemplateAdapter(templates));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = parent.getChildLayoutPosition(view);
                // No span size lookup is set, so each item takes one cell and position % 3 gives
                // its column. For example, position 3 gets left 12dp and right 6dp; position 4
                // gets 6dp on both sides; position 5 gets left 6dp and right 12dp.
                final int posInRow = position % 3;
                outRect.left = posInRow == 0 ? DensityUtil.dip2px(view.getContext(), 12F) : DensityUtil.dip2px(view.getContext(), 6F);
                outRect.right = posInRow == 2 ? DensityUtil.dip2px(view.getContext(), 12F) : DensityUtil.dip2px(view.getContext(), 6F);
                outRect.top = DensityUtil.dip2px(view.getContext(), 4F);
            }
        });
        
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if(adapter instanceof TemplateAdapter) {
                    if(ReportDialog.this.templateListener != null) {
                        TemplateAdapter templateAdapter = (TemplateAdapter) adapter;
                        // A null is passed when nothing was tapped (selectedIndex still -1), when
                        // the list is null, or when the index is out of range. The dialog is not
                        // dismissed here.
                        ReportDialog.this.templateListener.onTemplateSelected(templateAdapter.templates != null && templateAdapter.selectedIndex >= 0 && templateAdapter.selectedIndex < templateAdapter.templates.size() ? templateAdapter.templates.get(templateAdapter.selectedIndex) : null);
                    }
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is attached here rather than in the constructor. The window is then
        // forced to full width and a fixed height of 476dp.
        setContentView(rootView);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 476));
        }
    }

    @Override
    public void show() {
        // The gravity is set before super.show(). Any exception while reading or changing the
        // window is ignored so that the dialog is still shown.
        try {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception ignored) {
        }
        super.show();

    }

    private static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        public TemplateViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.short_comment_tv);
        }
    }
    
    /**
     * Inner (non-static) so item clicks can reach submitView; it owns the selection state that the
     * submit handler reads.
     */
    final class TemplateAdapter extends RecyclerView.Adapter {
        final List<ReportTemplateVo> templates;
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TemplateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_report_dialog, parent, false));
        }
        /**
         * -1 means no template is selected; otherwise it is an adapter position.
         */
        int selectedIndex = -1;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final TemplateViewHolder tvh = (TemplateViewHolder) holder;
            ReportTemplateVo vo = templates.get(position);
            tvh.textView.setText(vo.reportDesc);
            // The highlight and the normal style are both applied on every bind, so recycled views
            // never keep the look of a previous position.
            if(position == selectedIndex) {
                tvh.itemView.setBackgroundResource(R.drawable.check_bottom_holder);
                tvh.textView.setTextColor(0xFF1677FF);
            } else {
                tvh.itemView.setBackgroundResource(R.drawable.comment_hint_bottom_holder);
                tvh.textView.setTextColor(0xFF333333);
            }
            
            tvh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is stored. notifyDataSetChanged() then
                    // rebinds all items, moving the highlight to the tapped one.
                    selectedIndex = position;
                    submitView.setEnabled(true);
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public int getItemCount() {
            // A null list yields an empty grid, so onBindViewHolder is never reached with a null
            // list.
            return templates != null ? templates.size() : 0;
        }
        
        public TemplateAdapter(List<ReportTemplateVo> templates) {
            this.templates = templates;
        }
    }
    
    public interface TemplateSelectListener {
        /**
         * Receives null when the user submits without a valid selection.
         */
        void onTemplateSelected(ReportTemplateVo selected);
    }
}
