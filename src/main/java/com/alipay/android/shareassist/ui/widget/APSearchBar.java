/*
 * Builds its two children in code instead of from a layout: a single-line EditText and a button
 * labelled 搜索 with its natural size. Callers reach them only through the two getters.
 */
package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Search bar: an input box and a search button. */
public class APSearchBar extends LinearLayout {
    private final EditText mSearchBarInputBox;
    private final Button mSearchBarButton;

    public APSearchBar(Context context) {
        // Delegates with no attributes, so no XML attributes are read.
        this(context, null);
    }

    public APSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSearchBarInputBox = new EditText(context);
        mSearchBarInputBox.setSingleLine(true);
        // Zero width with weight 1 lets the input box take all the width the button leaves free.
        addView(mSearchBarInputBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSearchBarButton = new Button(context);
        mSearchBarButton.setText("搜索");
        addView(mSearchBarButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getmSearchBarInputBox() {
        return mSearchBarInputBox;
    }

    public Button getmSearchBarButton() {
        return mSearchBarButton;
    }
}
