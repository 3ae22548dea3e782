/*
 * Stores per-user favorite and pinned-to-top records for mini apps in the TinyAppFavoriteBean
 * table, and tracks changes the remote call has not confirmed. Each write takes an rpcResult flag;
 * when it is false the affected rows get is_favorite_local or is_top_local set to true.
 * queryAllInvalidFavorite returns those flagged rows, and updateAllInvalidFavoriteStatus clears
 * the flags or deletes the rows. updateAllFavoriteInfoWithUserId replaces a user's rows wholesale
 * from a list of infos. Each write runs inside an ORMLite transaction, and every write except
 * updateAllInvalidFavoriteStatus also synchronizes on this DAO instance.
 */
package com.alipay.mobile.aompfavorite.base.cache.database;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteInfo;
import com.alipay.mobile.nebula.util.H5Log;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

@Keep
public class TinyAppFavoriteDao {
    /**
     * Taken once from the shared helper in the constructor and never refreshed afterwards.
     */
    private Dao<TinyAppFavoriteBean, Integer> favoriteDao;
    private TinyAppDatabaseHelper mHelper;
    private static final String TAG = "TinyAppFavoriteDao";

    public TinyAppFavoriteDao(Context context) {
        // Every instance, whatever context it gets, shares the one helper and its connection
        // source.
        mHelper = TinyAppDatabaseHelper.getInstance(context);
        favoriteDao = mHelper.getDao();
    }

    /**
     * 获取所有favorite信息
     */
    public Vector<TinyAppFavoriteBean> getAllFavoriteApp(String userId) {
        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
        Vector<TinyAppFavoriteBean> favoriteBeans = null;
        try {
            // Only confirmed favorites are returned: a row with is_favorite_local true is left out
            // even when is_favorite is true.
            queryBuilder.where().eq("user_id", userId).and().eq("is_favorite", true).and().eq("is_favorite_local", false);
            List<TinyAppFavoriteBean> favoriteList = queryBuilder.query();
            favoriteBeans = new Vector(favoriteList);
        } catch (SQLException e) {
            H5Log.e(TAG,"getAllFavorite app failed" + e);
        }

        // Null when the query throws, so callers get null rather than an empty vector.
        return favoriteBeans;
    }

    /**
     *
     * 获取一条指定的favorite
     */
    public TinyAppFavoriteBean getFavoriteAppById(String userId, String app_id) {
        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
        try {
            queryBuilder.where().eq("user_id", userId).and().eq("app_id", app_id);
            // When several rows match the user and app, only the first is returned; a query error
            // is logged and yields null, the same as a miss.
            TinyAppFavoriteBean bean = queryBuilder.queryForFirst();
            if (bean != null) {
                return bean;
            }
        } catch (SQLException e) {
            H5Log.d(TAG,"getFavoriteAppById failed: " + e);
        }
        return null;
    }

    /**
     * Counts the user's confirmed favorites with the same filter as getAllFavoriteApp, then adds
     * the requested ids. For example, 8 stored plus 3 requested with maxCount 10 gives 11 > 10, so
     * true. A query failure returns false.
     */
    public boolean isExceedMaxFavoriteSize(String userId, JSONArray appIds, int maxCount) {
        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
        try {
            queryBuilder.where().eq("user_id", userId).and().eq("is_favorite", true).and().eq("is_favorite_local" , false);
            List<TinyAppFavoriteBean> queryList = queryBuilder.query();
            int successCount = queryList.size();
            int requestCount = appIds.size();
            return (successCount + requestCount) > maxCount;
        } catch (SQLException e) {
            return false;
        }
    }
    /**
     * Inserts every bean in one transaction, so an insert that fails rolls back the earlier ones
     * and the method returns false. When rpcResult is false, each bean in the caller's list is
     * flagged is_favorite_local before it is inserted.
     */
    public boolean addFavorite(final List<TinyAppFavoriteBean> beans, final boolean rpcResult) {
        synchronized (this) {
            final TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
            //开启事务
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (int i = 0; i < beans.size(); i ++) {
                        TinyAppFavoriteBean bean = beans.get(i);
                        if (!rpcResult) {
                            bean.setIs_favorite_local(true);
                        }
                        favoriteDao.create(beans.get(i));
                    }
                    return true;
                }
            };

            boolean result = false;

            try {
                // callInTransaction commits when the callable returns normally and rolls back when
                // it throws.
                result = manager.callInTransaction(callable);
            } catch (SQLException e) {
                H5Log.d(TAG, "create beans failed " + e);
            }

