/* Stand-in for the AntUI widget library (mPaaS): a drop-down menu of text items. */
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.alipay.mobile.antui.utils.DensityUtil;

import java.util.List;

/**
 * Popup menu that lists the titles of its items below an anchor view and reports the tapped
 * index to its {@link OnMessageItemClickListener}. The caller dismisses it.
 */
public class AUCardMenu extends PopupWindow {

    /** Told which item was tapped. */
    public interface OnMessageItemClickListener {
        void onItemClick(int position);

        void onItemOptionsClick(int position, int optionIndex);
    }

    private final Context context;
    private OnMessageItemClickListener listener;

    public AUCardMenu(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnClickListener(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the items in a column {@code width} pixels wide, just below {@code anchor}, with its
     * right edge {@code rightMargin} pixels from the right edge of the screen.
     */
    public void showDrop(View anchor, List<MessagePopItem> items, int width, int rightMargin) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padH = DensityUtil.dip2px(context, 16);
        int padV = DensityUtil.dip2px(context, 12);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MessagePopItem item = items.get(i);
                TextView row = new TextView(context);
                row.setText(item == null ? null : item.title);
                row.setTextSize(15);
                row.setTextColor(Color.BLACK);
                row.setPadding(padH, padV, padH, padV);
                final int position = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                column.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(column);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int x = Math.max(0, screenWidth - rightMargin - width);
        int y = location[1] + anchor.getHeight();
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }
}
