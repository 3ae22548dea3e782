/*
 * Single-row tag strip: an optional gender icon followed by as many text tags as fit the measured
 * width. setTags stores the tags and the gender label, but views are built only in layoutTags.
 * That runs at once when the width is already known, and otherwise from onMeasure once a positive
 * width arrives or the width changes. Styling setters take effect only at the next layoutTags.
 */
package com.snail.android.lucky.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.R;

import java.util.ArrayList;
import java.util.List;

public class LSTagListView extends AULinearLayout {

    private List<String> tags = new ArrayList<>();
    private LayoutInflater inflater;
    private String genderLabel;
    private int tagHeight;
    private int tagPadding;
    private int tagMargin;
    /**
     * Last positive measured width; 0 until the first measure, which defers layout.
     */
    private int viewWidth;

    /**
     * -1 means the tag layout's own background is kept.
     */
    private int tagBackgroundResId = -1;
    private int tagTextColor = 0xFF6E7073;


    public LSTagListView(Context context) {
        super(context);
        initView();
    }

    public LSTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LSTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tagPadding = tagMargin = DensityUtil.dip2px(getContext(), 4);
        tagHeight = DensityUtil.dip2px(getContext(), 14);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        // Relaying out only on a width change avoids rebuilding the children on every measure
        // pass.
        if (newWidth > 0 && newWidth != viewWidth) {
            viewWidth = newWidth;
            layoutTags();
        }
    }

    public void setTagBackgroundResource(int resId) {
        tagBackgroundResId = resId;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
    }

    public void setTags(String gender, List<String> tags) {
        this.genderLabel = gender;
        // Copies into this view's own list, so a null list just means no tags and later changes to
        // the caller's list have no effect.
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        if (viewWidth > 0) {
            layoutTags();
        }
    }

    public void setTags(UserShowInfoVo vo) {
        String genderLabel = "";
        List<String> tags = new ArrayList<>();
        if (vo != null) {
            genderLabel = vo.genderLabel;
            // The constellation label, when present, comes before the other labels, so it is the
            // first tag to get space.
            if (!TextUtils.isEmpty(vo.constellationLabel)) {
                tags.add(vo.constellationLabel);
            }
            if (vo.otherLabel != null && !vo.otherLabel.isEmpty()) {
                tags.addAll(vo.otherLabel);
            }
        }
        setTags(genderLabel, tags);
    }

    private void layoutTags() {
        // Every layout starts from an empty row, so only one gender view exists for the
        // findViewById below.
        removeAllViews();
        float totalWidth = getPaddingLeft() + getPaddingRight();
        if (TextUtils.equals("F", genderLabel) || TextUtils.equals("M", genderLabel)) {
            inflater.inflate(R.layout.item_gender, this, true);
            LSGenderView genderView = (LSGenderView) findViewById(R.id.gv_gender);
            genderView.setGender(genderLabel);
            totalWidth += DensityUtil.dip2px(getContext(), 16);
        }
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (!TextUtils.isEmpty(tag)) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_tag, null);
                // Ids are list indices, so skipped empty tags leave gaps in the ids.
                textView.setId(i);
                textView.setText(tag);
                if (tagBackgroundResId != -1) {
                    textView.setBackgroundResource(tagBackgroundResId);
                }
                textView.setTextColor(tagTextColor);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
                params.setMargins(tagMargin, 0, 0, 0);
                textView.setLayoutParams(params);
                textView.setPadding(tagPadding, 0, tagPadding, 0);
                float tagWidth = textView.getPaint().measureText(tag) + 2 * tagPadding + tagMargin;
                // The first tag that does not fit ends the loop, so later shorter tags are not
                // tried, and an exact fit also stops it. With width 300, 48 px used by the icon
                // and 96 px tags, two fit (240) and a third would reach 336.
                if (viewWidth <= totalWidth + tagWidth) {
                    // 没有足够空间放文字了
                    break;
                } else {
                    addView(textView);
                    totalWidth += tagWidth;
                }
            }
        }
    }
}
