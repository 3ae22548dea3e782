/* Stand-in for the mPaaS host's launcher Activity: a blank splash that runs the app's launcher activity agent
   (with a link handed over by SchemeLauncherActivity), then, once per process, the start-up pipelines the app's
   metainfo names. */
package com.alipay.mobile.quinox;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherActivityAgent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/** The manifest's MAIN/LAUNCHER entry. */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        // A link handed over by SchemeLauncherActivity becomes the intent's data again, where the agent reads it.
        Uri link = getIntent().getParcelableExtra("launcherSchemeUri");
        if (link != null && getIntent().getData() == null) {
            getIntent().setData(link);
        }
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        LauncherActivityAgent agent = (LauncherActivityAgent) create(context.getMetaInfo("agent.activity"));
        if (agent == null) {
            agent = new LauncherActivityAgent();
        }
        agent.preInit(this);
        agent.postInit(this);
        runPipelines(context);
    }

    private static void runPipelines(MicroApplicationContext context) {
        String pipelines = context.getMetaInfo("pipeline");
        if (pipelines == null || !context.markStarted()) {
            return;
        }
        for (String name : pipelines.split(",")) {
            Object task = create(name.trim());
            if (task instanceof Runnable) {
                try {
                    ((Runnable) task).run();
                } catch (RuntimeException e) {
                    LoggerFactory.getTraceLogger().error("LauncherActivity", "pipeline " + name, e);
                }
            }
        }
    }

    private static Object create(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LoggerFactory.getTraceLogger().error("LauncherActivity", "create " + className, e);
            return null;
        }
    }
}
