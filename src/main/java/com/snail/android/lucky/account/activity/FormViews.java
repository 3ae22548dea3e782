package com.snail.android.lucky.account.activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 登录、绑定手机号页面共用的控件
 */
final class FormViews {
    private FormViews() {
    }

    static TextView text(Context context, String text, int sizeSp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(context.getResources().getColor(colorRes));
        return view;
    }

    /** 11 位手机号输入框 */
    static EditText phoneInput(Context context) {
        EditText input = new EditText(context);
        input.setHint("请输入手机号");
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        input.setSingleLine(true);
        return input;
    }
}
