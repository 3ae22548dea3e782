/* Stand-in for the Cube engine library: CKView. */
package com.antfin.cube.cubecore.api;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import java.util.concurrent.atomic.AtomicInteger;

/** CKView. */
public class CKView extends FrameLayout {
    private final String pageInstanceId = "ckpage_" + NEXT_ID.incrementAndGet();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private CKScrollListener scrollListener;

    public CKView(Context context) {
    super(context);
    }

    public String getPageInstanceId() {
    return pageInstanceId;
    }

    public int getScrollDistance() {
    return getScrollY();
    }

    public void setScrollListener(CKScrollListener listener) {
    this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
    scrollListener.onScroll(l, t, oldl, oldt);
    }
    }

    /** Binds page data; there is no Cube renderer here, so nothing is drawn. */
    public void bind(String data, Bundle params) {
    }

    /** Loads the page; there is no Cube renderer here, so nothing is drawn. */
    public void load() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Hears the page scroll. */
    public interface CKScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
    }
}
