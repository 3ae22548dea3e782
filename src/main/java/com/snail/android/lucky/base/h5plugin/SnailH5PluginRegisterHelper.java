/*
 * Registers three H5 plugin classes with MPNebula by fully qualified class name, all under the
 * same bundle name and page scope, each with the JS action names it handles, then logs once.
 */
package com.snail.android.lucky.base.h5plugin;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.base.h5plugin.multimedia.H5UploadImagePlugin;

public class SnailH5PluginRegisterHelper {

    private final static String logTag = SnailH5PluginRegisterHelper.class.getSimpleName();

    public static void addPlugins() {
        // Copies the plugin's action list into an exactly sized array, since registration takes a
        // String array.
        String[] commonPluginArray = new String[SnailCommonPlugin.JS_ACTION_LIST.size()];
        SnailCommonPlugin.JS_ACTION_LIST.toArray(commonPluginArray);
        MPNebula.registerH5Plugin("com.snail.android.lucky.base.h5plugin.SnailCommonPlugin"
                , "com-snail-android-lucky-base"
                , "page"
                , commonPluginArray);
        MPNebula.registerH5Plugin("com.snail.android.lucky.base.h5plugin.multimedia.H5UploadImagePlugin",
                "com-snail-android-lucky-base",
                "page",
                H5UploadImagePlugin.JS_ACTION_LIST.toArray(new String[0]));
        // This plugin handles a single action, listed inline.
        MPNebula.registerH5Plugin("com.snail.android.lucky.base.api.adsdk.plugin.ADSdkPlugin",
                "com-snail-android-lucky-base",
                "page",
                new String[]{"showRewardVideoAd"});
        LoggerFactory.getTraceLogger().info(logTag, "addPlugins");
    }
}
