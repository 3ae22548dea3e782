/* Stand-in for the H5 container (Nebula): what the mini-app layer tells the container. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

/** Mini-app facts about a page. */
public interface H5TinyAppProvider {
    /** Whether the page's scripts hid the favorite menu item. */
    boolean favoriteMenuItemHideByJSAPI(H5Page page);

    /** Whether the menu data from the server offers the favorite item for the app; null when there is none. */
    Boolean rpcResultContainsFavoriteItem(H5Page page, String appId);

    /** The start parameters of a tiny-app page, as the provider wants them. */
    default android.os.Bundle handlerStartupParams(com.alipay.mobile.h5container.api.H5Page page, android.os.Bundle params) {
        return params;
    }
}
