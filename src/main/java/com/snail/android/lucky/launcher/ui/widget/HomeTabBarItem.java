package com.snail.android.lucky.launcher.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alipay.mobile.antui.badge.AUBadgeView;
import com.alipay.mobile.antui.bar.AUTabBarItem;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.utils.StateListUtils;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.common.model.HomeTabModel;

/**
 * Bottom-tab cell made of an AUTabBarItem and a badge overlay, both inflated from
 * home_tab_bar_item.
 */
public class HomeTabBarItem extends AURelativeLayout {

    private AUTabBarItem tabBarItem;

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
        // Inflates into this view, so both ids must exist in that layout or the fields stay null.
        inflate(context, R.layout.home_tab_bar_item, this);
        tabBarItem = (AUTabBarItem) findViewById(R.id.au_tab_bar);
        badgeView = (AUBadgeView) findViewById(R.id.badge_view);
    }

    /**
     * tabModel's two icon ids must be valid drawable resources, or getDrawable throws.
     */
    public void initTabView(HomeTabModel tabModel) {
        tabBarItem.setText(tabModel.mainTitle);

        AUTabBarItem tabBarItem = this.tabBarItem;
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

    public AUBadgeView getBadgeView() {
        return badgeView;
    }
}
