/*
 * Lays out comment chips left to right, wrapping them into rows that fit the view's width, and
 * reports taps through an optional listener. The view's width is taken from onSizeChanged and
 * onMeasure, and a one-shot global layout callback runs layoutComments once that width is known.
 * layoutComments rebuilds every child from the comments list, using sequential view ids starting
 * at 1 so RelativeLayout rules can point at the previous item or at the first item of a row.
 */
package com.snail.android.lucky.square.ui.widget;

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
import com.snail.android.lucky.square.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsView extends AURelativeLayout {
    /**
     * Read only by layoutComments; each entry becomes one chip, in list order.
     */
    List<ShareCommentVo> comments = new ArrayList<>();
    private LayoutInflater inflater;
    private OnCommentListener listener;
    private int itemBottomMargin;
    private int itemSpacing;
    private int startMargin;
    private int endMargin;
    /**
     * Available width in pixels, compared with the running row width to decide wrapping; stays 0
     * until the view is sized.
     */
    private int width;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Stays false until the first global layout; layoutComments does nothing before then, so the
     * width it relies on has been set.
     */
    private boolean laidOut = false;
    private int avatarSpace;
    private int countPadding;

    public CommentsView(Context context) {
        super(context);
        initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        startMargin = endMargin = DensityUtil.dip2px(context, 16);
        itemBottomMargin = DensityUtil.dip2px(context, 12);
        itemSpacing = DensityUtil.dip2px(context, 21);
        avatarSpace = DensityUtil.dip2px(context, 40);
        countPadding = DensityUtil.dip2px(context, 2.5f);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewTreeObserver = getViewTreeObserver();
        // The listener is never removed, but laidOut makes it build the chips only on the first
        // layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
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
        width = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // A zero measured width is skipped so an earlier nonzero width is not overwritten.
        if (measuredWidth > 0) {
            width = measuredWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    final void layoutComments() {
        if (laidOut) {
            removeAllViews();

            // Ids start at 1. rowStartItemViewId is the first chip of the current row and is used
            // for ALIGN_TOP. lastRowItemViewId is the chip that the next wrapped row is placed
            // BELOW.
            int rowStartItemViewId = 1;
            int lastRowItemViewId = 1;
            int itemViewId = 1;

            ShareCommentVo commentVo = null;
            // Running width of the current row, starting from the horizontal padding and reset to
            // it on each wrap.
            float totalItemWidth = getPaddingLeft() + getPaddingRight();
            for (ShareCommentVo comment : comments) {
                int pre = itemViewId - 1;

                View item = inflater.inflate(R.layout.share_cpp_comment_list_item, null);
                item.setId(itemViewId);

                View image_background = item.findViewById(R.id.image_background);
                TextView comment_text_view = (TextView) item.findViewById(R.id.comment_text_view);
                comment_text_view.setText(comment.comment);
                // The cast requires the text view's parent in the item layout to be a
                // LinearLayout; the margins match startMargin and endMargin in the width estimate
                // below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) comment_text_view.getLayoutParams();
                layoutParams.setMargins(startMargin, 0, endMargin, 0);
                comment_text_view.setLayoutParams(layoutParams);

                // Counts above 999 are shown as "999+" so the badge width has an upper bound.
                String total = comment.commentTotalCount > 999 ? "999+" : String.valueOf(comment.commentTotalCount);
                TextView comment_total_view = (TextView) item.findViewById(R.id.comment_total_view);
                float textWidth = comment_total_view.getPaint().measureText(total);
                float paddingWidth = countPadding * 2;
                float countViewWidth = textWidth + paddingWidth;

                RelativeLayout.LayoutParams avatarParams =
                        (RelativeLayout.LayoutParams) comment_total_view.getLayoutParams();
                // The negative left margin shifts the badge left by half its own width, so only
                // the other half adds to the chip width (countViewWidth / 2 below).
                avatarParams.setMargins((int) -(countViewWidth / 2), 0, 0, 0);
                comment_total_view.setLayoutParams(avatarParams);
                comment_total_view.setPadding(countPadding, 0, countPadding, 0);
                comment_total_view.setText(total);
                // INVISIBLE rather than GONE keeps the badge's space, so it still matches the
                // width estimate.
                comment_total_view.setVisibility(comment.commentTotalCount <= 0 ? INVISIBLE : VISIBLE);

                comment_text_view.setTextColor(
                        comment.userCommented ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FF515355"));
                image_background.setBackgroundResource(
                        comment.userCommented ? R.color.share_comment_background : R.color.share_comment_self_background);

                // Estimated chip width in pixels: both text margins, the avatar space, half the
                // badge, and the measured comment text. It is computed by hand because the
                // inflated view has not been measured yet.
                float itemWidth = startMargin + endMargin + avatarSpace + countViewWidth / 2 +
                        comment_text_view.getPaint().measureText(comment.comment);

                ImageView comment_icon = (ImageView) item.findViewById(R.id.comment_icon);
                new SnailBaseHelper().loadAvatarImage(comment.commentIcon, comment_icon);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        DensityUtil.dip2px(getContext(), 44));
                params.bottomMargin = itemBottomMargin;
                // Wrap test: the chip plus spacing (if not first in the row) plus 2dp of slack
                // must be strictly less than the width. Example at 3x density with no padding,
                // width 1000 and chips 400 wide: chip 1 fits (0+400+6); chip 2 needs
                // 400+400+63+6=869, fits; chip 3 needs 863+400+63+6=1332, so it wraps below chip
                // 1.
                if (width <= totalItemWidth + itemWidth + (itemViewId != rowStartItemViewId ? itemSpacing : 0)
                        + DensityUtil.dip2px(getContext(), 2)) {
                    // Item doesn't fit in the current row: start a new row below the previous one
                    if (commentVo != null) {
                        params.addRule(BELOW, lastRowItemViewId);
                    }
                    rowStartItemViewId = itemViewId;
                    lastRowItemViewId = itemViewId;
                    totalItemWidth = getPaddingLeft() + getPaddingRight();
                } else {
                    params.addRule(ALIGN_TOP, rowStartItemViewId);
                    if (itemViewId != rowStartItemViewId) {
                        // Ids are sequential, so itemViewId - 1 is the chip just added to the left
                        // in this row.
                        params.addRule(RIGHT_OF, itemViewId - 1);
                        params.leftMargin = itemSpacing;
                        totalItemWidth += itemSpacing;
                    }
                }

                totalItemWidth += itemWidth;

                // A final copy is needed so each click listener reports its own comment.
                final ShareCommentVo commentVO = comment;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCommentClick(commentVO);
                        }
                    }
                });
                addView(item, params);

                itemViewId++;
                commentVo = comment;
            }

        }
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public static interface OnCommentListener {
        void onCommentClick(ShareCommentVo commentVo);
    }
}
