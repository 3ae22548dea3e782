package com.alipay.mobile.aompfavorite.common;

/**
 * Why the full favorites list is fetched. getAction() is the extra info sent with the query, in
 * the "{key:value}" form the rpc wrapper parses; NONE sends none.
 */
public enum FavoriteQueryAllAction {
    NONE(""),
    QUERY_ALL("{queryAction:queryAll}"),
    INIT("{queryAction:init}"),
    IS_KEEP("{queryAction:isKeep}"),
    ADD_TO_FAVOURITE("{queryAction:addToFavourite}"),
    REMOVE_FROM_FAVOURITE("{queryAction:removeFromFavourite}"),
    TOP_TO_FAVOURITE("{queryAction:topToFavourite}"),
    REMOVE_TOP_FROM_FAVOURITE("{queryAction:removeTopFromFavourite}"),
    SYNC("{queryAction:sync}");

    private final String action;

    FavoriteQueryAllAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
