package com.alipay.mobile.aompfavorite.export;

import android.os.Bundle;

import com.alipay.mobile.h5container.api.H5Page;

/**
 * What the favorites module tells other modules: whether the favorite menu, bar entry and tips
 * may show, and whether a page's mini app is a favorite. The two queries that read the database
 * must not run on the main thread.
 */
public interface IAompFavoriteExport {
    boolean allowedShowFavoriteMenu(String miniAppId);

    boolean isShowBarFavorite(String miniAppId);

    /** Whether the favorite tip may show for the mini app to the current user. */
    boolean shouldAllowShowFavoriteTips(String clickType, String miniAppId);

    boolean isShowFavoriteTipsIcon(String miniAppId);

    /** {success, isFavorite} of the page's mini app for the current user. */
    Bundle isTinyAppFavorite(H5Page h5Page);

    /** Whether the current user may favorite the mini app shown in the page. */
    boolean isFavoriteEnable(String miniAppId, String source, H5Page page);
}
