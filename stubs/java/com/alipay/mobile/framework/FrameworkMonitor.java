/* Stand-in for the mPaaS framework's FrameworkMonitor: business reports go to the trace log. */
package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;

/** Reports framework problems (here: written to the trace log under "FrameworkMonitor"). */
public class FrameworkMonitor {
    private static FrameworkMonitor instance;

    public static synchronized FrameworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new FrameworkMonitor();
        }
        return instance;
    }

    public void mtBizReport(String bizName, String subName, Map<String, String> params) {
        LoggerFactory.getTraceLogger().warn("FrameworkMonitor", bizName + "/" + subName + " " + params);
    }
}
