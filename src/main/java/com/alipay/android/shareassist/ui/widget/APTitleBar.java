/*
 * Lays out an 18sp title TextView that stretches across the spare width, with a wrap-content
 * button after it, both created in code. The title comes from the android:text attribute when the
 * bar is inflated from XML, or later from setTitleText. The button's label and click listener can
 * be changed through getGenericButton and setGenericButtonListener.
 */
package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the share screens: a title and, at the end, one generic button (e.g. "发送").
 * XML attributes: android:text sets the title.
 */
public class APTitleBar extends LinearLayout {
    private final TextView titleText;
    private final Button genericButton;

    public APTitleBar(Context context) {
        this(context, null);
    }

    public APTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        if (attrs != null) {
            // A resource reference such as @string/x gives a non-zero id, which is loaded as a
            // resource. Literal text gives 0 and is read as the raw value, which is null when the
            // attribute is absent.
            int titleRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (titleRes != 0) {
                titleText.setText(titleRes);
            } else {
                titleText.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        genericButton = new Button(context);
        genericButton.setText("发送");
        addView(genericButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public Button getGenericButton() {
        return genericButton;
    }

    public void setGenericButtonListener(View.OnClickListener listener) {
        genericButton.setOnClickListener(listener);
    }
}
