/* Stand-in for the AntUI widget library (mPaaS): scroll callback of AUScrollView. */
package com.alipay.mobile.antui.api;

import android.widget.ScrollView;

/**
 * Told of each scroll change of an AUScrollView.
 */
public interface AUScrollViewListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}
