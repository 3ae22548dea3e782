/*
 * Lays comment chips out left to right in rows that wrap. Each chip is inflated from item_comment,
 * given a view id equal to its 1-based index, and placed with RIGHT_OF, ALIGN_TOP or BELOW rules
 * that name those ids. Width comes from onMeasure or onSizeChanged. Nothing is laid out until the
 * first global layout callback sets laidOut, and after that onDraw rebuilds every chip whenever
 * the width differs from the one they were built for. addComments replaces the list, and taps are
 * reported with the chip's 0-based position.
 */
package com.snail.android.lucky.square.api.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentVo;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.square.api.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsView extends AURelativeLayout {

    private LayoutInflater inflater;
    private ViewTreeObserver treeObserver;
    private OnCommentListener commentListener;
    private List<ShareCommentVo> comments = new ArrayList<>();
    private int viewWidth;
    private int paddingStart;
    private int paddingEnd;
    private int avatarSpace;
    private int itemBottomMargin;
    private int itemGap;
    private int countPadding;
    /**
     * Set by the first global layout pass; before that layoutComments returns early because
     * viewWidth may still be zero.
     */
    private boolean laidOut = false;
    /**
     * The viewWidth that the current chips were built for.
     */
    private int laidOutWidth = -1;

    public CommentsView(Context context) {
        super(context);
        initViews(context);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Converts the fixed dp spacings to pixels once, so layoutComments can reuse them on every
     * rebuild.
     */
    private void initViews(Context context) {
        paddingStart = paddingEnd = DensityUtil.dip2px(context, 16);
        itemBottomMargin = DensityUtil.dip2px(context, 12);
        itemGap = DensityUtil.dip2px(context, 21);
        avatarSpace = DensityUtil.dip2px(context, 40);
        countPadding = DensityUtil.dip2px(context, 2.5f);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        treeObserver = getViewTreeObserver();
        // Fires on every global layout, but only the first call builds the chips; later width
        // changes are caught by onDraw.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    layoutComments();
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w= getMeasuredWidth();
        if(w > 0) {
            viewWidth = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // layoutComments records laidOutWidth before it adds children, so the redraw its changes
        // cause sees equal widths and does not rebuild again.
        if (viewWidth != laidOutWidth) {
            layoutComments();
        }
    }

    private void layoutComments() {
        if (!laidOut) {
            return;
        }
        // Every rebuild discards all chips and inflates them again from the comments list.
        laidOutWidth = viewWidth;
        removeAllViews();
        // Running width of the current row, starting from the horizontal padding and growing by
        // each chip and gap.
        float rowWidth = getPaddingLeft() + getPaddingRight();
        // index doubles as the child view id that later layout rules refer to; the listener gets
        // index - 1.
        int index = 1;
        int firstInRow = 1;
        int lastInRow = 1;
        ShareCommentVo previousComment = null;
        for (final ShareCommentVo comment : comments) {
            final int position = index - 1;
            View commentView = inflater.inflate(R.layout.item_comment, null);
            commentView.setId(index);
            View commentLayout = commentView.findViewById(R.id.ll_comment);
            TextView commentTextView = (TextView) commentView.findViewById(R.id.tv_comment);
            commentTextView.setText(comment.comment);
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) commentTextView.getLayoutParams();
            contentParams.setMargins(paddingStart, 0, paddingEnd, 0);
            commentTextView.setLayoutParams(contentParams);

            String commentTotalCount;
            // Example: a count of 1200 is shown as "999+".
            if (comment.commentTotalCount > 999) {
                commentTotalCount = "999+";
            } else {
                commentTotalCount = String.valueOf(comment.commentTotalCount);
            }
            TextView commentCountView = (TextView) commentView.findViewById(R.id.tv_comments_count);
            // The badge's measured text plus countPadding on both sides; half of it is later added
            // to the chip width.
            float keepWidth = commentCountView.getPaint().measureText(commentTotalCount) + countPadding * 2;   //计算文字 + padding 宽度
            RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) commentCountView.getLayoutParams();
            // A negative left margin shifts the badge left by half its own width.
            countParams.setMargins((int) -(keepWidth / 2), 0, 0, 0);
            commentCountView.setLayoutParams(countParams);
            commentCountView.setPadding(countPadding, 0, countPadding, 0);
            commentCountView.setText(commentTotalCount);
            // INVISIBLE rather than GONE, so a zero-count badge still keeps its space.
            commentCountView.setVisibility(comment.commentTotalCount > 0 ? View.VISIBLE : View.INVISIBLE);

            commentTextView.setTextColor(comment.userCommented ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FF515355"));
            commentLayout.setBackgroundResource(comment.userCommented ? R.drawable.bg_comments_item_selected : R.drawable.bg_comments_item_normal);
            // Estimated chip width in pixels. Example with paddings of 32 each, avatarSpace 80,
            // keepWidth 30 and text 100: 32 + 32 + 80 + 15 + 100 = 259.
            float width = paddingStart + paddingEnd + avatarSpace + keepWidth / 2 + commentTextView.getPaint().measureText(comment.comment);
            ImageView imageView = (ImageView) commentView.findViewById(R.id.iv_avatar);
            final SnailBaseHelper picHelper = new SnailBaseHelper();
            picHelper.loadAvatarImage(comment.commentIcon, imageView);

            LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 44));
            layoutParams.bottomMargin = itemBottomMargin;
            // Starts a new row when the chip, with its gap, would not fit with 2dp of slack. A chip wider than
            // the whole view still gets its own row and is not shrunk.
            if (viewWidth <= rowWidth + (index != firstInRow ? itemGap : 0) + width + DensityUtil.dip2px(getContext(), 2)) {
                // The first chip has no predecessor and gets no BELOW rule. lastInRow changes only
                // when a row starts, so it holds that row's first chip, and the next row goes
                // below it; all chips share the 44dp height.
                if (previousComment != null) {
                    layoutParams.addRule(BELOW, lastInRow);    //向下排列
                }
                rowWidth = getPaddingLeft() + getPaddingRight();
                firstInRow = index;
                lastInRow = index;
            } else {
                // Later chips in a row align their tops with the row's first chip and sit itemGap
                // to the right of the chip before them.
                layoutParams.addRule(ALIGN_TOP, firstInRow);    //顶部对齐
                if (index != firstInRow) {
                    layoutParams.addRule(RIGHT_OF, index - 1);
                    layoutParams.leftMargin = itemGap;
                    rowWidth += itemGap;
                }
            }
            // Added in both branches, so a new row starts its count at the padding plus this
            // chip's width.
            rowWidth += width;
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        // comment and position are captured per chip, so each listener reports its
                        // own item.
                        commentListener.onCommentClick(comment, position);
                    }
                }
            });
            addView(commentView, layoutParams);
            index ++;
            previousComment = comment;
        }
    }

    /**
     * A null list is ignored and keeps the current chips; otherwise the list is copied in and the
     * chips are rebuilt, which happens only once laidOut is set.
     */
    public void addComments(List<ShareCommentVo> comments) {
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
            layoutComments();
        }
    }

    public void setOnCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Receives the tapped comment and its 0-based position in the list last passed to addComments.
     */
    public static interface OnCommentListener {
        void onCommentClick(ShareCommentVo shareCommentVo, int position);
    }
}
