/*
 * Shares text by SMS through a process-wide singleton. The first getInstance call registers two
 * broadcast receivers on the application context. sendSms stores the caller's listener on that
 * instance, builds the message from content and URL, and starts the default SMS app. The listener
 * hears of success when the app launches, and the send receiver reports again when a send-result
 * broadcast arrives. A launch, or a launch that throws ActivityNotFoundException, is also logged
 * as a behaviour event.
 */
package com.alipay.android.shareassist.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.android.shareassist.utils.LoggerUtils;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ShareService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 短信分享类
 */
public class SmsApi {
    private ShareService.ShareActionListener listener;
    private BroadcastReceiver sendReceiver;
    private BroadcastReceiver deliveredReceiver;

    private static SmsApi instance;

    private SmsApi() {
        IntentFilter sendIntentFilter = new IntentFilter("com.mpaas.share.SMS_SEND_ACTON");
        sendReceiver = new MyServiceReceiver();
        LauncherApplicationAgent.getInstance().getApplicationContext().registerReceiver(sendReceiver, sendIntentFilter);

        IntentFilter deliverIntentFilter = new IntentFilter("com.mpaas.share.SMS_DELIVERED_ACTION");
        // Both receivers are MyServiceReceiver instances, and its onReceive acts only on the send
        // action, so delivered broadcasts reach no listener.
        deliveredReceiver = new MyServiceReceiver();
        LauncherApplicationAgent.getInstance().getApplicationContext().registerReceiver(deliveredReceiver, deliverIntentFilter);

    }

    /**
     * Synchronized so concurrent first calls cannot create two instances and register the
     * receivers twice.
     */
    public static synchronized SmsApi getInstance(){
        if (instance == null) {
            instance = new SmsApi();
        }
        return instance;
    }


    /**
     * Static, yet it goes through getInstance, so the first SMS share also registers the
     * receivers.
     */
    public static void sendSms(Context context, MicroApplication microApp, ShareContent shareContent, ShareService.ShareActionListener listener, String biz) {
        // The send/delivery receivers report to the listener of the latest SMS share.
        getInstance().listener = listener;
        LoggerUtils.logShare(2, biz);
        Uri uri = Uri.parse("mms://");
        Intent smsIntent = new Intent(Intent.ACTION_SEND, uri);
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Example: content "Hi" and URL "u" give "Hi u"; a null content with URL "u" gives " u"
        // with a leading space; if both are null the body is empty, and the method returns early
        // without calling the listener.
        String msgBody = "";

        String content = shareContent.getContent();
        if (content != null) {
            msgBody += content;
        }
        String url = shareContent.getUrl();
        if (url != null) {
            msgBody += " ";
            msgBody += url;
        }

        if (TextUtils.isEmpty(msgBody)) {
            LoggerFactory.getTraceLogger().info("share", "msg is empty!");
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // Fallback package used when the reflective lookup below throws; if the lookup returns
        // null, setPackage(null) leaves the intent open to any matching app.
        String smsPackage = "com.android.mms";

        try {
            // Telephony.Sms.getDefaultSmsPackage is reached by reflection, and any failure is
            // swallowed so the fallback is kept.
            Class<?> telephonySmsClass = Class.forName("android.provider.Telephony$Sms");
            Method method = telephonySmsClass.getDeclaredMethod("getDefaultSmsPackage", new Class[]{Context.class});
            smsPackage = (String) method.invoke(null, new Object[]{context});
        }catch (Throwable e) {
        }
        smsIntent.setPackage(smsPackage);
        // The text goes under both extras so that SMS apps reading either key get it.
        smsIntent.putExtra("android.intent.extra.TEXT", msgBody);
        smsIntent.putExtra("sms_body", msgBody);
        smsIntent.setType("text/plain");

        Behavor behavor = new Behavor();
        behavor.setParam1("sms");
        behavor.setParam2(shareContent.getContentType());
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        Map<String, String> extParams_success = new HashMap<>();
        behavor.setExtParam(extParams_success);
        try {
            // If no activity resolves, nothing is logged and the listener is not called.
            if (smsIntent.resolveActivity(context.getPackageManager()) != null) {
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startExtActivity(microApp, smsIntent);

                behavor.setSeedID("Share_Success");// seedID
                LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);

                if (null != listener) {
                    // Success is reported on launch; a later send broadcast can report to the
                    // stored listener again.
                    listener.onComplete(2);
                }
            }
        } catch (ActivityNotFoundException e) {
            // This is the only path that logs a failure, with error code 1003; the listener is not
            // told.
            behavor.setSeedID("Share_Failure");// seedID
            extParams_success.put("errorCode", "1003");// ErrorCode
            extParams_success.put("errorMsg", "未知错误");// ErrorMsg
            LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
        }

    }

    /**
     * An inner class, so it reads the singleton's current listener; a non-OK result code on the
     * send action reports onException with code 1003.
     */
    public class MyServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                int resultCode = getResultCode();

                if ("com.mpaas.share.SMS_SEND_ACTON".equals(action)) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            if (null != listener) {
                                listener.onComplete(2);
                            }
                            break;
                        default:
                            if (null != listener) {
                                listener.onException(2,
                                        new ShareException("sms error code = " + resultCode,
                                                1003));
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }



}
