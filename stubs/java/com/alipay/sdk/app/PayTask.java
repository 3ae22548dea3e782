/* Stand-in for the Alipay client SDK's PayTask: no payment can be made here; every payment answers "cancelled" (6001). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order through the payment client. The stand-in never takes a payment:
 * {@link #payV2} answers at once with resultStatus {@link #RESULT_STATUS_CANCELLED} ("6001",
 * the user cancelled), an empty result and a memo saying so.
 */
public class PayTask {
    /** resultStatus of a payment the user cancelled: what every call answers here. */
    public static final String RESULT_STATUS_CANCELLED = "6001";
    /** memo that goes with {@link #RESULT_STATUS_CANCELLED}. */
    public static final String MEMO_CANCELLED = "用户取消";

    /** The client would be started over this activity; none is started here. */
    public PayTask(Activity activity) {
    }

    /**
     * Pays the order. Must not run on the main thread (the real call blocks). Returns the keys
     * resultStatus, result and memo; here always "6001" (cancelled), "" and {@link #MEMO_CANCELLED}.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", MEMO_CANCELLED);
        return result;
    }
}
