/*
 * Base for home tabs that share a loading view, an empty page and a RecyclerView. initViews binds
 * these views, and subclasses call it before using them. A scroll listener reports to the parent
 * HomeFragment: it shows the top bar and the search icon, and tells a LauncherView host whether
 * the list has scrolled past getContentHeight. Subclasses provide loadData and isAtTop and may
 * override getContentHeight. scrollToTop asks for a pull refresh when the first item is already
 * fully visible.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.snail.android.lucky.launcher.LauncherView;
import com.snail.android.lucky.launcher.ui.fragment.HomeFragment;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;

public abstract class HomeSubFragment extends Fragment {
    protected FragmentActivity activity;
    protected RecyclerView recyclerView;
    protected LSLoadingView loadingView;
    protected LSEmptyPageView emptyView;
    /**
     * Set by the parent through setHomeFragment and null until then. Each use in these tabs checks
     * for null first.
     */
    protected HomeFragment homeFragment;

    public final void setHomeFragment(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    protected void initViews(View view) {
        loadingView = (LSLoadingView) view.findViewById(604438533);
        emptyView = (LSEmptyPageView) view.findViewById(604438534);
        recyclerView = (RecyclerView) view.findViewById(604438536);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (homeFragment != null) {
                    HomeFragment homeFragment = HomeSubFragment.this.homeFragment;
                    int height = getContentHeight();
                    homeFragment.topBar.setVisibility(View.VISIBLE);
                    homeFragment.searchIcon.setVisibility(View.VISIBLE);
                    float computeVerticalScrollOffset = (float) recyclerView.computeVerticalScrollOffset();
                    // With a content height of 400 and an offset of 200, the ratio is 0.5. At 400
                    // or more it is capped at 1 and atTop is true. With the base height of 0, any
                    // positive offset gives infinity, which is capped to 1, while an offset of 0
                    // gives NaN, so atTop is false.
                    float scrollRatio = computeVerticalScrollOffset * 1.0F / (float) height;
                    boolean atTop = (scrollRatio > 1.0F ? 1.0F : scrollRatio) == 1.0F;
                    if (homeFragment.activity instanceof LauncherView) {
                        ((LauncherView)homeFragment.activity).setLoading(atTop);
                    }
                }
            }
        });
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // A fully visible first item means the list is already at its top, so the tap
                // triggers the parent's pull refresh. The list is still scrolled to position 0
                // afterwards.
                if (position == 0) {
                    if (homeFragment != null && homeFragment.pullRefreshView != null) {
                        homeFragment.pullRefreshView.autoRefresh();
                    }
                }
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    protected int getContentHeight() {
        return 0;
    }

    public abstract void loadData(boolean refresh, LoadCallback callback);

    public abstract boolean isAtTop();
}
