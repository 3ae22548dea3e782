/*
 * Listens for clicks on tab views, casts the clicked view to the tab view type and selects the tab
 * it returns.
 */
package com.alipay.mobile.nebulacore.dev.bugme;

import android.view.View;

class H5TabLayout$1 implements View.OnClickListener {
    final H5TabLayout tabLayout;

    H5TabLayout$1(H5TabLayout parent) {
        tabLayout = parent;
    }

    @Override
    public void onClick(View v) {
        ((H5TabLayout.TabView) v).getTab().select();
    }
}
