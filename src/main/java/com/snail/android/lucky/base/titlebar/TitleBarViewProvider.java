/*
 * Implements the H5 container's H5ViewProvider hook so that the title views it creates are
 * ThemedTitleBar instances with their white and blue theme recoloring.
 */
package com.snail.android.lucky.base.titlebar;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

// Supplies the themed title bar; all other views are left to the container (null).
public final class TitleBarViewProvider implements H5ViewProvider {

    @Override
    public final H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public final H5PullHeaderView createPullHeaderView(Context context, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Builds a new ThemedTitleBar on each call with the given context; nothing is cached or shared
     * between calls.
     */
    @Override
    public final H5TitleView createTitleView(Context context) {
        return new ThemedTitleBar(context);
    }

    @Override
    public final H5WebContentView createWebContentView(Context context) {
        return null;
    }
}
