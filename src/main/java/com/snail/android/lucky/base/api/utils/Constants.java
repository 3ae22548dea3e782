/*
 * Holds shared string literals: gateway URL prefixes for the pre-release, test and stable
 * environments, and keys for passing share content such as title, description, images and jump
 * URL. It also holds broadcast actions for login completion and gift-card use, the image service
 * business type, and a preferences group name. There is no behavior here; any sender and receiver
 * of these keys or actions must use the same literals to match.
 */
package com.snail.android.lucky.base.api.utils;

public class Constants {
    public static final String PREFIX_GW_URL_PRE = "mobilegwpre";

    public static final String PREFIX_GW_URL_TEST = "mobilegw.test";

    public static final String PREFIX_GW_URL_DEV = "mobilegw.stable";

    public static final String SHARE_CONTENT_TITLE = "SHARE_CONTENT_TITLE";

    public static final String SHARE_BUNDLE_PARAMS = "SHARE_BUNDLE_PARAMS";

    public static final String SHARE_CONTENT_DESP = "SHARE_CONTENT_DESP";

    public static final String SHARE_CONTENT_IMG = "SHARE_CONTENT_IMG";

    public static final String SHARE_CONTENT_IMG_URL = "SHARE_CONTENT_IMG_URL";

    public static final String SHARE_CONTENT_JUMP_URL = "SHARE_CONTENT_JUMP_URL";

    public static final String SHARE_CONTENT_POSTER_URL = "SHARE_CONTENT_POSTER_URL";

    public static final String SHARE_CONTENT_BIZTYPE = "SHARE_CONTENT_BIZTYPE";

    public static final String SHARE_CONTENT_SHOW_POSTER = "SHARE_CONTENT_SHOW_POSTER";

    public static final String ACTION_LOGIN_COMPLETE = "com.snail.android.action.login_complete";

    public static final String IMG_SERVICE_BIZ_TYPE = "LUCK_SNAIL";

    public static final String SP_COMMON_INFO_GROUP_ID = "LUCK_SNAIL_COMMON_INFO_SP";

    public static final String BROADCAST_ACTION_GIFT_CARD_USED = "BROADCAST_ACTION_GIFT_CARD_USED";
}
