/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): its provider to the container. */
package com.alipay.mobile.nebulaappproxy.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5TinyAppProvider;

/**
 * The favorite menu item counts as hidden when the page's extra "favoriteMenuHidden" is true
 * (set by the page's menu JSAPI); there is no server menu data here, so the menu check answers null.
 */
public class H5TinyAppProviderImpl implements H5TinyAppProvider {
    @Override
    public boolean favoriteMenuItemHideByJSAPI(H5Page page) {
        return page != null && Boolean.TRUE.equals(page.getExtra("favoriteMenuHidden"));
    }

    @Override
    public Boolean rpcResultContainsFavoriteItem(H5Page page, String appId) {
        return null;
    }
}