            return result;
        }
    }

    /**
     * Marks each listed app as a favorite for the user, with is_favorite_local true when rpcResult
     * is false and false otherwise. For an empty user id or a null array it returns false without
     * touching the database.
     */
    public boolean updateAddFavoriteStatus(final String userId,final JSONArray appIds,final boolean rpcResult) {
        if (TextUtils.isEmpty(userId) || appIds == null) {
            return false;
        }
        synchronized (this) {
            final TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (int i = 0 ; i < appIds.size(); i++) {
                        String id = (String) appIds.get(i);
                        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
                        queryBuilder.where().eq("user_id", userId).and().eq("app_id", id);
                        TinyAppFavoriteBean bean = queryBuilder.queryForFirst();
                        bean.setIs_favorite(true);
                        if (rpcResult) {
                            bean.setIs_favorite_local(false);
                        } else {
                            bean.setIs_favorite_local(true);
                        }
                        favoriteDao.update(bean);
                    }
                    return true;
                }
            };

            boolean result = false;

            try {
                // Any exception thrown in the loop rolls back every update in the batch, and the
                // method returns false.
                result = manager.callInTransaction(callable);
            } catch (Exception e) {

            }

            return result;
        }
    }

    /**
     * 移除favorite all->false,false
     */
    public boolean removeFavorite(final String userId , final JSONArray appIds, final String bizType, final String extraInfo, final boolean rpcResult) {
        // With rpcResult true, the user's row for each app is deleted outright. Otherwise the row
        // is deleted and inserted again as a pending removal: is_favorite and both top flags
        // false, is_favorite_local true, and a new bizType, extraInfo and update time.
        // queryAllInvalidFavorite then finds that row, and updateAllInvalidFavoriteStatus deletes
        // it.
        synchronized (this) {
            final TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (int i = 0; i < appIds.size(); i++) {
                        String id = (String) appIds.get(i);
                        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
                        queryBuilder.where().eq("user_id", userId).and().eq("app_id", id);
                        TinyAppFavoriteBean bean = queryBuilder.queryForFirst();
                        if (rpcResult) {
                            int delete = favoriteDao.delete(bean);
                            H5Log.d(TAG,"favorite remove delete result + " + delete);
                        } else {
                            //删除后重新创建为本地待同步的记录
                            int delete = favoriteDao.delete(bean);
                            H5Log.d(TAG,"favorite remove delete result + " + delete);
                            bean.setBizType(bizType);
                            bean.setIs_favorite_local(true);
                            bean.setExtraInfo(extraInfo);
                            // Clearing is_top and is_top_local here means a pending removal also
                            // drops any pin on the app.
                            bean.setIs_favorite(false);
                            bean.setIs_top(false);
                            bean.setIs_top_local(false);
                            bean.setUpdate_time(System.currentTimeMillis());
                            int create = favoriteDao.create(bean);
                            H5Log.d(TAG,"favorite remove create result + " + create);
                        }
                    }
                    return true;
                }
            };

            boolean result = false;

            try {
                result = manager.callInTransaction(callable);
            } catch (Exception e) {
                H5Log.d(TAG, "remove favorite update database failed " + e);
            }

            return result;
        }
    }

    /**
     * Pins each listed app for the user, setting is_top_local when rpcResult is false and clearing
     * it otherwise, and stamps bizType, extraInfo and the current time. If an app has no row, the
     * callable returns false. callInTransaction still commits on that normal return, so pins
     * already written for earlier ids in the batch stay.
     */
    public boolean addTop(String userId, final JSONArray appIds, final String bizType, final String extraInfo, final boolean rpcResult) {
        synchronized (this) {
            final TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (int i = 0; i < appIds.size(); i++) {
                        String id = (String) appIds.get(i);
                        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
                        queryBuilder.where().eq("user_id", userId).and().eq("app_id", id);
                        TinyAppFavoriteBean bean = queryBuilder.queryForFirst();
                        if (bean == null) {
                            H5Log.e("add to top favorite bean is null");
                            return false;
                        }
                        bean.setIs_top(true);
                        if (!rpcResult) {
                            bean.setIs_top_local(true);
                        } else {
                            bean.setIs_top_local(false);
                        }
                        bean.setBizType(bizType);
                        bean.setExtraInfo(extraInfo);
                        bean.setUpdate_time(System.currentTimeMillis());
                        // Replacing the row with a delete then a create removes every row for this
                        // user and app, so any duplicates collapse into the one bean inserted
                        // again.
                        DeleteBuilder<TinyAppFavoriteBean, Integer> deleteBuilder = favoriteDao.deleteBuilder();
                        deleteBuilder.where().eq("user_id", userId).and().eq("app_id", id);
                        deleteBuilder.delete();
                        favoriteDao.create(bean);
                    }
                    return true;
                }
            };

            boolean result = false;

            try {
                result = manager.callInTransaction(callable);
            } catch (Exception e) {
                H5Log.d(TAG, "add top update db failed" + e);
            }

            return result;
        }
    }

    /**
     * Unpins each listed app in the same way addTop pins it: is_top becomes false and is_top_local
     * is set only when rpcResult is false. bizType, extraInfo and the update time are overwritten,
     * and the whole batch shares one transaction.
     */
    public boolean removeTop(String userId, final JSONArray appIds, final String bizType, final String extraInfo,final boolean rpcResult) {
        synchronized (this) {
            final TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (int i = 0; i < appIds.size(); i++) {
                        String id = (String) appIds.get(i);
                        QueryBuilder<TinyAppFavoriteBean, Integer> queryBuilder = favoriteDao.queryBuilder();
                        queryBuilder.where().eq("user_id", userId).and().eq("app_id", id);
                        TinyAppFavoriteBean bean = queryBuilder.queryForFirst();
                        if (bean == null) {
                            H5Log.e(TAG,"remove top favorite bean is null");
                        }
                        if (!rpcResult) {
                            bean.setIs_top_local(true);
                        } else {
                            bean.setIs_top_local(false);
                        }
                        bean.setIs_top(false);
                        bean.setBizType(bizType);
                        bean.setExtraInfo(extraInfo);
                        bean.setUpdate_time(System.currentTimeMillis());
                        //先删除后，再重新创建
                        DeleteBuilder<TinyAppFavoriteBean, Integer> deleteBuilder = favoriteDao.deleteBuilder();
                        deleteBuilder.where().eq("user_id", userId).and().eq("app_id", id);
                        deleteBuilder.delete();
                        favoriteDao.create(bean);
                    }
                    return true;
                }
            };

            boolean result = false;

            try {
                result = manager.callInTransaction(callable);
            } catch (Exception e) {
                H5Log.d(TAG, "remove top update builder failed" + e);
            }

            return result;
        }
    }

    /**
     * 插入数据库所有数据，
     */
    public boolean updateAllFavoriteInfoWithUserId(final String userId, final List<TinyAppFavoriteInfo> infos) {
        // Deletes all of the user's rows, then inserts one bean per info, in one transaction. A
        // null list leaves the database untouched and returns false. An empty list deletes
        // everything for the user and returns true.
        synchronized (this) {
            boolean result = false;
            if (infos != null) {
                TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
                //开启事务
                Callable<Boolean> callable = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        DeleteBuilder<TinyAppFavoriteBean, Integer> deleteBuilder = favoriteDao.deleteBuilder();
                        deleteBuilder.where().eq("user_id", userId);
                        int deleteNumber = deleteBuilder.delete();
                        H5Log.d(TAG, "update sql datbase delete bean numbers = " + deleteNumber);
                        int createNumber = 0;
                        // Iterates from the end, so for infos [A, B, C] the rows are created in
                        // the order C, B, A.
                        for (int i = infos.size() - 1; i >= 0; i --) {
                            TinyAppFavoriteBean bean = new TinyAppFavoriteBean(infos.get(i), userId);
                            favoriteDao.create(bean);
                            createNumber++;
                        }
                        H5Log.d(TAG, "update sql database create bean numbers = " + createNumber);
                        return true;
                    }
                };

                try {
                    result = manager.callInTransaction(callable);
                } catch (SQLException e) {
                    H5Log.e(TAG, "update favorite database failed" + e);
                }
            }
            return result;
        }
    }

    /**
     * Returns the user's rows with a pending favorite change or a pending top change, or null when
     * the query fails. It runs in a transaction but does not synchronize on this DAO.
     */
    public List<TinyAppFavoriteBean> queryAllInvalidFavorite(final String userId) {
        TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
        Callable<List<TinyAppFavoriteBean>> callable = new Callable<List<TinyAppFavoriteBean>>() {
            @Override
            public List<TinyAppFavoriteBean> call() throws Exception {
                QueryBuilder<TinyAppFavoriteBean, Integer> builder = favoriteDao.queryBuilder();
                Where<TinyAppFavoriteBean, Integer> where = builder.where();
                where.or(where.eq("user_id",userId).and().eq("is_favorite_local", true), where.eq("user_id",userId).and().eq("is_top_local", true));
                return builder.query();
            }
        };

        List<TinyAppFavoriteBean> result = null;
        try {
            result = manager.callInTransaction(callable);
        } catch (SQLException e) {
            H5Log.e(TAG,"query invalid favorite beans failed");
        }

        return result;
    }

    /**
     * A bean whose is_favorite is true keeps its row, with both local flags cleared. A bean with
     * is_favorite false is deleted, which covers the rows that removeFavorite leaves when
     * rpcResult is false. Null entries are logged and skipped, and all changes share one
     * transaction, unlike other writes without the synchronized block.
     */
    public boolean updateAllInvalidFavoriteStatus(final List<TinyAppFavoriteBean> invalidBeans) {
        TransactionManager manager = new TransactionManager(mHelper.getConnectionSource());
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (int i = 0 ; i < invalidBeans.size(); i ++) {
                    TinyAppFavoriteBean bean = invalidBeans.get(i);
                    if (bean != null) {
                        if (bean.isIs_favorite()) {
                            bean.setIs_favorite_local(false);
                            bean.setIs_top_local(false);
                            favoriteDao.update(bean);
                        } else {
                            favoriteDao.delete(bean);
                        }
                    } else {
                        H5Log.e(TAG,"update invalid favorite status error, invalid bean is null");
                    }
                }
                return true;
            }
        };

        boolean result = false;

        try {
            result = manager.callInTransaction(callable);
        } catch (SQLException e) {
            H5Log.e(TAG, "update all invalid favorite status db failed" + e);
        }

        return result;
    }
}
