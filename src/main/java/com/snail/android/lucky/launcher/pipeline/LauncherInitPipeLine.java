/*
 * When run, registers SnailLauncherPlugin with the Nebula H5 container by class name, scoped to
 * pages and limited to the setTabBadge action, so web pages can update launcher tab badges.
 */
package com.snail.android.lucky.launcher.pipeline;

import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.launcher.plugin.SnailLauncherPlugin;

/*
 * com.snail.android.lucky.launcher.pipeline
 * Description: launcher 初始化
 */
public class LauncherInitPipeLine implements Runnable {
    private static final String TAG = LauncherInitPipeLine.class.getSimpleName();

    @Override
    public void run() {
        // H5 Plugin
        MPNebula.registerH5Plugin("com.snail.android.lucky.launcher.plugin.SnailLauncherPlugin", "com-snail-android-lucky-launcher", "page", new String[]{SnailLauncherPlugin.JS_ACTION_SET_TAB_BADGE});
    }
}
