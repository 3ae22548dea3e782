package com.alipay.mobile.nebulax.engine.webview2;

import com.alipay.mobile.h5container.api.H5Page;

/** Ties a page's web view to its page, and says whether the view is embedded in another page. */
final class WebViewPageAdapter {

    final H5Page page;

    final boolean useForEmbed;

    WebViewPageAdapter(H5Page page, boolean useForEmbed) {
        this.page = page;
        this.useForEmbed = useForEmbed;
    }
}
