/* Stand-in for the H5 container (Nebula): an H5 page. */
package com.alipay.mobile.h5container.api;

import android.view.View;

/**
 * An H5 page: a web view plus its plugins and bridge.
 */
public interface H5Page extends H5CoreNode {

    /** The view showing the page. */
    View getContentView();

    H5Bridge getBridge();

    /** Releases the page (plugins and web view). */
    void exitPage();
}
