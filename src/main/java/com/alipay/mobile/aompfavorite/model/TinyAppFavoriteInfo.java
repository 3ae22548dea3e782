package com.alipay.mobile.aompfavorite.model;

/**
 * A favorited mini app as the server lists it: id, name, icon and whether it is pinned on top.
 */
public class TinyAppFavoriteInfo {
    private String appId;
    private String name;
    private String iconUrl;
    private boolean top;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isTop() {
        return top;
    }

    /** A null flag (absent from the server answer) counts as not on top. */
    public void setTop(Boolean top) {
        this.top = top != null && top;
    }
}
