package com.alipay.apmobilesecuritysdk.tool.tool;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;

import org.json.JSONObject;

/**
 * Rush time: a big-promotion period during which the SDK collects nothing extra. The period comes
 * from the switch "edgeRushTime", {"start": millis, "end": millis}; with no such switch there is
 * no rush time.
 */
public class RushTimeTool {

    /** True while the current time is inside the configured rush-time period. */
    public static boolean isRushTime() {
        try {
            String config = GlobalConfig.getGlobalSwitch("edgeRushTime");
            if (StringTool.isBlank(config)) {
                return false;
            }
            JSONObject period = new JSONObject(config);
            long now = System.currentTimeMillis();
            return now >= period.optLong("start", Long.MAX_VALUE) && now < period.optLong("end", 0L);
        } catch (Throwable e) {
            return false;
        }
    }
}
