/*
 * Shows a seven-character lottery code, one character per label, using a fixed layout of seven
 * TextViews.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.android.lucky.playbiz.R;

public class SmallLotteryCodeView extends LinearLayout {

    public SmallLotteryCodeView(Context context) {
        this(context, null);
    }

    public SmallLotteryCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and a zero default style to this one, so every
     * instance inflates the layout once.
     */
    public SmallLotteryCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ls_layout_small_lottery_code, this);
    }

    public void setData(String code) {
        // The labels are looked up again on every call instead of being cached in fields.
        TextView t0 = (TextView) findViewById(R.id.ls_label_text0);
        TextView t1 = (TextView) findViewById(R.id.ls_label_text1);
        TextView t2 = (TextView) findViewById(R.id.ls_label_text2);
        TextView t3 = (TextView) findViewById(R.id.ls_label_text3);
        TextView t4 = (TextView) findViewById(R.id.ls_label_text4);
        TextView t5 = (TextView) findViewById(R.id.ls_label_text5);
        TextView t6 = (TextView) findViewById(R.id.ls_label_text6);

        // Null, empty or wrong-length codes return early and leave the labels as they were; for
        // example "123456" changes nothing.
        if (TextUtils.isEmpty(code) || code.length() != 7) {
            return;
        }
        // Each label gets one character in order; for example, "8034126" puts "8" in the first
        // label and "6" in the last.
        t0.setText(code.substring(0, 1));
        t1.setText(code.substring(1, 2));
        t2.setText(code.substring(2, 3));
        t3.setText(code.substring(3, 4));
        t4.setText(code.substring(4, 5));
        t5.setText(code.substring(5, 6));
        t6.setText(code.substring(6, 7));
    }
}
