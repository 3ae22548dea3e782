/* Stand-in for the H5 container (Nebula): a page title bar. */
package com.alipay.mobile.nebula.view;

import android.view.View;

/**
 * The title bar shown above an H5 page.
 */
public interface H5TitleView {

    View getContentView();

    void setTitle(String title);

    /** Light text for a dark or transparent bar. */
    void switchToWhiteTheme();

    /** Dark text on a light bar. */
    void switchToBlueTheme();
}
