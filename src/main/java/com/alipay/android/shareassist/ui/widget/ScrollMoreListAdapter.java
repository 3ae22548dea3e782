package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * List adapter that loads more rows when the list is scrolled to its end: while
 * {@link #hasMore()} holds, reaching the end calls {@link #onMore()} once until
 * {@link #getMoreFinish} reports the load; after a failed load, {@link #retry()} asks again.
 * The subclass gives its rows (getItemView) and its loading and fail views, which are shown as
 * the list's last row while a load runs and after one failed.
 */
public abstract class ScrollMoreListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected final Context context;
    private final ListView listView;
    private View footer;
    private boolean loading;
    private boolean failed;

    public ScrollMoreListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract View getLoadingView();

    protected abstract View getFailView();

    protected abstract boolean hasMore();

    protected abstract void itemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract void onMore();

    protected abstract void onRetry();

    /** A load of more rows ended; false shows the fail row. */
    public void getMoreFinish(boolean success) {
        loading = false;
        failed = !success;
        showFooter(failed ? getFailView() : null);
    }

    private void loadMore() {
        if (hasMore() && !loading && !failed) {
            loading = true;
            showFooter(getLoadingView());
            onMore();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClick(parent, view, position, id);
    }

    /** After a failed load: tries again (onRetry), and lets scrolling load more again. */
    public void retry() {
        failed = false;
        showFooter(null);
        onRetry();
    }

    /** Puts view, or nothing when null, as the list's last row. */
    private void showFooter(View view) {
        if (footer != null) {
            listView.removeFooterView(footer);
        }
        footer = view;
        if (view != null) {
            listView.addFooterView(view, null, false);
        }
    }
}
