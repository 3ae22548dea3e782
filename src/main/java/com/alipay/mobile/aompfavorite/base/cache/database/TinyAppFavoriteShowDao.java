/*
 * Decides whether to show a favorite tip for an app, and records per user in the
 * TinyAppFavoriteShowBean table each app the tip was shown for. needToShow reads all of the user's
 * records. It returns true only for an app not yet recorded while the recorded count is below
 * maxCount, and it inserts the record in the same call, so later calls for that app return false.
 */
package com.alipay.mobile.aompfavorite.base.cache.database;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteShowBean;
import com.alipay.mobile.nebula.util.H5Log;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class TinyAppFavoriteShowDao {

    private Dao<TinyAppFavoriteShowBean, Integer> showDao;

    private static final String TAG = "TinyAppFavoriteShowDao";

    public TinyAppFavoriteShowDao(Context context) {
        showDao = TinyAppDatabaseHelper.getInstance(context).getShowDao();
    }

    /**
     * Each new record is created with the value 1. Example: with maxCount 3 and records for A and
     * B, asking for C gives a count of 2 < 3, so C is stored and true is returned; asking for a
     * fourth app then sees a count of 3 and gets false.
     */
    public boolean needToShow(String userId, String appId, int showType, int maxCount) {
        QueryBuilder<TinyAppFavoriteShowBean, Integer> queryBuilder = showDao.queryBuilder();
        try {
            queryBuilder.where().eq("user_id", userId);
            List<TinyAppFavoriteShowBean> showBeans = queryBuilder.query();
            if (showBeans == null ) {
                return false;
            }

            boolean alreadyShow = false;
            int favoriteCount = 0;
            for ( int i = 0; i < showBeans.size(); i++) {
                TinyAppFavoriteShowBean bean  = showBeans.get(i);
                if (bean == null) {
                    continue;
                }
                if (TextUtils.equals(appId, bean.getApp_id())) {
                    alreadyShow = true;
                }
                favoriteCount++;
            }

            H5Log.d("TAG","favorite action should total favorite count" +favoriteCount);
            if (favoriteCount >= maxCount) {
                return false;
            } else {
                // 首次展示时记录，之后不再展示
                if (!alreadyShow) {
                    TinyAppFavoriteShowBean bean = new TinyAppFavoriteShowBean(userId, appId, 1);
                    int create = showDao.create(bean);
                    H5Log.d(TAG,"has create favorite tips beans " + create);
                    return true;
                }
            }
        } catch (SQLException e) {
            H5Log.e("need to show failed" + e);
        }
        return false;
    }
}
