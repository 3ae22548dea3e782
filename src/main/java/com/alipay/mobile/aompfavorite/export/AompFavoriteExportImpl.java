/*
 * Acts as a single shared facade that answers favorite-menu, bar-icon, tips and favorite-state
 * queries by forwarding each one to TinyAppFavoriteService, some through its static methods and
 * some through its shared instance. Calls scoped to a user supply the current user id from
 * H5TinyAppUtils. The tips check and the favorite-state lookup throw RunOnMainThreadException when
 * invoked on the main thread, so callers must run them on a background thread.
 */
package com.alipay.mobile.aompfavorite.export;

import android.os.Bundle;

import com.alipay.mobile.aompfavorite.common.TinyAppFavouriteResponse;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.utils.H5TinyAppUtils;

import lombok.SneakyThrows;

public class AompFavoriteExportImpl implements IAompFavoriteExport {

    /**
     * Created eagerly at class load, so every getInstance call returns this same object with no
     * locking.
     */
    private static final AompFavoriteExportImpl sInstance = new AompFavoriteExportImpl();

    public static AompFavoriteExportImpl getInstance(){
        return sInstance;
    }

    @Override
    public boolean allowedShowFavoriteMenu(String referService) {
        return TinyAppFavoriteService.allowedShowFavoriteMenu(referService);
    }

    @Override
    public boolean isShowBarFavorite(String clickType) {
        return TinyAppFavoriteService.isShowBarFavorite(clickType);
    }

    @Override
    @SneakyThrows
    public boolean shouldAllowShowFavoriteTips(String clickType, String originTinyAppId) {
        // Guard against main-thread use; with @SneakyThrows the exception propagates without a
        // throws clause.
        if(H5Utils.isMain()) {
            throw new RunOnMainThreadException();
        }

        return TinyAppFavoriteService.getInstance().shouldAllowShowFavoriteTips(H5TinyAppUtils.getUserId(), originTinyAppId);
    }

    @Override
    public boolean isShowFavoriteTipsIcon(String clickType) {
        return TinyAppFavoriteService.isShowFavoriteTipsIcon(clickType);
    }

    @Override
    @SneakyThrows
    public Bundle isTinyAppFavorite(H5Page h5Page) {
        if(H5Utils.isMain()) {
            throw new RunOnMainThreadException();
        }

        return TinyAppFavoriteService.getInstance().isTinyAppFavoriteExport(h5Page);
    }

    @Override
    public boolean isFavoriteEnable(String tinyAppId, String source, H5Page page) {
        TinyAppFavouriteResponse response = TinyAppFavoriteService.isFavoriteEnable(H5TinyAppUtils.getUserId(), tinyAppId, page);
        // A null response, a failed one, or missing resultData all yield false; otherwise
        // resultData is cast to Boolean, so success with resultData true returns true.
        return response != null && response.success && response.resultData != null ? (Boolean) response.resultData : false;
    }
}
