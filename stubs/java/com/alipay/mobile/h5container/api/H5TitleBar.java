/* Stand-in for the H5 container (Nebula): the default title bar. */
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.util.H5StateListUtils;
import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * A plain title bar: back button, title, subtitle, disclaimer and two menu buttons (hidden).
 * The back button calls onBackPressed of the hosting activity.
 */
public class H5TitleBar implements H5TitleView {
    private static final int DARK_TEXT = -13421773;
    private static final int BLUE_TEXT = -15692055;
    private static final int GREY_TEXT = -6710887;

    protected final Context context;
    protected final LinearLayout contentView;
    protected final TextView btBack;
    protected final TextView btText;
    protected final TextView btText1;
    protected final TextView disClaimer;
    protected final TextView btMenu;
    protected final TextView btMenu1;

    public H5TitleBar(Context context) {
        this.context = context;
        int pad = dp(12);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setMinimumHeight(dp(48));
        contentView.setPadding(dp(4), 0, dp(4), 0);
        contentView.setBackgroundColor(Color.WHITE);

        btBack = button("返回");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (H5TitleBar.this.context instanceof Activity) {
                    ((Activity) H5TitleBar.this.context).onBackPressed();
                }
            }
        });
        contentView.addView(btBack);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        btText = new TextView(context);
        btText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        btText.setTypeface(Typeface.DEFAULT_BOLD);
        btText.setSingleLine(true);
        btText.setEllipsize(TextUtils.TruncateAt.END);
        btText.setTextColor(DARK_TEXT);
        texts.addView(btText);
        btText1 = new TextView(context);
        btText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        btText1.setSingleLine(true);
        btText1.setTextColor(DARK_TEXT);
        btText1.setVisibility(View.GONE);
        texts.addView(btText1);
        disClaimer = new TextView(context);
        disClaimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        disClaimer.setTextColor(H5StateListUtils.getStateColor(GREY_TEXT));
        disClaimer.setVisibility(View.GONE);
        texts.addView(disClaimer);
        contentView.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        btMenu1 = button("");
        btMenu1.setVisibility(View.GONE);
        contentView.addView(btMenu1);
        btMenu = button("");
        btMenu.setVisibility(View.GONE);
        contentView.addView(btMenu);
        btBack.setPadding(pad, pad, pad, pad);
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(dp(48));
        tv.setTextColor(H5StateListUtils.getStateColor(BLUE_TEXT));
        return tv;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setTitle(String title) {
        btText.setText(title);
    }

    /** White text and buttons over a transparent bar. */
    @Override
    public void switchToWhiteTheme() {
        contentView.setBackgroundColor(Color.TRANSPARENT);
        btText.setTextColor(Color.WHITE);
        btText1.setTextColor(Color.WHITE);
        btBack.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
        btMenu.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
        btMenu1.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
        disClaimer.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
    }

    /** Dark text and blue buttons on a white bar. */
    @Override
    public void switchToBlueTheme() {
        contentView.setBackgroundColor(Color.WHITE);
        btText.setTextColor(DARK_TEXT);
        btText1.setTextColor(DARK_TEXT);
        btBack.setTextColor(H5StateListUtils.getStateColor(BLUE_TEXT));
        btMenu.setTextColor(H5StateListUtils.getStateColor(BLUE_TEXT));
        btMenu1.setTextColor(H5StateListUtils.getStateColor(BLUE_TEXT));
        disClaimer.setTextColor(H5StateListUtils.getStateColor(GREY_TEXT));
    }
}
