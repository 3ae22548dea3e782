/* Stand-in for the Nebula H5 container engine library: H5ResContentList. */
package com.alipay.mobile.nebula.webview;

/** H5ResContentList: no resource contents are kept here. */
public class H5ResContentList {
    private static final H5ResContentList INSTANCE = new H5ResContentList();

    public static H5ResContentList getInstance() {
    return INSTANCE;
    }

    /** Whether contents of url are kept; never here. */
    public boolean contains(String url) {
        return false;
    }

    public void remove(String url) {
    }
}
