/*
 * Draws a square crop window: a FrameLayout holding a centered square clip view and four side
 * views that fill the space around it. From API level 30 the five children are created in code;
 * below that they are inflated from a layout. Either way, the margin, the side color and an
 * optional clip background come from styled attributes. onMeasure sizes the square to the shorter
 * side minus twice the margin and sizes the sides. onLayout then centers the square and places the
 * sides around it, so getClipRegion and getClipSize are meaningful only after a layout pass.
 */
package com.snail.android.lucky.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.snail.android.lucky.R;
import com.snail.android.lucky.Styleables;

public class ClipWindowView extends FrameLayout {
    /**
     * 裁剪区域实体
     */
    private View clipView;
    
    /**
     * 裁剪区域的左、右、上、下四个View
     */
    private View[] sideViews = new View[4];
    
    /**
     * 裁剪区域的边缘所占宽度
     */
    private int clipMargin;
    
    /**
     * Fixed slots in sideViews, used by both measuring and layout.
     */
    private static int leftIndex = 0, rightIndex = 1, topIndex = 2, bottomIndex = 3;
    
    /**
     * Builds a new Rect in this view's coordinates on each call, so callers may modify it.
     */
    public Rect getClipRegion() {
        return new Rect(clipView.getLeft(), clipView.getTop(), clipView.getRight(), clipView.getBottom());
    }
    
    /**
     * Width equals height, because onMeasure gives the square the same exact spec on both axes.
     */
    public int getClipSize() {
        return clipView.getWidth();
    }
    
    public ClipWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }
    
    public ClipWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public ClipWindowView(Context context) {
        super(context);
        initViews(context, null, 0);
    }
    
    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Children added here get default layout params; their real sizes and positions come from
        // onMeasure and onLayout.
        if (Build.VERSION.SDK_INT >= 30) {
            clipView = new View(context);
            clipView.setAlpha(0.999f);
            sideViews[leftIndex] = new View(context);
            sideViews[rightIndex] = new View(context);
            sideViews[topIndex] = new View(context);
            sideViews[bottomIndex] = new View(context);
            addView(sideViews[leftIndex]);
            addView(sideViews[rightIndex]);
            addView(sideViews[topIndex]);
            addView(sideViews[bottomIndex]);
            // Added last, so the clip view is drawn above the sides.
            addView(clipView);
        } else {
            // The layout must supply all five ids; a missing side view would leave null in
            // sideViews, and the coloring loop below would throw.
            LayoutInflater.from(context).inflate(R.layout.clip_window_view, this);
            clipView = findViewById(R.id.clip_view);
            sideViews[leftIndex] = findViewById(R.id.clip_left_side_view);
            sideViews[rightIndex] = findViewById(R.id.clip_right_side_view);
            sideViews[topIndex] = findViewById(R.id.clip_top_side_view);
            sideViews[bottomIndex] = findViewById(R.id.clip_bottom_side_view);
        }
        
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, Styleables.ClipWindowStyleable.ClipWindowView, defStyle, 0);
        // Index 1 is read as a pixel size; the default of 0 lets the square fill the shorter side.
        clipMargin = attributeArray.getDimensionPixelSize(1, 0);
        
        // Without index 3, the sides fall back to red at alpha 100 of 255.
        int sideBackColor = attributeArray.getColor(3, Color.argb(100, 255, 0, 0));
        Drawable clipBackDrawable = attributeArray.getDrawable(2);
        attributeArray.recycle();
        // When index 2 is absent, the clip view keeps its existing background.
        if (null != clipBackDrawable) {
            clipView.setBackgroundDrawable(clipBackDrawable);
        }
        
        View[] sideViews = this.sideViews;
        for (View sideView : sideViews) {
            sideView.setBackgroundColor(sideBackColor);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout positions the children first, and every layout call below overrides that.
        super.onLayout(changed, left, top, right, bottom);
        // Centers the square in local coordinates. In a 1080 x 1920 view with a 1000 px square,
        // the margins are 40 and 460, so the square spans 40,460 to 1040,1460.
        int clipViewTopMargin = (bottom - top - clipView.getHeight())/ 2;
        int clipViewLeftMargin = (right - left - clipView.getWidth()) / 2;
        // The sides below use their measured widths and read the left and right views' edges, so
        // left and right must be placed before top and bottom. The top side ends where the square
        // starts and the bottom side starts where it ends, leaving the square uncovered.
        clipView.layout(clipViewLeftMargin, clipViewTopMargin, right - left - clipViewLeftMargin, bottom - top - clipViewTopMargin);
        
        // 裁剪框的左边缘
        sideViews[leftIndex].layout(0, 0, sideViews[leftIndex].getWidth(), bottom - top);
        // 裁剪框的右边缘
        sideViews[rightIndex].layout(right - left - sideViews[rightIndex].getWidth(), 0, right - left, bottom - top);
        // 裁剪框的上边缘
        sideViews[topIndex].layout(sideViews[leftIndex].getRight(), 0, sideViews[rightIndex].getLeft(), clipViewTopMargin);
        // 裁剪框的下边缘
        sideViews[bottomIndex].layout(sideViews[leftIndex].getRight(), clipView.getBottom(), sideViews[rightIndex].getLeft(), bottom - top);
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures this view and its children; the square and the sides are then measured
        // again, replacing those sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int windowSize;
        boolean isPortraitMode = true;
        // The shorter dimension bounds the square, so it fits in either orientation.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            windowSize = getMeasuredHeight();
            isPortraitMode = false;
        } else {
            windowSize = getMeasuredWidth();
        }
        
        // For example, 1080 x 1920 with clipMargin 40 gives a 1000 px square.
        int clipSize = windowSize - 2 * clipMargin;
        int clipSizeMeasureSpec = MeasureSpec.makeMeasureSpec(clipSize, MeasureSpec.EXACTLY);
        int clipMarginMeasureSpec = MeasureSpec.makeMeasureSpec(clipMargin, MeasureSpec.EXACTLY);
        clipView.measure(clipSizeMeasureSpec, clipSizeMeasureSpec);
        
        // 测量四条边的位置
        if (isPortraitMode) {
            // In portrait, the left and right sides are clipMargin wide and take the parent's
            // height spec. Top and bottom each get half of the leftover height: (1920 - 1000) / 2
            // = 460.
            int sideViewHeightMeasureSpec = MeasureSpec.makeMeasureSpec((getMeasuredHeight() - clipSize) / 2, MeasureSpec.EXACTLY);
            // 预留裁剪框前后左右的空间
            sideViews[leftIndex].measure(clipMarginMeasureSpec, heightMeasureSpec);
            sideViews[rightIndex].measure(clipMarginMeasureSpec, heightMeasureSpec);
            sideViews[topIndex].measure(clipSizeMeasureSpec, sideViewHeightMeasureSpec);
            sideViews[bottomIndex].measure(clipSizeMeasureSpec, sideViewHeightMeasureSpec);
        } else {
            // In landscape the roles swap: left and right take half of the leftover width, and top
            // and bottom are clipMargin high.
            int sideViewWidthMeasureSpec = MeasureSpec.makeMeasureSpec((getMeasuredWidth() - clipSize) / 2, MeasureSpec.EXACTLY);
            sideViews[leftIndex].measure(sideViewWidthMeasureSpec, heightMeasureSpec);
            sideViews[rightIndex].measure(sideViewWidthMeasureSpec, heightMeasureSpec);
            sideViews[topIndex].measure(clipSizeMeasureSpec, clipMarginMeasureSpec);
            sideViews[bottomIndex].measure(clipSizeMeasureSpec, clipMarginMeasureSpec);
        }
        
    }
}
