/*
 * Starts a payment with the payment SDK's PayTask on a new thread and sends the returned map
 * through resultHandler. The handler turns the map into a JSON object with result, resultStatus
 * and memo, and passes it to the stored callback. The callback waits in the static pendingCallback
 * between payV2 and the handler, which clears it after delivery, so a message that arrives with no
 * pending callback is dropped.
 */
package com.snail.android.lucky.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayUtil {

    private static PayCallbackUtils.PayCallback pendingCallback;

    public static void payV2(final Activity activity, final String orderInfo, PayCallbackUtils.PayCallback callback) {
        // An empty or null order skips the payment and reports an empty JSON object at once.
        if (TextUtils.isEmpty(orderInfo)) {
            callback.handlerCallback(new JSONObject());
        } else {
            pendingCallback = callback;
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private static Handler resultHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message msg) {

            if (pendingCallback != null) {

                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                JSONObject result = new JSONObject();
                result.put("result", payResult.getResult());
                result.put("resultStatus", payResult.getResultStatus());
                result.put("memo", payResult.getMemo());

                pendingCallback.handlerCallback(result);
                pendingCallback = null;
            }
        }
    };

}
