/*
 * A frame view for picking a seven-digit lottery code. It inflates its layout and collects seven
 * wheel views in digit order, each offering the digits 0 to 9. It also exposes its text and
 * container views, so callers can fill in prices and hints. Callers read the chosen code with
 * getLotteryCode, and the panel's runnables and listeners index into wheelViews directly. The
 * close button is private and can only be wired through setOnCloseClickListener.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.snail.android.lucky.playbiz.R;

import java.util.ArrayList;
import java.util.List;

public class OptionalLotteryCodePanel extends FrameLayout {

    /**
     * List order is digit order: index 0 is the first character of the code. The scroll and mask
     * runnables depend on this.
     */
    public List<LotteryCodeWheelView> wheelViews = new ArrayList<>();

    public RelativeLayout codeContainer;
    public RelativeLayout topLayout;
    public TextView goldHintText;
    public TextView originalPriceText;
    public TextView discountText;
    public View shakeView;
    private View closeButton;
    private View resultView;

    public OptionalLotteryCodePanel(@NonNull Context context) {
        super(context);
        initViews();
    }

    public OptionalLotteryCodePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OptionalLotteryCodePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is attached to this panel, so the lookups below find views inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_layout_optional_lottery_code_panel, this, true);
        closeButton = view.findViewById(R.id.ls_optional_close_btn);

        shakeView = view.findViewById(R.id.ls_optional_shake_guide);

        codeContainer = (RelativeLayout) view.findViewById(R.id.ls_optional_code_container);
        topLayout = (RelativeLayout) view.findViewById(R.id.ls_optional_top_layout);
        goldHintText = (TextView) view.findViewById(R.id.ls_optional_gold_hint);
        originalPriceText = (TextView) view.findViewById(R.id.ls_optional_original_price);
        discountText = (TextView) view.findViewById(R.id.ls_optional_discount);
        resultView = view.findViewById(R.id.ls_optional_lottery_code_result);

        // Clearing keeps the list at exactly seven entries, which the fixed loops of 7 here and in
        // getLotteryCode assume.
        wheelViews.clear();
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item1));
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item2));
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item3));
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item4));
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item5));
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item6));
        wheelViews.add((LotteryCodeWheelView) view.findViewById(R.id.ls_optional_lottery_code_item7));
        // Each wheel offers the digits 0-9
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add(String.valueOf(i));
        }
        for (int i = 0; i < 7; i++) {
            // The same items list object is handed to all seven wheels.
            wheelViews.get(i).setItems(items);
        }
    }

    /**
     * Joins each wheel's selected item in order. With wheels on 1, 2, 3, 4, 5, 6 and 7 it returns
     * "1234567". The payment requests send this string.
     */
    public String getLotteryCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            builder.append(wheelViews.get(i).getSelectedItem());
        }
        return builder.toString();
    }

    /**
     * The given listener is wrapped, and a null listener still installs a click handler that does
     * nothing.
     */
    public void setOnCloseClickListener(final OnClickListener listener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(v);
                }
            }
        });
    }
}
