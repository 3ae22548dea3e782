/*
 * Ormlite entity with one object per row, keyed by the generated id. user_id and app_id are fixed
 * at construction because they have no setters. The server constructor builds a confirmed row, and
 * the device constructor builds a new favorite. After that, the favorite, top and local flags,
 * name, bizType and extraInfo are changed through setters before the row is written back.
 */
package com.alipay.mobile.aompfavorite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One favorite row of a user in the local favorites database (table tiny_app_favorite). The
 * is_favorite_local and is_top_local flags mark changes that the server has not confirmed yet.
 */
@DatabaseTable(tableName = "tiny_app_favorite")
public class TinyAppFavoriteBean {
    /**
     * Assigned by the database on insert; it is 0 on an object not yet stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "user_id")
    private String user_id;
    @DatabaseField(columnName = "app_id")
    private String app_id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "icon_url")
    private String icon_url;
    @DatabaseField(columnName = "biz_type")
    private String bizType;
    @DatabaseField(columnName = "extra_info")
    private String extraInfo;
    @DatabaseField(columnName = "is_favorite")
    private boolean is_favorite;
    /**
     * Both constructors leave this and is_top_local false, so any pending change must be marked
     * through their setters.
     */
    @DatabaseField(columnName = "is_favorite_local")
    private boolean is_favorite_local;
    @DatabaseField(columnName = "is_top")
    private boolean is_top;
    @DatabaseField(columnName = "is_top_local")
    private boolean is_top_local;
    /**
     * Milliseconds since the epoch. Both constructors stamp the creation time, only setUpdate_time
     * changes it, and no getter reads it.
     */
    @DatabaseField(columnName = "update_time")
    private long update_time;

    /** For the database. */
    public TinyAppFavoriteBean() {
    }

    /** A confirmed favorite from the server's list. */
    public TinyAppFavoriteBean(TinyAppFavoriteInfo info, String userId) {
        this.user_id = userId;
        this.app_id = info.getAppId();
        this.name = info.getName();
        this.icon_url = info.getIconUrl();
        // bizType and extraInfo stay null for a row built from the server list.
        this.is_favorite = true;
        this.is_top = info.isTop();
        this.update_time = System.currentTimeMillis();
    }

    /** A new favorite added on this device. */
    public TinyAppFavoriteBean(String name, String icon, String userId, String appId, String bizType, String extraInfo) {
        this.name = name;
        this.icon_url = icon;
        this.user_id = userId;
        this.app_id = appId;
        this.bizType = bizType;
        this.extraInfo = extraInfo;
        this.is_favorite = true;
        // is_top stays false, so a favorite added here starts unpinned.
        this.update_time = System.currentTimeMillis();
    }

    public String getUser_id() {
        return user_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_favorite_local() {
        return is_favorite_local;
    }

    public void setIs_favorite_local(boolean is_favorite_local) {
        this.is_favorite_local = is_favorite_local;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean isIs_top_local() {
        return is_top_local;
    }

    public void setIs_top_local(boolean is_top_local) {
        this.is_top_local = is_top_local;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // Example: user u1, app a1, a favorite, not on top, with nothing pending, gives
        // TinyAppFavoriteBean{u1/a1, favorite=true, top=false, local=false/false}. Name and icon
        // are left out.
        return "TinyAppFavoriteBean{" + user_id + "/" + app_id + ", favorite=" + is_favorite + ", top=" + is_top
                + ", local=" + is_favorite_local + "/" + is_top_local + "}";
    }
}
