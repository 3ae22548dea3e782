/*
 * Inflates the guess code list header layout into this LinearLayout and exposes the inflated
 * children as fields for other code to fill and toggle. Every lookup happens once in the
 * three-argument constructor, which the other two constructors delegate to. Callers set headerText
 * and then call showText to show the message. Click listeners in this package, such as the detail
 * toggle and the open rule listener, read the fields directly.
 */
package com.snail.android.lucky.playbiz.ui.view;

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

import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.callback.GuessOpenCallback;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.ui.LSLotteryCodeList;

/**
 * Header view of the guess code list
 *
 */
public class GuessCodeHeader extends LinearLayout {

    /**
     * Click logger read by GuessOpenRuleListener without a null check, so it must be assigned
     * before that listener's first click.
     */
    public ActionLogger tracker;
    private Context context;
    //提示文字
    public TextView messageView;
    //抽奖码列表控件
    public LSLotteryCodeList codeList;
    /**
     * Seven city code slots, looked up by id in the constructor and left public for callers to
     * fill.
     */
    public CityCodeItemView cityItem1;
    public CityCodeItemView cityItem2;
    public CityCodeItemView cityItem3;
    public CityCodeItemView cityItem4;
    public CityCodeItemView cityItem5;
    public CityCodeItemView cityItem6;
    public CityCodeItemView cityItem7;
    //控制详情显示view
    public ImageView toggleImage;
    //详情面板view
    View detailPanel;
    public TextView hintView;
    /**
     * Package-private like detailPanel, so GuessDetailToggleListener can show or hide both views
     * together.
     */
    View detailFooter;
    //头部提示信息
    public String headerText;
    private TextView titleView;

    public GuessCodeHeader(Context context) {
        this(context, null);
    }

    public GuessCodeHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessCodeHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflating with this view as the root attaches the layout as its children, so the
        // findViewById calls on this view resolve the inflated ids.
        View rootView = LayoutInflater.from(context).inflate(R.layout.tudian_guess_code_list_header, this);
        titleView = (TextView) rootView.findViewById(R.id.lottery_title);
        messageView = (TextView) findViewById(R.id.lottery_message_text);
        codeList = (LSLotteryCodeList) findViewById(R.id.lottery_code_list);
        // The code list uses the blue_shadow style here, while LotteryCodeView uses shadow.
        codeList.showType("blue_shadow");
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
    }

    public void setLotteryResultView(GuessOpenCallback pageView) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置提示信息内容
     */
    public final void showText(){
        // Only a non-empty headerText makes the message visible. Null or empty text leaves the
        // message view's visibility and text as they were, so headerText must be set before this
        // call.
        if(!TextUtils.isEmpty(headerText)){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(headerText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

}
