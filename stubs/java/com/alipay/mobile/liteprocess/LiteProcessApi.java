/* Stand-in for the mPaaS lite-process module: which process this is. No lite processes are started here. */
package com.alipay.mobile.liteprocess;

import android.app.Application;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/** The main process is named as the package; lite processes as "&lt;package&gt;:lite&lt;n&gt;". */
public final class LiteProcessApi {
    private LiteProcessApi() {
    }

    private static String processName() {
        String name = Application.getProcessName();
        if (TextUtils.isEmpty(name)) {
            name = LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName();
        }
        return name;
    }

    /** Set while a task sent to the main process runs (in this one process). */
    private static final ThreadLocal<Boolean> AS_MAIN = new ThreadLocal<>();

    /** Runs work as the main process would (this is the only process here). */
    public static void runAsMainProcess(Runnable work) {
        Boolean before = AS_MAIN.get();
        AS_MAIN.set(Boolean.TRUE);
        try {
            work.run();
        } finally {
            AS_MAIN.set(before);
        }
    }

    public static boolean isMainProcess() {
        if (Boolean.TRUE.equals(AS_MAIN.get())) {
            return true;
        }
        return TextUtils.equals(processName(),
                LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName());
    }

    public static boolean isLiteProcess() {
        if (Boolean.TRUE.equals(AS_MAIN.get())) {
            return false;
        }
        String name = processName();
        return name != null && name.contains(":lite");
    }

    /** The running lite processes: none here. */
    public static List<LiteProcess> getAllAliveProcess() {
        return new ArrayList<>();
    }
}
