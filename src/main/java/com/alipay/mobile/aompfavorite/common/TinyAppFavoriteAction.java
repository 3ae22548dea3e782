package com.alipay.mobile.aompfavorite.common;

/**
 * Favorite operations. getAction() is the name sent to the server for a pending change.
 */
public enum TinyAppFavoriteAction {
    IS_KEEP("isKeep"),
    ALL_KEEP("queryKeep"),
    ADD_KEEP("addKeep"),
    CANCEL_KEEP("cancelKeep"),
    ADD_TOP("addTop"),
    CANCEL_TOP("cancelTop");

    private final String action;

    TinyAppFavoriteAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
