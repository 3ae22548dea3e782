/*
 * Extracts the outcome of a cashier pay RPC and reports it in encrypted form. The response object
 * is read by reflection, and its data field is parsed as JSON only when its tplid field equals the
 * cashier-result template. Trade number, user id, first payment detail and amount are copied into
 * a new object, with fixed fallbacks when absent. tradeNo and userid are also written to
 * GlobalCache, where RpcEdgeInterceptor's pay branch later reads tradeNo. The JSON text is
 * encrypted by the native bridge, Base64-encoded and passed to Mdap.
 */
package com.alipay.edge.interceptor;

import com.alipay.apmobilesecuritysdk.secencrypt.bridge.SecEncryptNativeBridge;
import com.alipay.apmobilesecuritysdk.tool.encode.Base64Encode;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;

public class RpcPbFilter {

    /**
     * Returns early and logs why when the op type is blank or the holder is null. Any op type
     * other than the pay type does nothing.
     */
    public static void reportCashierResult(String opType, ThreadLocal<Object> objects) {
        if (StringTool.isBlank(opType)) {
            MLog.info("edge", "opType is null");
            return;
        }
        if (null == objects) {
            MLog.info("edge", "null == objects");
            return;
        }
        if ("alipay.msp.cashier.dispatch.pb.v3".equals(opType)) {
            try {
                // The holder is read for the current thread only, so this has to run on the thread
                // that made the call.
                Object obj = objects.get();
                if (null == obj) {
                    MLog.info("edge", "null == obj");
                    return;
                }
                MLog.info("edge", " class name " + obj.getClass().getName());

                // read the cashier result template id and payload via reflection
                Field ftplid = obj.getClass().getDeclaredField("tplid");
                // getDeclaredField throws NoSuchFieldException rather than returning null, so an
                // absent field ends in the catch block at the bottom.
                if (null == ftplid) {
                    MLog.info("edge", "ftplid is null");
                    return;
                }
                Object vtplid = ftplid.get(obj);
                if (null == vtplid) {
                    MLog.info("edge", "vtplid is null");
                    return;
                }
                // Any other template id means the response is not a cashier result, so nothing is
                // cached or reported.
                if (!vtplid.equals("QUICKPAY@cashier-result-flex")) {
                    MLog.info("edge", "vtplid is not eq QUICKPAY@cashier-result-flex");
                    return;
                }

                Field fdata = obj.getClass().getDeclaredField("data");
                if (null == fdata) {
                    MLog.info("edge", "fdata is null");
                    return;
                }
                Object vdata = fdata.get(obj);
                if (null == vdata) MLog.info("edge", "vdata is null");
                MLog.info("edge", "data received");
                JSONObject cashier = new JSONObject();
                // String.valueOf turns a null data value into the text "null". The JSONObject
                // constructor rejects that, so execution ends in the catch block.
                JSONObject data = new JSONObject(String.valueOf(vdata));
                if (data.has("tradeNo")) {
                    String tradeNo = data.getString("tradeNo");
                    cashier.put("tradeNo", tradeNo);
                    // Cached only when present, so with no tradeNo here any earlier cached value
                    // stays for the interceptor to read.
                    GlobalCache.putValue("COMMON_APPNAME", "tradeNo", tradeNo);
                } else {
                    MLog.info("edge", "data not has tradeNo");
                    cashier.put("tradeNo", "-1");
                }
                if (data.has("userId")) {
                    String userId = data.getString("userId");
                    cashier.put("userId", userId);
                    GlobalCache.putValue("COMMON_APPNAME", "userid", userId);
                } else {
                    MLog.info("edge", "data not has userId");
                    cashier.put("userId", "insideUserId");
                }

                // Each level is checked with has before descending, so a missing key takes the
                // fallback instead of throwing. Only the first element of the detail array is
                // kept: detail [{a},{b}] stores {a}.
                if (data.has("modules") && data.getJSONObject("modules").has("Payment") &&
                        data.getJSONObject("modules").getJSONObject("Payment").has("data") &&
                        data.getJSONObject("modules").getJSONObject("Payment").getJSONObject("data").has("detail") &&
                        data.getJSONObject("modules").getJSONObject("Payment").getJSONObject("data").getJSONArray("detail").length() > 0) {
                    cashier.put("detail", data.getJSONObject("modules").getJSONObject("Payment").getJSONObject("data").getJSONArray("detail").getJSONObject(0));
                } else {
                    MLog.info("edge", "data not has detail");
                    cashier.put("detail", "未知");
                }

                if (data.has("modules") && data.getJSONObject("modules").has("Summary") &&
                        data.getJSONObject("modules").getJSONObject("Summary").has("data") &&
                        data.getJSONObject("modules").getJSONObject("Summary").getJSONObject("data").has("amount")) {
                    cashier.put("amount", data.getJSONObject("modules").getJSONObject("Summary").getJSONObject("data").getString("amount"));
                } else {
                    MLog.info("edge", "data not has detail");
                    cashier.put("amount", "-1");
                }
                MLog.info("edge", "cashier built");
                // The JSON text is encrypted before Base64 encoding, so what is logged and
                // reported is the encoded encrypted bytes, not the JSON.
                String cashierBase64 = Base64Encode.encode(SecEncryptNativeBridge.encryptByte(cashier.toString().getBytes()));
                MLog.info("edge", "cashier base64 " + cashierBase64);
                Mdap.reportCashierData(cashierBase64);
            } catch (Throwable t) {
                // Any reflection, JSON or encryption failure is logged as a stack trace and the
                // report is skipped; nothing propagates to the interceptor.
                MLog.error("edge", Arrays.toString(t.getStackTrace()));
            }
        }
    }

}
