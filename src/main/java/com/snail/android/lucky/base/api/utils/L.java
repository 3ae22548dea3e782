/*
 * Sends monitoring events through the framework's behavior logger. The b overloads and e overloads
 * fill missing params with "" and pass everything to logEvent, with monitor type "behavior" or
 * "exception" and product type "snail". logEvent builds a Behavor under "snailapp" and adds the
 * product, monitor and status fields. It adds only the non-empty params, then emits the result as
 * event "snail_behavior" at logger level 1.
 */
package com.snail.android.lucky.base.api.utils;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class L {

    /**
     * BIZ_TYPE has the same value that logEvent passes to setBehaviourPro as a literal.
     */
    public static final String BIZ_TYPE = "snailapp";

    public static void b(String statusCode) {
        b(statusCode, "");
    }

    public static void b(String statusCode, String param1) {
        b(statusCode, param1, "");
    }

    public static void b(String statusCode, String param1, String param2) {
        b(statusCode, param1, param2, "");
    }

    public static void b(String statusCode, String param1, String param2, String param3) {
        logEvent("snail", "behavior", statusCode, param1, param2, param3);
    }

    public static void e(String statusCode) {
        e(statusCode, "");
    }

    public static void e(String statusCode, String param1) {
        e(statusCode, param1, "");
    }

    public static void e(String statusCode, String param1, String param2) {
        e(statusCode, param1, param2, "");
    }

    public static void e(String statusCode, String param1, String param2, String param3) {
        logEvent("snail", "exception", statusCode, param1, param2, param3);
    }

    /**
     * @param productType 产品类型(snail)
     * @param monitorType 日志分类(behavior/exception)
     * @param statusCode 错误码
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     */
    private static void logEvent(String productType, String monitorType,
                                 String statusCode,
                                 String param1, String param2, String param3) {
        Behavor mBehavor = new Behavor();
        mBehavor.setBehaviourPro("snailapp");

        mBehavor.addExtParam("product_type", productType);
        mBehavor.addExtParam("monitor_type", monitorType);
        mBehavor.addExtParam("status_code", statusCode);
        // The "" padding from the shorter overloads is dropped here. For example, b("x") sends
        // only product_type, monitor_type and status_code.
        if (!TextUtils.isEmpty(param1)) {
            mBehavor.addExtParam("param1", param1);
        }
        if (!TextUtils.isEmpty(param2)) {
            mBehavor.addExtParam("param2", param2);
        }
        if (!TextUtils.isEmpty(param3)) {
            mBehavor.addExtParam("param3", param3);
        }

        mBehavor.setLoggerLevel(1);

        LoggerFactory.getBehavorLogger().event("snail_behavior", mBehavor);
    }
}
