/*
 * Receives vivo push callbacks. A clicked notification starts MPaaSNcActivity with the message's
 * "customize" parameter under the extra key "vivo_push_msg_key", but only when the skip type is 3
 * and the skip content names that activity's class, compared ignoring case. Registration ids are
 * only logged.
 */
package com.alipay.pushsdk.thirdparty.vivo;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.thirdparty.MPaaSNcActivity;
import com.alipay.pushsdk.util.log.LogUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class PushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(final Context context, final UPSNotificationMessage upsNotificationMessage) {
        LogUtil.d("mVIVO:MessageReceiver", upsNotificationMessage.getTitle());
        LogUtil.d("mVIVO:MessageReceiver", upsNotificationMessage.getSkipContent());
        // Both conditions must hold; any other skip type or target is logged and dropped.
        if (upsNotificationMessage.getSkipType() == 3 && MPaaSNcActivity.class.getName().equalsIgnoreCase(upsNotificationMessage.getSkipContent())) {
            final Map<String, String> params = upsNotificationMessage.getParams();
            // Without a "customize" entry no activity is started.
            if (!params.containsKey("customize")) {
                LogUtil.w("mVIVO:MessageReceiver", "The message does not contain extra parameters. Just stop here.");
            } else {
                // The Intent names its target class, so only MPaaSNcActivity receives it.
                final Intent intent = new Intent(context, MPaaSNcActivity.class);
                intent.putExtra("vivo_push_msg_key", params.get("customize"));
                context.startActivity(intent);
            }
        } else {
            LogUtil.d("mVIVO:MessageReceiver", "Not a valid message, skip here.");
        }
    }

    @Override
    public void onReceiveRegId(final Context context, final String s) {
        LogUtil.d("mVIVO:MessageReceiver", "received registration id = " + s);
    }
}
