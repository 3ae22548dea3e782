package com.snail.android.lucky.launcher.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alipay.mobile.antui.badge.AUBadgeView;
import com.alipay.mobile.antui.bar.AUTabBarItem;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.utils.StateListUtils;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.common.model.HomeTabModel;
import com.snail.android.lucky.launcher.model.TabItem;

/**
 * Bottom-tab cell made of an AUTabBarItem, an icon view and a badge overlay, all inflated from
 * home_tab_bar_item.
 */
public class HomeTabBarItem extends AURelativeLayout {

    /**
     * The tab this cell stands for.
     */
    public TabItem item;

    public AUTabBarItem titleView;

    /**
     * Hidden until the list under the tab is scrolled (see setScrolled).
     */
    public ImageView iconView;

    private AUBadgeView badgeView;

    public HomeTabBarItem(Context context) {
        super(context);
        initView(context);
    }

    public HomeTabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so all three ids must exist in that layout or the fields stay
        // null.
        inflate(context, R.layout.home_tab_bar_item, this);
        titleView = (AUTabBarItem) findViewById(R.id.au_tab_bar);
        iconView = (ImageView) findViewById(R.id.iv_tab_icon);
        badgeView = (AUBadgeView) findViewById(R.id.badge_view);
    }

    /**
     * tabModel's two icon ids must be valid drawable resources, or getDrawable throws.
     */
    public void initTabView(HomeTabModel tabModel) {
        titleView.setText(tabModel.mainTitle);

        AUTabBarItem tabBarItem = this.titleView;
        int iconSize = getResources().getDimensionPixelSize(R.dimen.home_tab_icon_default_size);
        int resIdSelected = tabModel.iconResIdSelect;
        int resIdNormal = tabModel.iconResIdUnSelect;

        Drawable drawableNormal = getResources().getDrawable(resIdNormal);
        Drawable drawableSelected = getResources().getDrawable(resIdSelected);

        // 显示icon
        tabBarItem.setIconInfo(iconSize, StateListUtils.getStateListDrawable(drawableNormal, drawableSelected, null, drawableSelected));
        // The text colour comes from a state list, so it switches together with the state-list
        // icon.
        tabBarItem.setTextColor(getResources().getColorStateList(R.color.tab_bar_text_color));
    }

    /**
     * An icon drawn with normalRes and, when the tab is selected or pressed, with selectedRes.
     * Both must be valid drawable resources, or getDrawable throws.
     */
    public Drawable buildIcon(int normalRes, int selectedRes) {
        Drawable drawableNormal = getResources().getDrawable(normalRes);
        Drawable drawableSelected = getResources().getDrawable(selectedRes);
        return StateListUtils.getStateListDrawable(drawableNormal, drawableSelected, null, drawableSelected);
    }

    /**
     * While the list under this tab is scrolled away from its top, the icon view stands in for
     * the title and its icon; a tap then takes the list back to the top.
     */
    public void setScrolled(boolean scrolled) {
        iconView.setVisibility(scrolled ? VISIBLE : GONE);
        titleView.setVisibility(scrolled ? INVISIBLE : VISIBLE);
    }

    public AUBadgeView getBadgeView() {
        return badgeView;
    }
}
