/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): spm expose logs. */
package com.alipay.mobile.nebulaappproxy.utils;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Map;

/** Writes spm expose events to the behaviour log. */
public final class TinyAppLoggerUtils {
    private TinyAppLoggerUtils() {
    }

    public static void markSpmExpose(Context context, String spm, Map<String, String> params) {
        Behavor behavor = new Behavor();
        behavor.setSeedID(spm);
        behavor.setBehaviourPro("TinyApp");
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                behavor.addExtParam(e.getKey(), e.getValue());
            }
        }
        LoggerFactory.getBehavorLogger().event("expose", behavor);
    }

    public static void markSpmExpose(Context context, String spm, String key, String value) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put(key, value);
        markSpmExpose(context, spm, params);
    }
}
