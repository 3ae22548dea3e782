/*
 * Main action button for a goods page, inflated from layout_goodspage_mainbutton. It has a rounded
 * gradient click area with a label, an optional badge or flag image, a left info block and a hint
 * line. Click listeners and clickability go to the inner click area, not to this layout. setState
 * chooses the gradient, badge and label from a status code, setInfo shapes the left block from a
 * type code and text, and setHint toggles the hint. initView starts every instance in status 1.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.playbiz.R;

public class GoodsPageMainButton extends AULinearLayout {

    public GoodsPageMainButton(Context context) {
        super(context);
        initView(context);
    }

    public GoodsPageMainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsPageMainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Must be assigned before setState below, because setGradientBackground uses it for the dp
        // conversion during construction.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_goodspage_mainbutton, this, true);
        leftLayout = (AURelativeLayout) findViewById(R.id.group_main_button_bg_info_rt);
        titleText = (AUTextView) findViewById(R.id.group_main_button_text_title_rt);
        infoLayout = (AULinearLayout) findViewById(R.id.group_main_button_text_info_rt);
        iconImage = (AUImageView) findViewById(R.id.icon_group_main_button_text_subtitle_rt);
        subText = (AUTextView) findViewById(R.id.group_main_button_text_subtitle_rt);
        contentText = (AUTextView) findViewById(R.id.group_main_button_text_content_rt);
        clickArea = (AURelativeLayout) findViewById(R.id.share_button_rt);
        badgeImage = (AUImageView) findViewById(R.id.group_main_button_badge_rt);
        flagImage = (AUImageView) findViewById(R.id.group_main_button_flag_rt);
        // setState in the last step of initView sets badge and flag visibility again anyway.
        badgeImage.setVisibility(GONE);
        labelText = (AUTextView) findViewById(R.id.group_main_button_label_rt);
        hintText = (AUTextView) findViewById(R.id.group_main_button_hint_rt);
        // Status 1 gives the same gradient as statuses 2, 4 and 5 and shows no badge or flag until
        // a caller sets another state.
        setState(1, "0元抽奖");
    }

    private Context context;

    private AURelativeLayout leftLayout;
    private AUTextView titleText;
    private AULinearLayout infoLayout;
    public AUImageView iconImage;
    private AUTextView subText;
    private AUTextView contentText;

    public AURelativeLayout clickArea;
    private AUImageView badgeImage;
    private AUImageView flagImage;
    private AUTextView labelText;
    public AUTextView hintText;

    /**
     * Routes the listener to clickArea, so taps elsewhere on this layout do nothing and the layout
     * itself gets no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickArea.setOnClickListener(l);
    }

    /**
     * Changes only clickArea's clickable flag; this view's own flag is left unchanged.
     */
    @Override
    public void setClickable(boolean clickable) {
        clickArea.setClickable(clickable);
    }

    /**
     * Status 0 gets a flat colour (both gradient ends equal), 1, 2, 4 and 5 share one gradient,
     * and 3 uses another. Any other value keeps the previous background. Separately, 2 shows only
     * the badge, 4 shows only the flag, and every other value hides both. The label is always
     * replaced with info.
     */
    public final void setState(int status, String info) {
        switch (status) {
            case 0:
                setGradientBackground(0xffffafa5, 0xffffafa5);
                break;
            case 1:
            case 2:
            case 4:
            case 5:
                setGradientBackground(0xffff783f, 0xffff2430);
                break;
            case 3:
                setGradientBackground(0xffffae42, 0xffff5924);
                break;
            default:
                break;
        }
        if (status == 2) {
            badgeImage.setVisibility(VISIBLE);
            flagImage.setVisibility(GONE);
        } else if (status == 4) {
            badgeImage.setVisibility(GONE);
            flagImage.setVisibility(VISIBLE);
        } else {
            badgeImage.setVisibility(GONE);
            flagImage.setVisibility(GONE);
        }
        labelText.setText(info);
    }

    /**
     * A null info makes the left block INVISIBLE, so it keeps its space. Otherwise every part is
     * first made visible, then secondType narrows it. Type 1 prefixes moneyUnit, e.g. "¥" and
     * "9.9" give "¥9.9", and picks the countdown icon for buttonStatus 0 or the limit icon for 1.
     * Type 2 sets a fixed title and hides subtitle and content. Any other type hides the title and
     * the info block.
     */
    public final void setInfo(int secondType, String info, String moneyUnit, int buttonStatus) {
        if (info == null) {
            leftLayout.setVisibility(View.INVISIBLE);
        } else {
            leftLayout.setVisibility(VISIBLE);
            titleText.setVisibility(VISIBLE);
            infoLayout.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            subText.setVisibility(VISIBLE);
            // A StringBuilder lets type 1 insert the unit at index 0; other types keep info
            // unchanged.
            StringBuilder s = new StringBuilder(info);
            if (secondType == 1) {
                titleText.setVisibility(VISIBLE);
                infoLayout.setVisibility(VISIBLE);
                s.insert(0, moneyUnit);
                if (buttonStatus == 0) {
                    iconImage.setImageResource(R.drawable.icon_count_down_time);
                } else if (buttonStatus == 1) {
                    iconImage.setImageResource(R.drawable.icon_limit_count);
                }
            } else if (secondType == 2) {
                titleText.setText("消耗1");
                subText.setVisibility(GONE);
                contentText.setVisibility(GONE);
            } else {
                titleText.setVisibility(GONE);
                infoLayout.setVisibility(GONE);
            }
            // The content is set for every type, even type 2, where the view stays hidden.
            contentText.setText(s.toString());
        }
    }

    /**
     * @param showHint 是否显示小提示
     * @param hintInfo 小提示内容
     */
    public final void setHint(boolean showHint, String hintInfo) {
        // When hidden, the hint keeps its old text, because the text changes only when showHint is
        // true.
        if (!showHint) {
            hintText.setVisibility(GONE);
        } else {
            hintText.setVisibility(VISIBLE);
            hintText.setText(hintInfo);
        }
    }

    /**
     * Builds a new left-to-right linear gradient with 51 dp corners and replaces the click area's
     * background on every call.
     */
    private void setGradientBackground(int startColor, int endColor) {
        int[] colors = {startColor, endColor};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        float radius = DensityUtil.dip2px(context, 51);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        clickArea.setBackground(gradientDrawable);

    }

}
