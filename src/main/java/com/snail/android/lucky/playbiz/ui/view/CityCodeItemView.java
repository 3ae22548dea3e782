/*
 * Title-and-value row inflated from layout_citycode_item. setInfo fills the title and a value
 * coloured by GroupJumper.buildColoredText. An empty or null value becomes "?", which gets the
 * error colour for both colour arguments. Any other value gets the error colour first and the
 * normal title colour second.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.util.GroupJumper;

public class CityCodeItemView extends LinearLayout {

    public CityCodeItemView(Context context) {
        this(context, null);
    }

    public CityCodeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityCodeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below search inside it.
        View ui = LayoutInflater.from(context).inflate(R.layout.layout_citycode_item, this);
        titleText = (TextView) ui.findViewById(R.id.ls_lottery_location_title_rt);
        valueText = (TextView) ui.findViewById(R.id.ls_lottery_location_content_rt);
    }

    private TextView titleText;
    private TextView valueText;

    public final void setInfo(String title, String content) {
        titleText.setText(title);
        if (TextUtils.isEmpty(content)) {
            // Null or empty content is replaced, so buildColoredText always receives a non-empty
            // string.
            content = "?";
        }
        // This branch also matches a caller who passed "?" itself, not just the replaced empty
        // case.
        if (TextUtils.equals(content, "?")) {
            valueText.setText(GroupJumper.buildColoredText(content,
                    getResources().getColor(R.color.ls_button_error_normal),
                    getResources().getColor(R.color.ls_button_error_normal)));
        } else {
            valueText.setText(GroupJumper.buildColoredText(content,
                    getResources().getColor(R.color.ls_button_error_normal),
                    getResources().getColor(R.color.ls_title_normal)));
        }
    }

}
