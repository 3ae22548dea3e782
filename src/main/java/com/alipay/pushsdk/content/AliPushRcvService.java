package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * Base of the app's push receiver. The push SDK starts it (see UtilForProxy and
 * ConfigPacketHandler) with Intents of this app's package:
 * <ul>
 * <li>"&lt;package&gt;.push.action.REGISTRATION_ID": extra "push_adtoken" (the token of the SDK's own
 * channel) goes to {@link #handleActionId}; extras "push_thirdpartytoken" and "push_thirdchannel"
 * (a phone maker's token and {@code PushOsType.value()}) go to {@link #handleActionThirdId};</li>
 * <li>"&lt;package&gt;.push.action.MESSAGE_RECEIVED": extras "push_msgkey", "push_msgdata" (the
 * message's JSON data) and "push_tag_clicked" (true when the user tapped its notification) go to
 * {@link #handleActionReceived}, unless a message that was not tapped is claimed by
 * {@link #useDefaultNotification}.</li>
 * </ul>
 * The subclass needs a manifest entry with an intent filter for both actions and the package name
 * as category. Intents are handled on the service's worker thread.
 */
public abstract class AliPushRcvService extends IntentService {
    private static final String TAG = LogUtil.makeLogTag("AliPushRcvService");

    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        String prefix = getPackageName() + ".push.action.";
        if ((prefix + "REGISTRATION_ID").equals(action)) {
            if (intent.hasExtra("push_thirdpartytoken")) {
                handleActionThirdId(intent.getStringExtra("push_thirdpartytoken"),
                        intent.getIntExtra("push_thirdchannel", 0));
            } else if (intent.hasExtra("push_adtoken")) {
                handleActionId(intent.getStringExtra("push_adtoken"));
            }
        } else if ((prefix + "MESSAGE_RECEIVED").equals(action)) {
            String key = intent.getStringExtra("push_msgkey");
            String data = intent.getStringExtra("push_msgdata");
            boolean clicked = intent.getBooleanExtra("push_tag_clicked", false);
            if (!clicked) {
                BDataBean bean = BDataBean.create(data);
                if (useDefaultNotification(bean.getTitle(), bean.getContent())) {
                    LogUtil.d(TAG, "message " + key + " left to the default notification");
                    return;
                }
            }
            handleActionReceived(key, data, clicked);
        } else {
            LogUtil.d(TAG, "unknown action " + action);
        }
    }

    /** True when the SDK should show its own notification for this message instead of the app. */
    protected abstract boolean useDefaultNotification(String title, String body);

    /** A message arrived (fromNotification false) or its notification was tapped (true). */
    protected abstract void handleActionReceived(String key, String value, boolean fromNotification);

    /** The device token of the push channel. */
    protected abstract void handleActionId(String actionId);

    /** The token of a phone maker's push channel, and which channel it is. */
    protected abstract void handleActionThirdId(String thirdActionId, int platform);
}
