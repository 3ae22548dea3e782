/* Stand-in for the H5 container (Nebula): supplier of custom container views. */
package com.alipay.mobile.nebula.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

/**
 * Supplies custom views for the container; null means "use the default".
 */
public interface H5ViewProvider {

    H5NavMenuView createNavMenu();

    H5PullHeaderView createPullHeaderView(Context context, ViewGroup parent);

    H5TitleView createTitleView(Context context);

    H5WebContentView createWebContentView(Context context);
}
