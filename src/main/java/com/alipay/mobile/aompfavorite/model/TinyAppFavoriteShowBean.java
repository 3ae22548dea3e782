package com.alipay.mobile.aompfavorite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Records that the favorite tip was shown to a user for a mini app (table tiny_app_favorite_show).
 */
@DatabaseTable(tableName = "tiny_app_favorite_show")
public class TinyAppFavoriteShowBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "user_id")
    private String user_id;
    @DatabaseField(columnName = "app_id")
    private String app_id;
    @DatabaseField(columnName = "type")
    private int type;

    /** For the database. */
    public TinyAppFavoriteShowBean() {
    }

    public TinyAppFavoriteShowBean(String userId, String appId, int type) {
        this.user_id = userId;
        this.app_id = appId;
        this.type = type;
    }

    public String getApp_id() {
        return app_id;
    }
}
