/*
 * Menu entry that inflates category_menu_item into itself and offers setters for the title's text,
 * boldness and color and for the line below it. The two framework-style constructors do the same
 * setup, while the padding constructor chains to the one-argument one and then changes the text's
 * horizontal padding.
 */
package com.snail.android.lucky.launcher.ui.widget.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.launcher.R;

/**
 * Category menu entry holding a text view and a bottom line from category_menu_item.
 */
public class CategoryMenuItemLayout extends AULinearLayout {

    private AUTextView textView;
    private View bottomLine;

    public CategoryMenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true for attachToRoot makes this layout the parent of the inflated views, so the
        // findViewById calls on this layout find them.
        LayoutInflater.from(context).inflate(R.layout.category_menu_item, this, true);
        textView = (AUTextView) findViewById(R.id.tv_menu_name);
        bottomLine = findViewById(R.id.v_bottom_line);
    }

    public CategoryMenuItemLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.category_menu_item, this, true);
        textView = (AUTextView) findViewById(R.id.tv_menu_name);
        bottomLine = findViewById(R.id.v_bottom_line);
    }

    public CategoryMenuItemLayout(Context context, int paddingLeft, int paddingRight) {
        this(context);
        // Padding changes only when both sides are positive, so (12, 0) keeps the layout's padding
        // on both sides. Top and bottom padding are always kept.
        if (paddingLeft > 0 && paddingRight > 0) {
            textView.setPadding(paddingLeft, textView.getPaddingTop(), paddingRight, textView.getPaddingBottom());
        }
    }


    public void setText(String title) {
        textView.setText(title);
    }

    public void setTextBold(boolean bold) {
        // This changes the paint directly, which by itself does not request a redraw; the text
        // draws bold or plain from its next redraw.
        textView.getPaint().setFakeBoldText(bold);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Shows or hides the line under the text that marks the selected entry.
     */
    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }
}
