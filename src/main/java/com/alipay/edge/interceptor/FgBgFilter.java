/*
 * Reports each move to the foreground as a foreground user action to the risk analyzer, on a
 * pooled thread. The lazily loaded Holder class creates both the singleton and the watcher
 * callback. register attaches that callback to the process watcher only when the edge FG/BG switch
 * is non-zero. getInstance overwrites the shared context on every call, and the posted task reads
 * it only when it runs, so the most recently set context is the one used.
 */
package com.alipay.edge.interceptor;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolFrame;
import com.alipay.edge.face.EdgeRiskAnalyzer;
import com.alipay.mobile.common.fgbg.ProcessFgBgWatcher;

import java.util.HashMap;
import java.util.Map;

public class FgBgFilter {
    private final static class Holder {
        /**
         * Created when Holder is first loaded, which makes creation lazy and thread-safe through
         * class initialisation.
         */
        private static FgBgFilter instance = new FgBgFilter();
        private static ProcessFgBgWatcher.FgBgCallback callback = new ProcessFgBgWatcher.FgBgCallback() {
            @Override
            public final void onMoveToForeground(String s) {
                try {
                    MLog.info("edge", "onMoveToForeground");
                    // Errors are swallowed so that nothing propagates back into the watcher; moves
                    // to the background are only logged.
                    instance.postUA("foreground", new HashMap<String, String>());
                } catch (Throwable e) {
                }
            }

            @Override
            public final void onMoveToBackground(String s) {
                MLog.info("edge", "onMoveToBackground");
            }
        };
    }

    Context context = null;

    private FgBgFilter() {
    }

    /**
     * 在线程池中上报用户行为
     */
    private void postUA(final String ua, final Map<String, String> params) {
        MLog.info("edge", "postUA ua " + ua);
        ThreadPoolFrame.getInstance();
        // Runs off the callback thread, and context is read when the task executes, not when it is
        // queued.
        ThreadPoolFrame.executeNormal(new Runnable() {
            @Override
            public void run() {
                EdgeRiskAnalyzer.getInstance(context).postUserAction(ua, params);
            }
        });
    }

    public static FgBgFilter getInstance(Context context) {
        FgBgFilter fgBgFilter = Holder.instance;
        fgBgFilter.context = context;
        return fgBgFilter;
    }

    public static void register() {
        // A failure during registration is swallowed, which leaves the callback unregistered with
        // only the begin line logged.
        if (Constants.getEdgeFGBGSwitch() != 0) {
            try {
                MLog.info("edge", "register begin");
                ProcessFgBgWatcher.getInstance().registerCallback(Holder.callback);
                MLog.info("edge", "register end");
            } catch (Throwable e) {
            }
        }
    }
}
