/* Stand-in for the mPaaS host Application: loads the resource bundles, reads the app's metainfo and runs its
   launcher agent. */
package com.alipay.mobile.quinox;

import android.app.Application;
import android.content.res.AssetManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The bundle apks are read from the folder named by the system property {@code mpaas.bundles}
 * (default {@code target/bundles}, where the build writes them).
 */
public class LauncherApplication extends Application {
    private static final String TAG = "LauncherApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        loadBundles(getAssets());
        String agentClass = MicroApplicationContext.of(this).getMetaInfo("agent.application");
        LauncherApplicationAgent agent;
        try {
            agent = agentClass == null ? new LauncherApplicationAgent(this, null)
                    : (LauncherApplicationAgent) Class.forName(agentClass)
                    .getConstructor(Application.class, Object.class).newInstance(this, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("launcher agent " + agentClass, e);
        }
        agent.preInit();
        agent.postInit();
    }

    private static void loadBundles(AssetManager assets) {
        File[] apks = new File(System.getProperty("mpaas.bundles", "target/bundles")).listFiles();
        if (apks == null) {
            LoggerFactory.getTraceLogger().warn(TAG, "no resource bundles found");
            return;
        }
        Arrays.sort(apks);
        Method add;
        try {
            add = AssetManager.class.getMethod("addAssetPath", String.class);
        } catch (NoSuchMethodException e) {
            LoggerFactory.getTraceLogger().error(TAG, "no AssetManager.addAssetPath", e);
            return;
        }
        for (File apk : apks) {
            if (!apk.getName().endsWith(".apk")) {
                continue;
            }
            try {
                int cookie = (Integer) add.invoke(assets, apk.getAbsolutePath());
                LoggerFactory.getTraceLogger().info(TAG, "bundle " + apk.getName() + " cookie " + cookie);
            } catch (ReflectiveOperationException e) {
                LoggerFactory.getTraceLogger().error(TAG, "bundle " + apk, e);
            }
        }
    }
}
