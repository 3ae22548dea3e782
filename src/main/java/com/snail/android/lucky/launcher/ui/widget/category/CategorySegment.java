package com.snail.android.lucky.launcher.ui.widget.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.model.ItemCategory;
import com.snail.android.lucky.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of category tabs that scrolls sideways. initTabs builds one tab per entry of categories;
 * a tapped tab is selected and reported to the TabSwitchListener, while setCurrentItem only
 * selects (for a pager that moved by itself). The selected tab has the highlight colour, bold text
 * and its bottom line.
 */
public class CategorySegment extends AUFrameLayout {

    /**
     * Text colour of a tab that is not selected; the same as category_menu_item's own.
     */
    private static final int NORMAL_TEXT_COLOR = 0xFF6E7073;

    public List<ItemCategory> categories = new ArrayList<>();
    public HorizontalScrollView scrollView;
    public LinearLayout tabContainer;
    public int selectedIndex;
    public CategoryMenuItemLayout selectedTab;
    public String selectedTag;

    private TabSwitchListener tabSwitchListener;

    public CategorySegment(Context context) {
        super(context);
        initView(context);
    }

    public CategorySegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategorySegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(tabContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    /**
     * Adds one unselected tab per category, tagged with the category name. Callers clear
     * tabContainer first when they rebuild.
     */
    public void initTabs() {
        for (int i = 0; i < categories.size(); i++) {
            ItemCategory category = categories.get(i);
            CategoryMenuItemLayout tab = new CategoryMenuItemLayout(getContext());
            tab.setText(category.categoryname);
            tab.setTag(category.categoryname);
            tab.setTextColor(NORMAL_TEXT_COLOR);
            tab.setTextBold(false);
            tab.setBottomLineVisibility(View.GONE);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabSwitched(index);
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Selects the tab at index and scrolls it towards the middle of the row. An index without a
     * tab changes nothing.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.setTextColor(NORMAL_TEXT_COLOR);
            selectedTab.setTextBold(false);
            selectedTab.setBottomLineVisibility(View.GONE);
        }
        selectedIndex = index;
        selectedTab = (CategoryMenuItemLayout) tabContainer.getChildAt(index);
        selectedTab.setTextColor(getResources().getColor(R.color.category_tab_selected_color));
        selectedTab.setTextBold(true);
        selectedTab.setBottomLineVisibility(View.VISIBLE);
        selectedTag = (String) selectedTab.getTag();
        scrollView.smoothScrollTo(selectedTab.getLeft() - (scrollView.getWidth() - selectedTab.getWidth()) / 2, 0);
    }

    /**
     * Told when the user taps a tab.
     */
    public interface TabSwitchListener {
        void onTabSwitched(int index);
    }
}
