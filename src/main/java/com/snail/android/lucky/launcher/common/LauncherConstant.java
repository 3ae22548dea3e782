/*
 * Shared action names and extra keys for launcher intents and broadcasts, covering login
 * completion, tab selection and badges, and lottery completion for an item.
 */
package com.snail.android.lucky.launcher.common;

public class LauncherConstant {

    public static final String ACTION_LOGIN_COMPLETE = "com.snail.android.action.login_complete";
    public static final String STR_KEY_TAB_INDEX = "tabIndex";
    public static final String STR_KEY_TAB_PARAMS = "tabParams";
    public static final String STR_KEY_BADGE_COUNT = "badgeCount";
    public static final String ACTION_SET_TAB_BADGE = "ACTION_SET_TAB_BADGE";

    public static final String BROADCAST_KEY_ITEM_ID = "ITEM_ID";
    public static final String BROADCAST_ACTION_LOTTERY_DID = "ACTION_LOTTERY_DID";
}
