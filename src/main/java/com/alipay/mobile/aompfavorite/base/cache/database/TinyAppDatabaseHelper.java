/*
 * Opens the SQLite file tiny_app.db at schema version 1 through ORMLite and keeps one process-wide
 * helper instance. On first open it creates the tables for TinyAppFavoriteBean and
 * TinyAppFavoriteShowBean. On a version change it drops both tables and rebuilds them, so stored
 * rows are lost. The two DAO getters build their DAOs lazily and cache them in fields until close
 * clears them, and the next getter call after close builds fresh ones.
 */
package com.alipay.mobile.aompfavorite.base.cache.database;

import android.content.Context;

import android.database.sqlite.SQLiteDatabase;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteShowBean;
import com.alipay.mobile.nebula.util.H5Log;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class TinyAppDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Shared helper, set once by getInstance; close does not reset it.
     */
    private static TinyAppDatabaseHelper instance;

    private Dao<TinyAppFavoriteBean, Integer> favoriteDao;

    private Dao<TinyAppFavoriteShowBean, Integer> favoriteShowDao;

    private static final String TAG = "TinyAppDatabaseHelper";

    /**
     * Passed as the database file name, not a table name.
     */
    private static final String TABLE_NAME = "tiny_app.db";

    /**
     * Raising this value makes onUpgrade drop and recreate both tables.
     */
    private static final int VERSION = 1;

    private TinyAppDatabaseHelper(Context context) {
        this(context, TABLE_NAME, null, VERSION);
    }

    /**
     * Only the first caller's context builds the helper; later contexts are ignored and the same
     * instance is returned.
     */
    public static synchronized TinyAppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TinyAppDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TinyAppDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public TinyAppDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure here is logged and rethrown so the database version is not recorded and
            // creation is retried on the next open.
            TableUtils.createTable(connectionSource , TinyAppFavoriteBean.class);
            TableUtils.createTable(connectionSource , TinyAppFavoriteShowBean.class);
        } catch (SQLException e) {
            H5Log.e(TAG, "create db helper failed" + e);
            throw new android.database.SQLException("create db helper failed" + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes a missing table be ignored instead of failing, so an upgrade
            // still rebuilds when a table was never created.
            TableUtils.dropTable(connectionSource, TinyAppFavoriteBean.class, true);
            TableUtils.dropTable(connectionSource, TinyAppFavoriteShowBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            // A java.sql.SQLException from a drop is only logged, while the android SQLException
            // that onCreate throws is not caught here and propagates.
            H5Log.e(TAG, "upgrade db failed" + e);
        }
    }

    /**
     * Returns null if ORMLite fails to build the DAO; the field stays null, so the next call tries
     * again.
     */
    public Dao<TinyAppFavoriteBean, Integer> getDao() {
        if (favoriteDao == null) {
            try {
                favoriteDao = getDao(TinyAppFavoriteBean.class);
            } catch (Throwable e) {
                H5Log.d(TAG, e.getMessage());
            }
        }
        return favoriteDao;
    }

    public Dao<TinyAppFavoriteShowBean, Integer> getShowDao() {
        if (favoriteShowDao == null) {
            try {
                favoriteShowDao = getDao(TinyAppFavoriteShowBean.class);
            } catch (Throwable e) {
                H5Log.d(TAG, e.getMessage());
            }
        }
        return favoriteShowDao;
    }

    @Override
    public void close() {
        super.close();
        // Once cleared, getDao and getShowDao build new DAOs, but DAO objects already handed to
        // callers keep the references they hold.
        favoriteDao = null;
        favoriteShowDao = null;
    }

}
