/*
 * Inflates the lottery code list header into this LinearLayout and exposes its children as public
 * fields for listeners and page code to fill and toggle. These include the code list, the city
 * code slots, a collapsible detail panel and a guide overlay. A LotteryPageView can be stored as
 * the result listener. refreshNotice puts noticeText into noticeView in one of two forms: plain
 * text when system notifications are enabled, or a clickable prompt that opens notification
 * settings when they are not. The constructor sets neither noticeView nor noticeText, so
 * refreshNotice does nothing until both are assigned.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.playbiz.util.GroupJumper;
import com.snail.android.lucky.ui.LSLotteryCodeList;

public class LotteryCodeView extends LinearLayout {

    public ActionLogger tracker;
    private LotteryPageView resultListener;
    public View headerView;
    private TextView titleText;
    /**
     * Not looked up in the constructor, so it must be assigned before refreshNotice can show
     * anything.
     */
    public TextView noticeView;
    public LSLotteryCodeList codeList;
    public CityCodeItemView cityItem1;
    public CityCodeItemView cityItem2;
    public CityCodeItemView cityItem3;
    public CityCodeItemView cityItem4;
    public CityCodeItemView cityItem5;
    public CityCodeItemView cityItem6;
    public CityCodeItemView cityItem7;
    public ImageView toggleImage;
    public View detailPanel;
    public TextView hintView;
    public View detailFooter;
    public View detailButton;
    public View guideView;
    public View guideMask;
    /**
     * Text shown by refreshNotice; when it is null or empty, refreshNotice skips the update.
     */
    public String noticeText;
    /**
     * Used for resource lookups and the notification check in refreshNotice.
     */
    public Context context;
    private boolean initialized = false;

    public LotteryCodeView(Context context) {
        this(context, null);
    }

    public LotteryCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The layout is attached to this view, so rootView and this find the same children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.tudian_lottery_code_list_header, this);
        headerView = rootView.findViewById(R.id.lottery_root);
        titleText = (TextView) rootView.findViewById(R.id.lottery_title);
        codeList = (LSLotteryCodeList) findViewById(R.id.lottery_code_list);
        // The shadow style sets this list apart from the guess header's blue_shadow list.
        codeList.showType("shadow");
        cityItem1 = (CityCodeItemView) findViewById(R.id.lottery_code_1);
        cityItem2 = (CityCodeItemView) findViewById(R.id.lottery_code_2);
        cityItem3 = (CityCodeItemView) findViewById(R.id.lottery_code_3);
        cityItem4 = (CityCodeItemView) findViewById(R.id.lottery_code_4);
        cityItem5 = (CityCodeItemView) findViewById(R.id.lottery_code_5);
        cityItem6 = (CityCodeItemView) findViewById(R.id.lottery_code_6);
        cityItem7 = (CityCodeItemView) findViewById(R.id.lottery_code_7);
        toggleImage = (ImageView) findViewById(R.id.lottery_code_detail_toggle);
        detailPanel = findViewById(R.id.lottery_code_detail_panel);
        hintView = (TextView) rootView.findViewById(R.id.lottery_code_address_set);
        detailFooter = findViewById(R.id.lottery_code_detail_footer);
        detailButton = findViewById(R.id.lottery_code_detail_button);
        guideView = findViewById(R.id.lottery_code_guide_view);
        guideMask = findViewById(R.id.lottery_code_guide_mask);
    }

    /**
     * Stores the page callback; passing null clears it.
     */
    public void setLotteryResultView(LotteryPageView listener) {
        resultListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final void refreshNotice() {
        // Both a non-null noticeView and a non-empty noticeText are needed; otherwise the call
        // leaves the notice untouched.
        if (noticeView != null && !TextUtils.isEmpty(noticeText)) {
            // plain text when push is enabled, otherwise a link to the notification settings
            if (TurnPushOnHelper.isNotificationEnabled(context)) {
                noticeView.setText(noticeText);
                // Clearing the listener removes a settings link left by an earlier call made while
                // notifications were off.
                noticeView.setOnClickListener(null);
            } else {
                // While notifications are off, noticeText is formatted into the first string
                // resource and the whole text is passed with the second one to setClickableText.
                GroupJumper.setClickableText(context.getResources().getString(R.string.lottery_code_page_notice_text0, noticeText), context.getResources().getString(R.string.lottery_code_page_notice_text1), 0xFFBD6939, context.getResources().getColor(R.color.ui_common_hl_mn5), noticeView, new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The cast requires context to be an Activity; if this view was built with
                        // any other context, the click throws ClassCastException.
                        TurnPushOnHelper.goToSetting((Activity) context);
                    }
                });
            }
        }
    }

}
