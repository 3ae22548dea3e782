/*
 * Gives the home ViewPager one page per tab model, and each page is the fragment already stored on
 * that model. A null list yields zero pages.
 */
package com.snail.android.lucky.launcher.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.snail.android.lucky.launcher.common.model.HomeTabModel;

import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private List<HomeTabModel> tabModels;

    public HomeViewPagerAdapter(FragmentManager fm, List<HomeTabModel> tabModels) {
        super(fm);
        this.tabModels = tabModels;
    }

    @Override
    public Fragment getItem(int i) {
        HomeTabModel homeTabModel;
        // An index past the end of the list, or a null model at that index, returns null instead
        // of throwing.
        if(tabModels != null && tabModels.size() > i && ((homeTabModel = tabModels.get(i)) != null)){
            return homeTabModel.fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabModels != null ? tabModels.size() : 0;
    }

}
