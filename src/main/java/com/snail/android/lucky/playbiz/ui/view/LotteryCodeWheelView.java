/*
 * A vertical ScrollView that shows a column of fixed-size code tiles and snaps to a whole item
 * after the finger lifts. setItems copies the codes, pads both ends with empty entries, builds one
 * TextView per entry and scrolls to the first code. On ACTION_UP, SnapRunnable compares scroll
 * positions taken 50 ms apart and reschedules itself until they match. It then rounds to the
 * nearest item and stores that item in currentPosition, which getSelectedItem and getSelectedIndex
 * read. Flings are slowed to a third of their velocity.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖码轮盘控件
 *
 */
public class LotteryCodeWheelView extends ScrollView {
    private Context context;
    /**
     * Holds the caller's codes plus paddingCount empty strings at each end; currentPosition
     * indexes into this padded list.
     */
    List<String>       items = new ArrayList<>();
    int                paddingCount = 1; //控件上下空白item数量
    /**
     * An index into the padded list, so the default 1 with one padding entry means the first real
     * code.
     */
    private int        currentPosition = 1;
    private LinearLayout contentLayout;
    private OnWheelViewListener listener;
    private Runnable           snapTask = new SnapRunnable();
    private int itemHeight = 0; //控件item高度
    private int scrollStartY; //检测开始时的滚动位置
    private boolean touchReleased = false; //手指抬起标识

    public LotteryCodeWheelView(Context context) {
        super(context);
        init(context);
    }

    public LotteryCodeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LotteryCodeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setFadingEdgeLength(0);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params);
        addView(contentLayout);
    }

    /**
     * 选中item变化时调用
     */
    private void notifySelected() {
        if (listener != null) {
            items.get(currentPosition);
        }
    }

    private void scheduleSnapCheck() {
        // Records the current offset so that SnapRunnable can tell 50 ms later whether scrolling
        // has stopped.
        scrollStartY = getScrollY();
        postDelayed(snapTask, 50);
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the velocity by 3 shortens flings; for example, 3000 px/s becomes 1000 px/s.
        super.fling(velocityY / 3);
    }

    @Override
    //每当触摸的时候会回调此方法
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP starts snapping; the event still goes to ScrollView, so normal
                // scrolling and flinging continue.
                touchReleased = true;
                scheduleSnapCheck();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 控件item初始化
     * @param list item内容
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);

        // With paddingCount 1, the codes [A, B] become ["", A, B, ""], so four views are built.
        for (int i = 0; i < paddingCount; i++) {
            items.add(0, "");
            items.add("");
        }
        contentLayout.removeAllViews();
        for (String item : items) {
            LinearLayout content = contentLayout;
            TextView text = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 36), DensityUtil.dip2px(context, 36));

            params.topMargin = DensityUtil.dip2px(context, 3);
            params.bottomMargin = DensityUtil.dip2px(context, 3);

            text.setLayoutParams(params);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            // Empty entries, whether padding or an empty code, get no text, background or larger
            // size, which leaves blank 36 dp slots.
            if (!TextUtils.isEmpty(item)) {
                text.setText(item);
                text.setBackgroundResource(R.drawable.lottery_code_wheel_bg_red);
                text.setTextSize(20);
            }
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFFFED597);
            // Each slot is 36 dp plus 3 dp of margin above and below; at density 3 that is 108 + 2
            // × 9 = 126 px.
            itemHeight = DensityUtil.dip2px(context, 36) + DensityUtil.dip2px(context, 3) * 2;
            content.addView(text);
        }

        // Offset 0 puts the first padding slot at the top and sets currentPosition to the first
        // real code.
        scrollToItem(0, false);
    }

    final void scrollToItem(final int position, final boolean smooth) {
        touchReleased = false;
        post(new Runnable() {
            @Override
            public final void run() {
                if (smooth) {
                    smoothScrollTo(0, position * itemHeight);
                } else {
                    scrollTo(0, position * itemHeight);
                }

                // position counts real codes from 0, so adding paddingCount turns it into an index
                // into the padded list.
                currentPosition = position + paddingCount;
                notifySelected();
            }
        });
    }

    /**
     * 选中的item内容
     * @return
     */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(currentPosition);
    }

    /**
     * 选中item在列表中的index
     * @return
     */
    public int getSelectedIndex() {
        // Removes the padding offset; for example, currentPosition 3 with paddingCount 1 gives
        // index 2.
        return currentPosition - paddingCount;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }


    /**
     * 选中item回调
     */
    public interface OnWheelViewListener {
    }

    private final class SnapRunnable implements Runnable {
        @Override
        public final void run() {
            // Before setItems has run there is no item height, so the check ends without
            // rescheduling.
            if (itemHeight == 0) {
                LoggerFactory.getTraceLogger().debug("LotteryCodeWheelView", "itemHeight is zero");
                return;
            }
            // An unchanged scroll position means scrolling has stopped, so the wheel can snap to an item.
            int newY = getScrollY();
            LoggerFactory.getTraceLogger().debug("LotteryCodeWheelView", "initialY: " + scrollStartY + ", newY: " + newY + ", height:" + itemHeight);
            if (scrollStartY - newY == 0) {
                // With itemHeight 126, scrollStartY 300 gives divided 2 and remainder 48, which is
                // under 63, so the wheel snaps back to offset 252. scrollStartY 200 gives divided
                // 1 and remainder 74, which is over 63, so it advances one item, also to offset
                // 252.
                int remainder = scrollStartY % itemHeight;
                final int divided = scrollStartY / itemHeight;
                LoggerFactory.getTraceLogger().debug("LotteryCodeWheelView", "initialY: " + scrollStartY + ", remainder: " + remainder + ", divided: " + divided);
                if (remainder == 0) {
                    // already aligned to an item
                    currentPosition = divided + paddingCount;
                    notifySelected();
                } else {
                    // A remainder of exactly half of itemHeight rounds down to the lower item.
                    if (remainder > itemHeight / 2) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                currentPosition = divided + paddingCount + 1;
                                smoothScrollTo(0, (currentPosition - paddingCount) * itemHeight);
                                notifySelected();
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                currentPosition = divided + paddingCount;
                                smoothScrollTo(0, (currentPosition - paddingCount) * itemHeight);
                                notifySelected();
                            }
                        });
                    }
                }
            } else {
                // Still moving, so the current offset is recorded and the check runs again after
                // another 50 ms.
                scheduleSnapCheck();
            }
        }
    }
}
