package com.alipay.edge.face;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.edge.EdgeRiskService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;

/**
 * The interceptors' way into the edge risk engine: hands user actions to the EdgeRiskService found
 * in the framework. Without the service the action is logged and dropped.
 */
public class EdgeRiskAnalyzer {

    private static volatile EdgeRiskAnalyzer instance;
    private final Context context;

    private EdgeRiskAnalyzer(Context context) {
        this.context = context;
    }

    /** The one analyzer; the context of the first call is kept. */
    public static EdgeRiskAnalyzer getInstance(Context context) {
        if (instance == null) {
            synchronized (EdgeRiskAnalyzer.class) {
                if (instance == null) {
                    instance = new EdgeRiskAnalyzer(context);
                }
            }
        }
        return instance;
    }

    /** Posts a user action to the engine. */
    public void postUserAction(String ua, Map<String, String> params) {
        EdgeRiskService service = null;
        try {
            service = (EdgeRiskService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .getExtServiceByInterface(EdgeRiskService.class.getName());
        } catch (Throwable e) {
            MLog.errorWithThrowable("edge", e);
        }
        if (service == null) {
            MLog.info("edge", "EdgeRiskService not available, drop ua " + ua);
            return;
        }
        service.postUserAction(ua, params);
    }
}
