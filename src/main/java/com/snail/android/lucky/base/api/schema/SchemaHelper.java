/*
 * Reads a target app id out of a launch URI, and holds a fixed list of app ids that is filled when
 * the class loads.
 */
package com.snail.android.lucky.base.api.schema;

import android.net.Uri;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class SchemaHelper {
    public static final String SCHEMA_ACTION_KEY_START_APP = "startApp";
    public static final String SCHEMA_PARAM_KEY_APP_ID = "appId";

    public static List<String> NEED_LOGIN_FROM_PUSH_LIST = new ArrayList<>();

    static {
        NEED_LOGIN_FROM_PUSH_LIST.add("60000003");
        NEED_LOGIN_FROM_PUSH_LIST.add("60000004");
    }

    /**
     * Drops the leading slash of the path and compares the rest to startApp, ignoring case. For a
     * path /startApp with query appId=X it returns X, or null when appId is absent. A null URI,
     * any other action, or an exception such as one from an empty or null path returns the empty
     * string.
     */
    public String getTargetAppId(Uri uri) {
        try {
            if (uri != null) {
                String action = uri.getPath().substring(1);
                if (SCHEMA_ACTION_KEY_START_APP.equalsIgnoreCase(action)) {
                    String appId = uri.getQueryParameter(SCHEMA_PARAM_KEY_APP_ID);
                    LoggerFactory.getTraceLogger().info("SchemaHelper", "getTargetAppId：" + appId);
                    return appId;
                }
            }
        } catch (Throwable t) {
            //nothing to do
        }
        return "";
    }
}
