/*
 * Shows a seven-character lottery code as a horizontal row of square tiles, with one inflated tile
 * view per character. Each call to setLotteryCode throws away the old tiles and builds new ones. A
 * tile is colored in one of two ways: by comparing its position with a seven-character reference
 * code, or the same for every tile based on the type. Tile size, text size and margin are
 * converted from dp once at construction and reused on every rebuild.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.R;

public class LSSmallLotteryCodeList extends AULinearLayout {
    public static final String TYPE_NOT_OPEN = "NOT_OPEN";
    public static final String TYPE_SUCCESS = "SUCCESS";
    public static final String TYPE_FAIL = "FAIL";
    /**
     * PERSON, PERSON_SIMILAR and GROUP change the colors only when a valid reference code is
     * given; without one they get the not-open style.
     */
    public static final String TYPE_SUCCESS_PERSON = "PERSON";
    public static final String TYPE_SUCCESS_PERSON_SIMILAR = "PERSON_SIMILAR";
    public static final String TYPE_SUCCESS_GROUP = "GROUP";

    private int itemSize;
    private int itemTextSize;
    private int itemMargin;

    public LSSmallLotteryCodeList(Context context) {
        super(context);

        initDimensions();
    }

    public LSSmallLotteryCodeList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initDimensions();
    }

    public LSSmallLotteryCodeList(Context context, AttributeSet attributeSet, int themeResId) {
        super(context, attributeSet, themeResId);

        initDimensions();
    }

    /**
     * Every constructor calls this, so the orientation, gravity and pixel sizes are set before the
     * first setLotteryCode call.
     */
    private void initDimensions() {
        super.setOrientation(LinearLayout.HORIZONTAL);

        super.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // The values are stored in pixels after conversion, so tiles keep the same physical size
        // on any screen density.
        itemSize = DensityUtil.dip2px(getContext(), 24);
        itemTextSize = DensityUtil.dip2px(getContext(), 14);
        itemMargin = DensityUtil.dip2px(getContext(), 1.5f);
    }

    public void setLotteryCode(String lotteryCode) {
        setLotteryCode(lotteryCode, TYPE_NOT_OPEN);
    }

    public void setLotteryCode(String lotteryCode, String type) {
        setLotteryCode(lotteryCode, type, "");
    }

    /**
     * 已开奖且传入7位middleLotteryCode时，逐位与middleLotteryCode比对来决定每一位的颜色
     */
    public void setLotteryCode(String lotteryCode, String type, String middleLotteryCode) {
        // A null code, or one that is not exactly seven characters, is ignored and the old tiles
        // stay on screen, because removeAllViews only runs after this check.
        if (TextUtils.isEmpty(lotteryCode) || lotteryCode.length() != 7) {
            return;
        }

        // Per-position coloring needs both a seven-character reference and an opened type;
        // NOT_OPEN or an unknown type uses the uniform branch even when a reference is given.
        boolean needCalcSuccessorAndFail = false;

        if (!TextUtils.isEmpty(middleLotteryCode) && middleLotteryCode.length() == 7) { // 加了正确的中间参数
            if (TextUtils.equals(TYPE_SUCCESS, type)
                    || TextUtils.equals(TYPE_SUCCESS_PERSON, type)
                    || TextUtils.equals(TYPE_SUCCESS_PERSON_SIMILAR, type)
                    || TextUtils.equals(TYPE_SUCCESS_GROUP, type)
                    || TextUtils.equals(TYPE_FAIL, type)) {
                needCalcSuccessorAndFail = true;
            }
        }

        // Clearing first means repeated calls replace the tiles instead of adding to them.
        removeAllViews();

        for (int i = 0; i < 7; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);

            // The outer edges get no margin and every inner edge gets itemMargin, so the row is
            // 7*itemSize + 12*itemMargin wide.
            if (i == 0) {
                params.leftMargin = 0;
                params.rightMargin = itemMargin;
            } else if (i == 6) {
                params.leftMargin = itemMargin;
                params.rightMargin = 0;
            } else {
                params.leftMargin = itemMargin;
                params.rightMargin = itemMargin;
            }

            // No parent is passed, so the tile takes its size from the params built above when
            // addView runs.
            View codeItem = LayoutInflater.from(getContext()).inflate(R.layout.view_lottery_code, null);

            TextView item = (TextView) codeItem.findViewById(R.id.tv_code);
            // Example: code "1234567" with reference "1200567" marks positions 0, 1, 4, 5 and 6 as
            // success and positions 2 and 3 as fail.
            String numberStr = lotteryCode.substring(i, i + 1);

            item.setText(numberStr);
            item.setTypeface(Typeface.DEFAULT);

            // 按开奖号码和中间号码逐位匹配来设置背景
            if (needCalcSuccessorAndFail) {
                if (TextUtils.equals(numberStr, middleLotteryCode.substring(i, i + 1))) { // 匹配上了
                    codeItem.setBackgroundResource(R.drawable.bg_lottery_code_success);
                    item.setTextColor(getResources().getColor(R.color.lottery_code_text_color_success));
                } else {
                    codeItem.setBackgroundResource(R.drawable.bg_lottery_code_fail);
                    item.setTextColor(getResources().getColor(R.color.lottery_code_text_color_fail));
                }
            } else {// 没有可匹配的中间号码或者是未开奖，则不需要逐位匹配上色，按类型统一设置
                // Only SUCCESS and FAIL have their own uniform style; every other type falls to
                // not-open here.
                if (TextUtils.equals(TYPE_SUCCESS, type)) {
                    codeItem.setBackgroundResource(R.drawable.bg_lottery_code_success);
                    item.setTextColor(getResources().getColor(R.color.lottery_code_text_color_success));
                } else if (TextUtils.equals(TYPE_FAIL, type)) {
                    codeItem.setBackgroundResource(R.drawable.bg_lottery_code_fail);
                    item.setTextColor(getResources().getColor(R.color.lottery_code_text_color_fail));
                } else {
                    codeItem.setBackgroundResource(R.drawable.bg_lottery_code_not_open);
                    item.setTextColor(getResources().getColor(R.color.lottery_code_text_color_not_open));
                }
            }

            // The unit is PX because itemTextSize has already been converted from dp.
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);

            addView(codeItem, params);
        }
    }
}
