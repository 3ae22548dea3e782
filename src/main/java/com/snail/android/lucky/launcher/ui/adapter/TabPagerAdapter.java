package com.snail.android.lucky.launcher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.snail.android.lucky.launcher.model.TabItem;

import java.util.List;

/**
 * 切换栏使用的Adapter
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * tab栏目数据
     */
    private List<TabItem> items;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> items) {
        super(fm);
        this.items = items;
    }

    /**
     * Returns null when position is negative or past the end, or the stored TabItem is null. The
     * list is kept by reference, so the count follows later changes to it.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (items != null && position >= 0 && items.size() > position) {
            TabItem item = items.get(position);
            if (item != null) {
                f = item.fragment;
            }

        }
        return f;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
}
